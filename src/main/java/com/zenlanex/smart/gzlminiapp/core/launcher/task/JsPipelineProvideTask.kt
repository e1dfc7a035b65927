/*
 * Base for tasks whose single output is a JsPipeline: run asks the subclass for one and completes
 * with it, or fails the task with a ResourceTaskException when null comes back.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import androidx.annotation.CallSuper
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException

abstract class JsPipelineProvideTask(container: TaskContainer) : Task<JsPipeline>(container) {

    val jsPipeline: Task.Output<JsPipeline> by newOutputDelegate()

    /**
     * Overrides must call super, since only this body reports completion or error.
     */
    @CallSuper
    override fun run() {
        val pipeline = provideJsPipeline()
        if (pipeline != null) {
            notifyComplete(pipeline)
        } else {
            notifyError(ResourceTaskException("Failed to provide JsPipeline"))
        }
    }

    /**
     * 提供JsPipeline，返回null时本Task以错误结束
     */
    protected abstract fun provideJsPipeline(): JsPipeline?
}
