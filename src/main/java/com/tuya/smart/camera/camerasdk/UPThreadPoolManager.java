package com.tuya.smart.camera.camerasdk;

import com.calverex.smart.android.common.utils.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class UPThreadPoolManager {

    /**
     * Created eagerly, but shutDown() nulls it, so getInstance() may rebuild it; the lazy check is
     * what makes that work.
     */
    private static UPThreadPoolManager mInstance = new UPThreadPoolManager();
    private ExecutorService executor;

    public static final synchronized UPThreadPoolManager getInstance() {
        if (null == mInstance) {
            mInstance = new UPThreadPoolManager();
        }
        return mInstance;
    }

    long currentTimeMillis = System.currentTimeMillis();

    private UPThreadPoolManager() {
        L.d("toco", "start time " + currentTimeMillis);
        // One worker thread, so submitted tasks run one at a time in submission order.
        executor = Executors.newSingleThreadExecutor();
    }


    public void execute(Runnable r) {
        // Null tasks and calls after shutdown are dropped silently instead of throwing.
        if (null == r || null == executor || executor.isShutdown()) {
            return;
        }
        executor.execute(r);
    }

    public void remove(Runnable r) {
    }

    /**
     * Shuts the executor down so it accepts no new tasks, then drops this
     * instance so the next getInstance() creates a fresh one.
     */
    public void shutDown() {
        try {
            if(null == executor) {
                return;
            }
            executor.shutdown();
            L.d("toco", "所有线程执行完毕-------");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            L.d("toco", "耗时 " + (System.currentTimeMillis() - currentTimeMillis));
            // Clearing the field makes a later awaitExecuter() on this old instance throw
            // NullPointerException; a later execute() drops its task.
            executor = null;
            mInstance = null;
        }
    }

    public void awaitExecuter() throws InterruptedException {
        // Blocks until all queued tasks finish, polling every 2 seconds; only ends if shutdown was
        // requested first.
        while (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
            L.d("toco", "所有线程执行没有完毕-------");
        }
        L.d("toco", "所有线程执行完毕-------");

    }
}
