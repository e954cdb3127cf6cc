/*
 * Under the owner's lock, gives the finished task to the owner's OnCompleteListener when one is
 * set. The task's outcome is never checked, so failed and canceled tasks reach the listener too.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

final class OnSuccessRunnable implements Runnable {
    final OnSuccessTask owner;
    final Task task;
    OnSuccessRunnable(final OnSuccessTask owner, final Task task) {
        this.owner = owner;
        this.task = task;
    }
    @Override
    public final void run() {
        synchronized (owner.getLock()) {
            if (owner.getListener() != null) {
                // The listener receives the finished task itself.
                owner.getListener().onComplete(task);
            }
        }
    }

}
