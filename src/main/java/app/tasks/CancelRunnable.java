/*
 * Scheduled by OnCanceledTask.execute. On the executor's thread it takes the owner's lock and
 * calls onCanceled only if the owner's listener is non-null at that moment.
 */
package app.tasks;

final class CancelRunnable implements Runnable {
    final OnCanceledTask owner;

    CancelRunnable(OnCanceledTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (owner.getLock()) {
            if (owner.getListener() != null) {
                owner.getListener().onCanceled();
            }
        }
    }
}
