package unnamed;

import com.calverex.smart.android.common.utils.L;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The laser map's parse queue: named jobs run one at a time, in order, on a worker thread; the
 * next starts only when the running one calls {@link #finishCurrent} (its drawing may go on on
 * the main thread first).
 */
public class MapParseQueue {

    private static final String TAG = "MapParseQueue";
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Deque<Runnable> jobs = new ArrayDeque<>();
    private boolean running;

    /** Adds the job; it starts at once when no job is running. */
    public synchronized void enqueue(String name, Runnable job) {
        L.i(TAG, "enqueue " + name);
        jobs.add(job);
        if (!running) {
            next();
        }
    }

    /** The running job is done: the next one starts. */
    public synchronized void finishCurrent() {
        running = false;
        next();
    }

    private void next() {
        final Runnable job = jobs.poll();
        if (job == null) {
            return;
        }
        running = true;
        worker.execute(job);
    }
}
