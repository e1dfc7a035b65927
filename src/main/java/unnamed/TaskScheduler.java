package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * A page's delayed tasks on the main thread, each under an id: posting an id again replaces its
 * waiting task, and a task can be cancelled by its id or all at once (when the page goes).
 */
public class TaskScheduler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> tasks = new SparseArray<>();

    public void postDelayed(final int id, final Runnable task, long delayMillis) {
        cancel(id);
        Runnable wrapped = new Runnable() {
            @Override
            public void run() {
                tasks.remove(id);
                task.run();
            }
        };
        tasks.put(id, wrapped);
        handler.postDelayed(wrapped, delayMillis);
    }

    public void cancel(int id) {
        Runnable waiting = tasks.get(id);
        if (waiting != null) {
            handler.removeCallbacks(waiting);
            tasks.remove(id);
        }
    }

    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
        tasks.clear();
    }
}
