package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The log uploader's background executor: one shared pool whose threads are made as work comes
 * and end when idle.
 */
public final class ThreadExecutors {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadExecutors() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
