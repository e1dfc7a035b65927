/*
 * Tracks one task's dependencies and tells a single listener when all of them are ready.
 * Dependencies are added first, then waitForReady2 fixes the listener and subscribes to each
 * dependency. Each onDependencyReady moves one entry from the unready list to the ready list, and
 * the call that empties the unready list notifies the listener.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

import androidx.annotation.GuardedBy
import java.util.concurrent.atomic.AtomicReference

class TaskDependencyManager(
    private val task: Task<*>,
    private val analyzer: TaskDependencyAnalyzer
): TaskDependency.ReadyListener {
    @GuardedBy("this") private val unreadyDependencies = mutableListOf<TaskDependency>()
    @GuardedBy("this") private val readyDependencies = mutableListOf<TaskDependency>()

    fun addDependency(dependency: TaskDependency){
        if(readyListener.get() != null){
            throw IllegalStateException("Cannot add dependencies after waitForReady()")
        }
        synchronized(this) {
            unreadyDependencies.add(dependency)
            analyzer.addDependency(dependency.dependant, dependency.dependency)
        }
    }

    private val readyListener = AtomicReference<ReadyListener>(null)

    fun waitForReady2(listener: ReadyListener){
        // compareAndSet lets only the first caller set the listener, and a set listener also
        // closes addDependency.
        if(!readyListener.compareAndSet(null, listener)){
            throw IllegalStateException("Cannot wait more than once")
        }

        val dependencies = if(unreadyDependencies.isEmpty()){
            null
        }else{
            // A copy is iterated because a dependency that has already completed calls
            // onDependencyReady at once, which removes from the live list.
            unreadyDependencies.toList()
        }

        dependencies?.forEach { dependency ->
            dependency.addReadyListener(this)
        }
    }

    override fun onDependencyReady(dependency: TaskDependency){
        // Removal and the emptiness test share one lock, so only the call that empties the list
        // notifies. E.g. with A and B, A ready leaves B, then B ready empties it and the listener
        // gets [A, B].
        val allReady = synchronized(this) {
            if (!unreadyDependencies.remove(dependency)) {
                throw IllegalStateException("Dependency $dependency is not in the unready list")
            }
            readyDependencies.add(dependency)
            unreadyDependencies.isEmpty()
        }

        if(allReady){
            val listener = readyListener.get() ?: throw IllegalArgumentException("Required value was null.")
            listener.onDependenciesReady(task, readyDependencies)
        }
    }

    interface ReadyListener {
        fun onDependenciesReady(task: Task<*>, dependencies: List<TaskDependency>)
    }
}
