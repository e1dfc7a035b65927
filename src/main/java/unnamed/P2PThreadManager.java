package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The older camera SDK's P2P worker threads: each camera (the owner) runs its P2P tasks in order on
 * its own thread (execute), so one camera's slow connect does not hold up another's; tasks that
 * belong to no camera (post) run in order on one shared thread. A camera that is destroyed gives
 * its thread back (unregister, remove); release gives back every camera's thread, shutdown also
 * the shared one. Threads are made again when asked for after that.
 */
public final class P2PThreadManager {

    private static final P2PThreadManager INSTANCE = new P2PThreadManager();

    private final Map<Object, ExecutorService> owners = new HashMap<>();
    private ExecutorService shared;

    private P2PThreadManager() {
    }

    public static P2PThreadManager getInstance() {
        return INSTANCE;
    }

    /** Runs the task on the owner's thread, after the owner's earlier tasks. */
    public synchronized void execute(Object owner, Runnable task) {
        ExecutorService executor = owners.get(owner);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
            owners.put(owner, executor);
        }
        executor.execute(task);
    }

    /** Runs the task on the shared thread, after the tasks posted before it. */
    public synchronized void post(Runnable task) {
        if (shared == null) {
            shared = Executors.newSingleThreadExecutor();
        }
        shared.execute(task);
    }

    /** The owner's thread finishes the tasks it holds and ends. */
    public synchronized void unregister(Object owner) {
        ExecutorService executor = owners.remove(owner);
        if (executor != null) {
            executor.shutdown();
        }
    }

    public void remove(Object owner) {
        unregister(owner);
    }

    /** Every owner's thread finishes the tasks it holds and ends. */
    public synchronized void release() {
        for (Iterator<ExecutorService> it = owners.values().iterator(); it.hasNext(); ) {
            it.next().shutdown();
            it.remove();
        }
    }

    /** As release, and the shared thread ends too. */
    public synchronized void shutdown() {
        release();
        if (shared != null) {
            shared.shutdown();
            shared = null;
        }
    }
}
