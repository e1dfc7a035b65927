/*
 * Supplies as its JsPipeline whatever is wired into its input, with no selection or creation; the
 * input must hold a value when provideJsPipeline is called.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline

class DirectJsPipelineTask(container: TaskContainer): JsPipelineProvideTask(container) {

    val input: Task.Input<JsPipeline> by newInputDelegate()

    override fun provideJsPipeline(): JsPipeline? {
        return input.requireValue()
    }
}
