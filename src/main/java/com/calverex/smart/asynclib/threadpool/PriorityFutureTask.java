/*
 * Wraps a Runnable or Callable as a FutureTask that carries a priority for the pool's priority
 * queue and a TaskTracker for timing; every tracker getter here forwards to that tracker, whose
 * start and end times the pool fills in around execution.
 */
package com.calverex.smart.asynclib.threadpool;

import com.calverex.smart.asynclib.schedulers.ITaskTracker;
import com.calverex.smart.asynclib.schedulers.io.TaskTracker;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * @Description 当前任务类
 */
public class PriorityFutureTask<T> extends FutureTask<T> implements ITaskPriority, ITaskTracker {

    final public TaskTracker taskTracker;

    @Override
    public long getWaitTime() {
        return taskTracker.getWaitTime();
    }

    @Override
    public long getRunTime() {
        return taskTracker.getRunTime();
    }

    @Override
    public String getThreadName() {
        return taskTracker.getThreadName();
    }

    @Override
    public String getTaskName() {
        return taskTracker.getTaskName();
    }

    /**
     * Default when the wrapped task does not implement ITaskPriority; the pool's comparator puts
     * lower values first.
     */
    int priority = 50;

    PriorityFutureTask(Runnable runnable, T result) {
        super(runnable, result);
        if (runnable instanceof ITaskPriority) {
            priority = ((ITaskPriority) runnable).priority();
        }
        // Named after the wrapped task's class, not this wrapper.
        taskTracker = new TaskTracker(runnable.getClass().getName());
    }

    PriorityFutureTask(Callable<T> callable) {
        super(callable);
        if (callable instanceof ITaskPriority) {
            priority = ((ITaskPriority) callable).priority();
        }
        taskTracker = new TaskTracker(callable.getClass().getName());
    }

    @Override
    public int priority() {
        return priority;
    }
}
