/*
 * Binds a JsPipeline to a mini app during launch and publishes that pipeline as the task result.
 * First, run picks a pipeline. It takes a preloaded pipeline whose framework load list matches the
 * preload rule for the app's type, and otherwise creates a new one. If no pipeline results, the
 * task fails with a ResourceTaskException. With a pipeline, run marks the bundle ready. Then, on
 * the pipeline's worker, it links the pipeline environment and the mini app both ways, and only
 * after that does it notify completion.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import androidx.annotation.CallSuper
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsFrameworkLoadList
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipelineFactory
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException
import com.zenlanex.smart.gzlminiapp.core.tangram.MiniAppPreloadRule
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class BindJsPipelineTask(container: TaskContainer) : Task<JsPipeline>(container), Loggable by Tag("SelectJsPipelineTask") {

    /**
     * This input is read only when a non-empty preload list exists for the app type, so it is
     * required on that path alone.
     */
    val frameworkInfo by newInputDelegate<MiniAppFrameworkInfo>()

    val miniApp: Task.Input<MiniApp> by newInputDelegate()

    val miniAppConfig: Task.Input<GZLMiniAppConfig> by newInputDelegate()

    val jsPipeline: Task.Output<JsPipeline> by newOutputDelegate()


    @CallSuper
    override fun run() {
        selectPipeline()?.let { selectedPipeline ->
            val miniApp = miniApp.requireValue()
            // This runs on the calling thread before the worker job is posted, passing the
            // pipeline's useRawDataChannel feature, which defaults to false.
            miniApp.setBundleReady(selectedPipeline.getFeature("useRawDataChannel", false))
            prepareAndRun(miniApp, selectedPipeline) {
                publishPipeline(selectedPipeline)
            }
        } ?: notifyError(ResourceTaskException("Failed to provide JsPipeline"))
    }

    private fun prepareAndRun(miniApp: MiniApp, jsPipeline: JsPipeline, callback: () -> Unit) {
        // Environment setup and completion both happen inside this worker job, so the published
        // pipeline's environment already holds the app.
        jsPipeline.postToWorker {
            setUpEnvironment(jsPipeline, miniApp, callback)
        }
    }

    private fun selectPipeline(): JsPipeline? {
        val miniAppType = miniAppConfig.requireValue().miniAppType
        val loadList: List<String>? = miniAppType?.let { getPreloadList(it) }
        // A null app type, a type missing from the preload rules, or an empty list skips the
        // preloaded path. A non-empty list that takePipeline cannot match also ends in
        // createPipeline.
        if (!loadList.isNullOrEmpty()) {
            if (isLoggable(LogType.D)) {
                debug("Obtain preloaded pipeline with load list: ${loadList.joinToString()}")
            }
            val mark = JsFrameworkLoadList(loadList)
            JsPipelineFactory.takePipeline(mark, frameworkInfo.requireValue())?.let { return it }
        }
        // No matching preloaded pipeline: fall back to a newly created one
        return JsPipelineFactory.createPipeline()
    }

    private fun getPreloadList(type: String): List<String>? {
        return MiniAppPreloadRule.preloadFiles?.get(type)
    }

    companion object {

        private fun setUpEnvironment(jsPipeline: JsPipeline, miniApp: MiniApp, callback: () -> Unit) {
            val jsEnvironment = jsPipeline.environment
            jsEnvironment.miniApp = miniApp
            miniApp.jsEnvironment = jsEnvironment
            // Both references are assigned before attachApp, so attachApp runs with the two links
            // already set.
            jsEnvironment.attachApp(miniApp)
            callback()
        }

        private fun BindJsPipelineTask.publishPipeline(jsPipeline: JsPipeline) {
            notifyComplete(jsPipeline)
        }
    }
}
