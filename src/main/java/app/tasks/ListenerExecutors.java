package app.tasks;

import java.util.concurrent.Executor;

final class ListenerExecutors {
    /** Runs each command at once, on the calling thread. */
    static final Executor DEFAULT = Runnable::run;

    private ListenerExecutors() {
    }
}
