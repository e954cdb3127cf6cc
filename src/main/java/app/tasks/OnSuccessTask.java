package app.tasks;

import java.util.concurrent.Executor;

final class OnSuccessTask<TResult>
        implements TaskListener<TResult> {
    /**
     * No outcome check follows in execute, so the runnable is scheduled for a task in any finished
     * state.
     */
    public OnSuccessTask(final Executor executor, final SuccessSetter<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    private final Object lock = new Object();
    private final Executor executor;
    private SuccessSetter<TResult> listener;

    public final SuccessSetter getListener() {
        return listener;
    }

    public final Object getLock() {
        return lock;
    }

    @Override
    public final void execute(final Task<TResult> task) {
        // Only the null check is made under the lock; scheduling happens after it is released.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new OnSuccessRunnable(this, task));
    }
}
