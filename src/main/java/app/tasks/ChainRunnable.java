/*
 * Runs a ChainTask's continuation on the finished task and chains the owner onto the Task it
 * returns. A thrown exception fails the owner's completion source at once. A null return fails it
 * through owner.onFailure with a NullPointerException, and any other return is handed to the
 * listener registrations below.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;

final class ChainRunnable implements Runnable {
    final ChainTask owner;
    final Task task;
    ChainRunnable(final ChainTask owner, final Task task) {
        this.owner = owner;
        this.task = task;
    }
    @Override
    public final void run() {
        Task continuationTask;
        try {
            // The continuation is called whatever state the task is in, canceled included; the
            // check for cancellation happens only in ContinueRunnable.
            continuationTask = (Task) owner.getContinuation().then(task);
        } catch (RuntimeExecutionException e) {
            // getCause may be an Error or null, neither of which is an Exception, and in that case
            // the wrapper itself is reported.
            if (e.getCause() instanceof Exception) {
                owner.getCompletionSource().setException((Exception) e.getCause());
            } else {
                owner.getCompletionSource().setException(e);
            }
            return;
        } catch (Exception e) {
            owner.getCompletionSource().setException(e);
            return;
        }

        if (continuationTask == null) {
            owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // The owner receives the outcome of the task returned by the continuation.
        continuationTask.addOnFailureListener(ListenerExecutors.DEFAULT, owner);
        continuationTask.addOnCanceledListener(ListenerExecutors.DEFAULT, owner);
        continuationTask.addOnSuccessListener(ListenerExecutors.DEFAULT, owner);
    }
}
