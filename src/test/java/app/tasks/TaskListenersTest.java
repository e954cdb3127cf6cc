/*
 * Feeds finished tasks from Tasks.forResult, forException and forCanceled to each listener's
 * execute and checks what arrives. Continuations settle a CompletionSource whose task is read
 * back, and plain listeners append to received. The counting executor runs each command inline, so
 * outcomes can be asserted right after execute. Its count also shows whether an outcome was
 * dispatched at all. FAILURE is one shared exception, so assertSame proves it is passed on and not
 * wrapped.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each listener kind, handed a finished task, runs its continuation or listener on its executor. */
@RunWith(RobolectricTestRunner.class)
public class TaskListenersTest {
    /**
     * JUnit creates a new instance for each test, so this count starts at zero in every test.
     */
    private int executed;
    private final Executor executor = command -> {
        executed++;
        command.run();
    };
    private final List<Object> received = new ArrayList<>();
    private static final IOException FAILURE = new IOException("down");

    @Test
    public void continueTaskSettlesItsSourceWithTheContinuationsOutcome() {
        CompletionSource<Integer> source = new CompletionSource<>();
        new ContinueTask<String, Integer>(executor, task -> task.getResult().length(), source)
                .execute(Tasks.forResult("four"));
        assertEquals(1, executed);
        assertEquals(Integer.valueOf(4), source.getTask().getResult());

        CompletionSource<Integer> wrapped = new CompletionSource<>();
        // On a failed task, getResult() throws a RuntimeExecutionException wrapping FAILURE; the
        // source must still fail with FAILURE itself.
        new ContinueTask<String, Integer>(executor, task -> task.getResult().length(), wrapped)
                .execute(Tasks.forException(FAILURE));
        assertSame(FAILURE, wrapped.getTask().getException());

        CompletionSource<Integer> cancel = new CompletionSource<>();
        new ContinueTask<String, Integer>(executor, task -> {
            // Fails the test if the continuation runs for a canceled input.
            throw new AssertionError("not called for a canceled task");
        }, cancel).execute(Tasks.forCanceled());
        // Lets anything posted to the main looper run before the cancellation is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancel.getTask().isCanceled());
    }

    @Test
    public void chainTaskMirrorsTheTaskThatTheContinuationReturns() {
        CompletionSource<Integer> source = new CompletionSource<>();
        new ChainTask<String, Integer>(executor, task -> Tasks.forResult(task.getResult().length()), source)
                .execute(Tasks.forResult("five!"));
        assertEquals(Integer.valueOf(5), source.getTask().getResult());

        CompletionSource<Integer> failed = new CompletionSource<>();
        new ChainTask<String, Integer>(executor, task -> Tasks.forException(FAILURE), failed)
                .execute(Tasks.forResult("x"));
        assertSame(FAILURE, failed.getTask().getException());

        CompletionSource<Integer> nothing = new CompletionSource<>();
        new ChainTask<String, Integer>(executor, task -> null, nothing).execute(Tasks.forResult("x"));
        // A continuation that returns no task must fail the source with a NullPointerException.
        assertTrue(nothing.getTask().getException() instanceof NullPointerException);

        CompletionSource<Integer> unwrapped = new CompletionSource<>();
        new ChainTask<String, Integer>(executor, task -> {
            // A RuntimeExecutionException thrown by the continuation must be unwrapped to its
            // cause.
            throw new RuntimeExecutionException(FAILURE);
        }, unwrapped).execute(Tasks.forResult("x"));
        assertSame(FAILURE, unwrapped.getTask().getException());
    }

    @Test
    public void onSuccessTaskHandsOnTheFinishedTaskWhateverItsOutcome() {
        Task<String> failed = Tasks.forException(FAILURE);
        // received::add gets the finished task itself, here a failed one, so this listener does
        // not filter by outcome.
        new OnSuccessTask<String>(executor, received::add).execute(failed);
        assertEquals(1, executed);
        assertSame(failed, received.get(0));
    }

    @Test
    public void onFailureTaskReportsOnlyAFailure() {
        OnFailureTask<String> listener = new OnFailureTask<>(executor, received::add);
        listener.execute(Tasks.forResult("ok"));
        listener.execute(Tasks.forCanceled());
        listener.execute(Tasks.forException(FAILURE));
        // Three tasks are executed but only one runs on the executor, so a canceled task does not
        // count as a failure.
        assertEquals(1, executed);
        assertEquals(List.of(FAILURE), received);
    }

    @Test
    public void onCanceledTaskReportsOnlyACancellation() {
        OnCanceledTask<String> listener = new OnCanceledTask<>(executor, () -> received.add("canceled"));
        listener.execute(Tasks.forResult("ok"));
        listener.execute(Tasks.forException(FAILURE));
        listener.execute(Tasks.forCanceled());
        // Likewise, only the canceled task reaches the executor.
        assertEquals(1, executed);
        assertEquals(List.of("canceled"), received);
    }

    @Test
    public void onResultTaskHandsOnOnlyASuccessfulResult() {
        OnResultTask<String> listener = new OnResultTask<>(executor, received::add);
        listener.execute(Tasks.forException(FAILURE));
        listener.execute(Tasks.forCanceled());
        listener.execute(Tasks.forResult("ok"));
        // Only the successful task is dispatched; failure and cancellation pass nothing on.
        assertEquals(1, executed);
        assertEquals(List.of("ok"), received);
    }
}
