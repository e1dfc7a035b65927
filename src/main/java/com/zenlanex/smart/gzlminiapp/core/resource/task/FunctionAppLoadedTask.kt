/*
 * Waits for function-app JS to finish loading, then tells the mini app and sends result events.
 * `run` only registers a listener on the pipeline and completes at once. The real work happens
 * later, in the callback, each time the pipeline reports a `FunctionAppJsArtifact`. The id taken
 * from the resolved path decides whether the `MiniApp` is told its function logic loaded. Result
 * events for the artifact's entry code and app id go out on the live bus whether or not that id
 * matched.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.task.FunctionAppJsArtifact
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.calverex.android.eventbus.ThingLiveBus

/**
 * 功能App加载完成任务
 *
 * 监听[JsPipeline]中的产物，接收到[FunctionAppJsArtifact]后，若路径匹配则通知MiniApp，并发送功能结果事件
 *
 * - 输入：[JsPipeline]流水线对象
 * - 输入：[MiniApp]小程序对象
 * - 输入：需要加载的用于功能页面解析的PATH参数
 * - 输出：无
 */
internal class FunctionAppLoadedTask(container: TaskContainer) : Task<Unit>(container),
    Loggable by Tag("FunctionAppLoadedTask") {

    // --------------------- Input ---------------------
    private val jsPipelineDelegate = newInputDelegate<JsPipeline>()
    val jsPipeline: Task.Input<JsPipeline> by jsPipelineDelegate

    private val miniAppDelegate = newInputDelegate<MiniApp>()
    val miniApp: Task.Input<MiniApp> by miniAppDelegate

    private val resolvedPathDelegate = newInputDelegate<String>()
    val resolvedPath: Task.Input<String> by resolvedPathDelegate

    override fun run() {
        // Artifacts of other types are ignored; only `FunctionAppJsArtifact` reaches the matching
        // logic.
        jsPipeline.requireValue().addArtifactListener(object : JsPipeline.JsArtifactListener {
            override fun onArtifactLoaded(artifact: JsArtifact) {
                when (artifact) {
                    is FunctionAppJsArtifact -> onFunctionAppArtifact(artifact)
                    else -> {}
                }
            }
        })
        // Completion does not wait for any artifact to arrive.
        notifyComplete(Unit)
    }

    private fun onFunctionAppArtifact(artifact: FunctionAppJsArtifact) {
        val requestedId = GZLFunctionalUtils.extractAppId(resolvedPath.requireValue())
        val appId = artifact.functionConfig.appId
        val entryCode = artifact.functionConfig.entryCode

        // A null or empty id from the path never matches, so `onFunctionLogicLoaded` is called
        // only when the path names this artifact by app id or by entry code.
        if (!requestedId.isNullOrEmpty() && (requestedId == appId || requestedId == entryCode)) {
            miniApp.requireValue().onFunctionLogicLoaded()
        }

        // The two checks are independent: with entryCode "e1" and appId "a1", two successful
        // results are sent, "e1" first and then "a1".
        if (!entryCode.isNullOrEmpty()) {
            sendResult(
                GZLCheckResult(true, FunctionResultBean(entryCode))
            )
        }
        if (!appId.isNullOrEmpty()) {
            sendResult(
                GZLCheckResult(true, FunctionResultBean(appId))
            )
        }
    }

    private fun sendResult(checkResult: GZLCheckResult<FunctionResultBean>) {
        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).c().send(checkResult)
    }
}
