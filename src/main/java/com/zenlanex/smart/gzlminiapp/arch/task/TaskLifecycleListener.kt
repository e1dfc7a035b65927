/*
 * Callback contract for observing a task batch starting, and each task's start, result,
 * completion, error and cancellation, the last defaulting to no-op.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

interface TaskLifecycleListener {
    fun onTasksStart(tasks: List<Task<*>>)
    fun onTaskStart(task: Task<*>)
    fun <T : Any?> onTaskResult(task: Task<T>, result: T)
    fun onTaskComplete(task: Task<*>)
    fun onTaskError(task: Task<*>, error: Throwable)
    fun onTaskCanceled(task: Task<*>) {}
}
