/*
 * Wraps any Runnable for the pool's priority queue, copying the task's own priority when it
 * implements ITaskPriority and reporting the wrapped class name as the task name; run simply
 * delegates.
 */
package com.calverex.smart.asynclib.threadpool;

import com.calverex.smart.asynclib.schedulers.ITaskTracker;

/**
 * @Description 包装的Runnable
 */
public class PriorityRunnable extends TaskTrackerRunnable implements ITaskPriority, ITaskTracker{

    private final Runnable task;

    /**
     * Left at 0 when the task has no priority of its own.
     */
    private int priority;

    public PriorityRunnable(Runnable task) {
        if (task instanceof ITaskPriority) {
            priority = ((ITaskPriority) task).priority();
        }
        this.task = task;
    }


    @Override
    public String getTaskName() {
        return task.getClass().getName();
    }


    @Override
    public int priority() {
        return priority;
    }

    @Override
    public void run() {
        task.run();
    }

}
