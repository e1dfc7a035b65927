/*
 * Keeps tasks as nodes of a directed graph keyed by task id, with each edge pointing from a
 * dependant to its dependency. TaskContainer starts the graph's leaf nodes first, as the startup
 * tasks.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

import com.zenlanex.smart.gzlminiapp.arch.graph.DirectedGraph

class TaskDependencyAnalyzer {
    private val graph = DirectedGraph<Int, Task<*>>()

    /**
     * Get the startup tasks of the graph.
     */
    val startupTasks: List<Task<*>>
        get() = graph.getLeafNodes().values.toList()

    fun addDependency(dependant: Task<*>, dependency: Task<*>){
        graph.putAttachment(dependant.getId(), dependant)
        graph.putAttachment(dependency.getId(), dependency)
        graph.addEdge(dependant.getId(), dependency.getId())
    }

    fun addTask(task: Task<*>){
        graph.putAttachment(task.getId(), task)
    }
}
