/*
 * Links a finished task to a continuation that returns another Task. execute only schedules a
 * ChainRunnable on the stored executor. That runnable calls the continuation and registers this
 * object on the returned Task. The returned Task's success value, exception or cancellation then
 * arrives through onSuccess, onFailure or onCanceled and is copied to the completion source.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnCanceledListener;
import java.util.concurrent.Executor;

final class ChainTask<TResult, TContinuationResult>
        implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener,
                    TaskListener {
    public ChainTask(final Executor executor,
                     final Continuation<TResult, Task<TContinuationResult>> continuation,
                     final CompletionSource<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    private final Executor executor;
    private final Continuation<TResult, Task<TContinuationResult>> continuation;
    private final CompletionSource<TContinuationResult> completionSource;

    public final Continuation<TResult, Task<TContinuationResult>> getContinuation() {
        return continuation;
    }

    public final CompletionSource<TContinuationResult> getCompletionSource() {
        return completionSource;
    }

    @Override
    public final void onCanceled() {
        completionSource.setCanceled();
    }

    @Override
    public final void onFailure(final Exception exception) {
        completionSource.setException(exception);
    }

    @Override
    public final void onSuccess(final TContinuationResult value) {
        completionSource.setResult(value);
    }

    @Override
    public final void execute(final Task task) {
        // Returns at once; the continuation runs wherever and whenever the executor runs this
        // runnable.
        executor.execute(new ChainRunnable(this, task));
    }
}
