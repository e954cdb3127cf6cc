/*
 * Passes a finished task's result to an OnSuccessListener on the chosen executor. execute drops
 * tasks that did not succeed and checks, under the lock, that a listener is still held. Only then
 * does it hand the task to an OnResultRunnable built with this object.
 */
package app.tasks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

/**
 * Hands the result of a successful task to its listener; failed and canceled tasks are ignored.
 */
final class OnResultTask<TResult>
        implements TaskListener<TResult> {
    public OnResultTask(final Executor executor, final OnSuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    private final Object lock = new Object();
    private final Executor executor;
    private OnSuccessListener<? super TResult> listener;

    public final OnSuccessListener getListener() {
        return listener;
    }

    public final Object getLock() {
        return lock;
    }

    @Override
    public final void execute(final Task<TResult> task) {
        if (!task.isSuccessful()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        // The executor call sits outside the synchronized block, so it is not made while the lock
        // is held.
        executor.execute(new OnResultRunnable(this, task));
    }
}
