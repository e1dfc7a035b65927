/*
 * Loads a function app's i18n artifact through the LoadJsTask flow, building the artifact from the
 * app id and the i18n data in an optional resource input.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadResource
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 加载FunctionApp的I18n脚本，没有FunctionAppLoadResource时直接结束。
 */
class LoadFunctionAppI18nTask(
    container: TaskContainer
) : LoadJsTask<FunctionAppI18nArtifact>(container), Loggable by Tag("LoadFunctionAppI18nTask") {

    /**
     * Declared nullable so that a launch without a function app can still run this task.
     */
    val functionAppLoadResource: Task.Input<FunctionAppLoadResource?> by newInputDelegate()

    override fun getArtifactClass() = FunctionAppI18nArtifact::class.java

    override fun loadJs() {
        val resource = functionAppLoadResource.getValueOrNull()
        if (resource == null) {
            complete()
            return
        }
        // The id becomes part of the artifact, so a resource whose app id is null cannot be loaded
        // and ends the task with error 10000 instead.
        val miniProgramId = resource.functionAppInfo.miniProgramId
        if (miniProgramId != null) {
            loadArtifact(FunctionAppI18nArtifact(miniProgramId, resource.functionAppI18n))
        } else {
            // The log line is written only when error logging is enabled, but the task fails
            // either way.
            if (isLoggable(LogType.E)) {
                errorMessage("FunctionApp id is null")
            }
            notifyError(
                ResourceTaskException(
                    MiniAppErrorDescription(10000),
                    "FunctionApp id is null"
                )
            )
        }
    }
}
