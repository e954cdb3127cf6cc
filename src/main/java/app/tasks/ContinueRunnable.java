/*
 * Applies a ContinueTask's continuation to the finished task and settles the owner's completion
 * source with exactly one of three outcomes: cancellation, the continuation's exception, or its
 * return value.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.RuntimeExecutionException;

final class ContinueRunnable implements Runnable {
    final ContinueTask owner;
    final Task task;
    ContinueRunnable(final ContinueTask owner, final Task task) {
        this.owner = owner;
        this.task = task;
    }
    @Override
    public final void run() {
        // A canceled task cancels the result before the continuation runs, so the continuation
        // never sees a canceled task.
        if (task.isCanceled()) {
            owner.getCompletionSource().setCanceled();
            return;
        }
        Object result;
        try {
            result = owner.getContinuation().then(task);
        } catch (RuntimeExecutionException e) {
            // Report the wrapped exception where there is one.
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
        // Any return value, null included, is set as the result; ChainRunnable instead treats null
        // as a failure.
        owner.getCompletionSource().setResult(result);
    }

}
