package com.zenlanex.smart.gzlminiapp.arch.task

import androidx.annotation.GuardedBy

/**
 * Becomes ready when the dependency task reaches the completed state.
 */
class TaskExecutionDependency(
    override val dependant: Task<*>,
    override val dependency: Task<*>
): TaskDependency {
    @GuardedBy("readyListeners") private val readyListeners: MutableList<TaskDependency.ReadyListener> = mutableListOf()
    private var resolved = false

    init {
        dependency.addTaskStateListener(object : Task.TaskStateListener{
            override fun onStateChanged(task: Task<*>, newState: Int) {
                // 3: completed
                if(newState == 3){
                    resolve()
                }
            }
        })
    }

    /**
     * Add a ready listener. If the dependency has completed, the listener is called immediately;
     * if it failed or was canceled, the listener is dropped; otherwise, it is called once the
     * dependency completes.
     */
    override fun addReadyListener(listener: TaskDependency.ReadyListener) {
        synchronized(readyListeners) {
            when(dependency.getState()){
                // completed
                3 -> listener.onDependencyReady(this)
                // failed or canceled
                4, 5 -> return
                else -> readyListeners.add(listener)
            }
        }
    }

    fun isResolved() = resolved

    fun resolve(){
        synchronized(readyListeners) {
            // Resolving twice throws, since completion is only expected once.
            check(!isResolved())
            resolved = true
            // Listeners are called while holding the lock, so they must not add listeners to this
            // dependency from another thread.
            readyListeners.forEach { it.onDependencyReady(this) }
            readyListeners.clear()
        }
    }
}
