package app.tasks;

import com.google.android.gms.tasks.Task;

/**
 * Receives a finished task.
 */
interface TaskListener<TResult> {
    void execute(Task<TResult> task);
}
