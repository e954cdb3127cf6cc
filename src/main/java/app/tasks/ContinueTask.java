/*
 * Holds a continuation that maps a finished task to a plain value, the executor it runs on and the
 * completion source it settles. execute wraps the task in a ContinueRunnable and hands it to the
 * executor. The runnable then reads the continuation and the completion source back through the
 * two getters.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;
import java.util.concurrent.Executor;

final class ContinueTask<TResult, TContinuationResult>
        implements TaskListener<TResult> {
    public ContinueTask(
            final Executor executor,
            final Continuation<TResult, TContinuationResult> continuation,
            final CompletionSource<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    private final Executor executor;
    private final Continuation<TResult, TContinuationResult> continuation;
    private final CompletionSource<TContinuationResult> completionSource;

    public final Continuation<TResult, TContinuationResult> getContinuation() {
        return continuation;
    }

    public final CompletionSource<TContinuationResult> getCompletionSource() {
        return completionSource;
    }

    @Override
    public final void execute(final Task<TResult> task) {
        // No task state is checked here; cancellation is handled in ContinueRunnable.
        executor.execute(new ContinueRunnable(this, task));
    }
}
