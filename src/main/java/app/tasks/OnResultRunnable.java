/*
 * Under the owner's lock, calls the listener's onSuccess with the task's result when a listener is
 * set. getResult is reached only after that check, and it throws for a task that did not succeed.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

final class OnResultRunnable implements Runnable {
    final OnResultTask owner;
    final Task task;
    OnResultRunnable(final OnResultTask owner, final Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.getLock()) {
            if (owner.getListener() != null) {
                owner.getListener().onSuccess(task.getResult());
            }
        }
    }

}
