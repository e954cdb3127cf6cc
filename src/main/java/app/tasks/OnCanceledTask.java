/*
 * Forwards a canceled task to one OnCanceledListener on the given executor, through a
 * CancelRunnable that reads this object's listener and lock.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCanceledListener;
import java.util.concurrent.Executor;

final class OnCanceledTask<TResult>
        implements TaskListener<TResult> {
    public OnCanceledTask(final Executor executor, final OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    private final Object lock = new Object();
    private final Executor executor;
    private OnCanceledListener listener;

    public final OnCanceledListener getListener() {
        return listener;
    }

    public final Object getLock() {
        return lock;
    }

    @Override
    public final void execute(final Task<TResult> task) {
        // Tasks that are not canceled are ignored, so the listener hears only about cancellations.
        if (task.isCanceled()) {
            // Only the null check runs under the lock. Scheduling happens after the lock is
            // released, and CancelRunnable repeats the check under the same lock.
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new CancelRunnable(this));
        }
    }
}
