/*
 * Wraps a Play services TaskCompletionSource whose task is tied to a cancellation token, so the
 * task ends with a result, an exception or a cancellation. Setting a result or exception on an
 * already finished task throws IllegalStateException.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The task that a continuation's outcome settles: a result, an exception, or a cancellation.
 */
final class CompletionSource<TResult> {
    private final CancellationTokenSource cancellation = new CancellationTokenSource();
    private final TaskCompletionSource<TResult> source = new TaskCompletionSource<>(cancellation.getToken());

    public final Task<TResult> getTask() {
        return source.getTask();
    }

    public final void setResult(final TResult result) {
        source.setResult(result);
    }

    public final void setException(final Exception exception) {
        source.setException(exception);
    }

    public final void setCanceled() {
        // Cancelling the token cancels the task that was built on it.
        cancellation.cancel();
    }
}
