/*
 * Builds a framework info provider task inside the given task container and fills its input with a
 * fixed framework info, so the task outputs that value when run.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo

/**
 * Creates a framework info provider task holding the given framework info
 */
internal class FrameworkInfoSetup(private val frameworkInfo: MiniAppFrameworkInfo) : (TaskContainer) -> MiniAppPreloadTaskGraph.FrameworkInfoProviderTask {
    override fun invoke(taskContainer: TaskContainer): MiniAppPreloadTaskGraph.FrameworkInfoProviderTask {
        val task = taskContainer.createTask { MiniAppPreloadTaskGraph.FrameworkInfoProviderTask(taskContainer) }
        // The task's run reads this input with requireValue, so it must be set before the
        // container runs the task.
        task.frameworkInfo.setValue(frameworkInfo)
        return task
    }
}
