/*
 * Forwards any task passed to execute to one OnCompleteListener on the given executor. Unlike
 * OnFailureTask and OnCanceledTask, execute never checks the task's outcome and skips scheduling
 * only when the listener is null. OnSuccessRunnable repeats that null check under the same lock
 * before calling onComplete.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import java.util.concurrent.Executor;

final class OnSuccessTask<TResult>
        implements TaskListener<TResult> {
    public OnSuccessTask(final Executor executor, final OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    private final Object lock = new Object();
    private final Executor executor;
    private OnCompleteListener<TResult> listener;

    public final OnCompleteListener getListener() {
        return listener;
    }

    public final Object getLock() {
        return lock;
    }

    @Override
    public final void execute(final Task<TResult> task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new OnSuccessRunnable(this, task));
    }
}
