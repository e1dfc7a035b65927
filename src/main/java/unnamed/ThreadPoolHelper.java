package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background executor that the sweeper transfer module parses album indexes on. */
public final class ThreadPoolHelper {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPoolHelper() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
