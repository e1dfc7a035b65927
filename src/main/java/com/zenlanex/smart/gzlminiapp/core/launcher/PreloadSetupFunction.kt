/*
 * Turns a graph into a container setup function that builds its tasks without framework info or
 * load list, skipping framework loading.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer

internal class PreloadSetupFunction(private val graph: MiniAppPreloadTaskGraph) : (TaskContainer) -> Unit {
    override fun invoke(taskContainer: TaskContainer) = setupTasks(taskContainer)

    fun setupTasks(taskContainer: TaskContainer) {
        graph.setupInternal(taskContainer, null, null)
    }
}
