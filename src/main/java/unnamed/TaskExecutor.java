package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread on which older log and camera code runs its work in order. */
public final class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TaskExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }
}
