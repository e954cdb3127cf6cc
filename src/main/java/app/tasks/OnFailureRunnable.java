/*
 * Under the owner's lock, passes the task's exception to the owner's failure listener if one is
 * set. checkNotNull throws when getException is null, and OnFailureTask.execute schedules this
 * only for tasks that are neither successful nor canceled.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

final class OnFailureRunnable implements Runnable {
    final OnFailureTask owner;
    final Task task;
    OnFailureRunnable(final OnFailureTask owner, final Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.getLock()) {
            if (owner.getListener() != null) {
                owner.getListener().onFailure(com.google.android.gms.common.internal.Preconditions.checkNotNull(task.getException()));
            }
        }
    }

}
