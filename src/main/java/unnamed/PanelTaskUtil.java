package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the panel opens that the panel deals have posted to the main thread and not yet run, so
 * that a cancelled deal or the destroyed panel caller can drop them.
 */
public final class PanelTaskUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<Runnable> TASKS = new ArrayList<>();

    private PanelTaskUtil() {
    }

    public static synchronized void post(final Runnable task) {
        TASKS.add(task);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (remove(task)) {
                    task.run();
                }
            }
        });
    }

    public static synchronized boolean remove(Runnable task) {
        return TASKS.remove(task);
    }

    public static synchronized void clearTasks() {
        TASKS.clear();
    }
}
