/*
 * Forwards a failed task to one OnFailureListener on the given executor, through an
 * OnFailureRunnable that uses this object's lock and listener.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnFailureListener;
import java.util.concurrent.Executor;

final class OnFailureTask<TResult>
        implements TaskListener<TResult> {
    public OnFailureTask(final Executor executor,
                         final OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    private final Object lock = new Object();
    private final Executor executor;
    private OnFailureListener listener;

    public final OnFailureListener getListener() {
        return listener;
    }

    public final Object getLock() {
        return lock;
    }

    @Override
    public final void execute(final Task<TResult> task) {
        // Any task that is neither successful nor canceled passes as a failure, and
        // OnFailureRunnable then needs that task's getException to be non-null.
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }

        // The lock covers only the null check; the executor call runs outside it.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new OnFailureRunnable(this, task));
    }
}
