/*
 * Runs tasks in priority order on a pool whose core size grows under load and returns to its base
 * size. Every task passed to execute is wrapped in a PriorityRunnable and queued by
 * CustomComparator. taskCount counts a task from submission until afterExecute, so queued tasks
 * count as load too; expandIfNeeded runs on each submission and shrinkIfNeeded after each finished
 * task, coordinating through currentCoreSize and the adjusting flag and reporting to
 * ThreadPoolManager. Each pool also registers itself in a static weak registry.
 */
package com.calverex.smart.asynclib.threadpool;

import com.calverex.smart.asynclib.AsyncLog;
import com.calverex.smart.asynclib.ThreadPoolManager;
import com.calverex.smart.asynclib.schedulers.CustomThreadFactory;
import com.calverex.smart.asynclib.schedulers.ITaskTracker;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadPool extends ThreadPoolExecutor {

    private static final Object PLACEHOLDER = new Object();
    /**
     * Weak keys let a pool be collected once nothing else references it; access is guarded by the
     * class lock.
     */
    private static final WeakHashMap<PriorityThreadPool, Object> pools = new WeakHashMap<>();

    private final String poolName;
    private final int baseSize;
    /**
     * Mirrors the core size the pool last set; compareAndSet on it lets only one thread apply an
     * expansion or shrink.
     */
    private final AtomicInteger currentCoreSize;
    /**
     * True while an overload has been reported and not yet resolved by a shrink; it stops further
     * expansion checks.
     */
    private final AtomicBoolean adjusting = new AtomicBoolean(false);
    private final AtomicInteger taskCount = new AtomicInteger(0);

    /**
     * Tasks between beforeExecute and afterExecute, kept because the queue no longer holds them
     * once they start.
     */
    private final ConcurrentHashMap<Runnable, Object> running = new ConcurrentHashMap<>();

    public PriorityThreadPool(int core, String poolName) {
        // Core and maximum start equal; the queue is unbounded, so rejection comes only from
        // shutdown, and the handler just logs, leaving the task unrun.
        super(core, core, 60, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(11, new CustomComparator()), new CustomThreadFactory("PriorityComputationThread", Thread.MAX_PRIORITY),
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        AsyncLog.logger.log("PriorityComputationThread", "priority thread pool happened reject execution!!");
                    }
                });
        this.poolName = poolName;
        baseSize = core;
        currentCoreSize = new AtomicInteger(core);
        // Lets even core threads exit after 60 idle seconds.
        allowCoreThreadTimeOut(true);
        register(this);
    }

    private void expandIfNeeded() {
        if (adjusting.get()) {
            return;
        }
        int runningSize = taskCount.get();
        int currentSize = super.getCorePoolSize();
        if (runningSize <= currentSize) {
            return;
        }

        // Expansion only starts from the base size, and the compareAndSet from baseSize lets just
        // one caller apply it. Example: base 4 with 6 counted tasks gives rate (6 - 4) / 4 = 0.5;
        // if that meets the threshold and the expand factor is 0.5, newSize = (int)(4 * 1.5 + 0.5)
        // = 6, the 0.5 rounding to nearest.
        if (currentSize <= baseSize) {
            float rate = (float) (runningSize - baseSize) / (float) baseSize;
            if (rate >= ThreadPoolManager.getAdjustThreshold()) {
                int newSize = (int) (baseSize * (ThreadPoolManager.getExpandFactor() + 1f) + 0.5f);
                if (!currentCoreSize.compareAndSet(baseSize, newSize)) {
                    return;
                }
                // Raised first so the core size never exceeds the maximum.
                if (newSize > super.getMaximumPoolSize()) {
                    super.setMaximumPoolSize(newSize);
                }
                super.setCorePoolSize(newSize);
                ThreadPoolManager.instance.onPoolExpanded(this);
            }
            return;
        }

        // Already expanded: once the load reaches the expanded size plus the overload threshold,
        // the compareAndSet on adjusting reports the overload once until a shrink clears it.
        if (currentSize >= currentCoreSize.get()
                && !adjusting.get()
                && runningSize >= currentCoreSize.get() + ThreadPoolManager.getOverloadThreshold()
                && adjusting.compareAndSet(false, true)) {
            ThreadPoolManager.instance.onPoolOverloaded(this);
        }
    }

    public static Set<PriorityThreadPool> getPools() {
        synchronized (PriorityThreadPool.class) {
            return new HashSet<>(pools.keySet());
        }
    }

    private static void register(PriorityThreadPool pool) {
        synchronized (PriorityThreadPool.class) {
            pools.put(pool, PLACEHOLDER);
        }
    }

    private void shrinkIfNeeded() {
        int coreSize = currentCoreSize.get();
        int runningSize = taskCount.get();
        // while an overload is pending, always try to go back to the base size
        if (!adjusting.get() && (coreSize <= baseSize || runningSize >= baseSize)) {
            return;
        }
        // Spare base capacity per counted task, with 0 tasks treated as 1.0. Example: base 4 with
        // 2 tasks gives (4 - 2) / 2 = 1.0; with 3 tasks it gives 0.33.
        float rate = runningSize == 0 ? 1.0f : (float) (baseSize - runningSize) / (float) runningSize;
        if (rate >= ThreadPoolManager.getAdjustThreshold()) {
            if (!currentCoreSize.compareAndSet(coreSize, baseSize)) {
                return;
            }
            super.setCorePoolSize(baseSize);
            // Clearing the flag lets expandIfNeeded run its checks again.
            adjusting.set(false);
            ThreadPoolManager.instance.onPoolShrunk(this);
        }
    }

    public int getWorkingTaskCount() {
        return taskCount.get();
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // Decremented first so shrinkIfNeeded sees the load without this finished task.
        taskCount.decrementAndGet();
        running.remove(r);
        super.afterExecute(r, t);
        if (r instanceof PriorityRunnable) {
            ((PriorityRunnable) r).endTime = System.currentTimeMillis();
            ThreadPoolManager.instance.onTaskFinished((ITaskTracker) r,poolName);
        } else if (r instanceof PriorityFutureTask) {
            ((PriorityFutureTask) r).taskTracker.endTime = System.currentTimeMillis();
            ThreadPoolManager.instance.onTaskFinished((ITaskTracker) r,poolName);
        }
        shrinkIfNeeded();
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        running.put(r, this);
        if (r instanceof PriorityRunnable) {
            ((PriorityRunnable) r).startTime = System.currentTimeMillis();
        } else if (r instanceof PriorityFutureTask) {
            ((PriorityFutureTask) r).taskTracker.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Snapshot of queued plus in-flight tasks; as a set, a task seen in both views appears once.
     */
    public Set<Runnable> getPendingTasks() {
        HashSet<Runnable> set = new HashSet<>(getQueue());
        set.addAll(running.keySet());
        return set;
    }


    public String getPoolName() {
        return poolName;
    }

    private static class CustomComparator implements Comparator<Runnable> {

        @Override
        public int compare(Runnable left, Runnable right) {
            // Lower priority values come first; if either side lacks a priority they compare
            // equal.
            if (left instanceof ITaskPriority && right instanceof ITaskPriority) {
                return ((ITaskPriority) left).priority() - ((ITaskPriority) right).priority();
            }
            return 0;
        }

    }

    @Override
    public void execute(Runnable command) {
        super.execute(wrap(command));
    }

    protected Runnable wrap(Runnable command) {
        // Counted before expansion is checked so the new task counts toward the load. Tasks from
        // newTaskFor are already counted there.
        if (!(command instanceof PriorityFutureTask)) {
            taskCount.incrementAndGet();
            expandIfNeeded();
        }
        return new PriorityRunnable(command);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        // Submitted tasks are counted and checked here; wrap skips counting them when execute
        // passes them on.
        taskCount.incrementAndGet();
        expandIfNeeded();
        return new PriorityFutureTask<>(callable);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        taskCount.incrementAndGet();
        expandIfNeeded();
        return new PriorityFutureTask<>(runnable, value);
    }

}
