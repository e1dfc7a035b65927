/*
 * Links a dependant task to the task it waits on and signals readiness.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

interface TaskDependency {
    val dependant: Task<*>
    val dependency: Task<*>

    fun addReadyListener(listener: ReadyListener)

    interface ReadyListener {
        fun onDependencyReady(dependency: TaskDependency)
    }
}
