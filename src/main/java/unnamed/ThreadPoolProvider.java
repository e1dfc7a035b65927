package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One shared background pool for work that must not run on the caller's thread. */
public final class ThreadPoolProvider {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPoolProvider() {}

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
