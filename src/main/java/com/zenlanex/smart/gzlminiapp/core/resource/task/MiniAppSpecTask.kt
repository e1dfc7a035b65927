/*
 * Resolves launch parameters into a MiniAppSpec and publishes it as output. A non-empty entryCode
 * takes priority and is resolved asynchronously. When it resolves, buildSpec fills the spec,
 * applies it to the MiniApp and records tracking data. Otherwise a non-empty miniAppId yields a
 * spec straight from the params, and with neither the task fails with error 10009. On success the
 * app is registered with the lifecycle listener manager and the app manager, and onFinished closes
 * the preparing state for the launch ids.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.EntryCodeArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResolveEntryCodeKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager

class MiniAppSpecTask(container: TaskContainer) : Task<MiniAppSpec>(container) {
    /**
     * Both inputs are read again in onSucceeded, onFinished and buildSpec, after run may have
     * returned, so they are needed beyond run itself.
     */
    private val launchParamsDelegate = newInputDelegate<MiniAppLaunchParams>()
    val launchParams: Task.Input<MiniAppLaunchParams> by launchParamsDelegate
    private val miniAppDelegate = newInputDelegate<MiniApp>()
    val miniApp: Task.Input<MiniApp> by miniAppDelegate
    private val miniAppSpecDelegate = newOutputDelegate()
    val miniAppSpec: Task.Output<MiniAppSpec> by miniAppSpecDelegate

    override fun run() {
        val miniApp = miniApp.requireValue()
        val launchParams = launchParams.requireValue()
        // 首先走长码逻辑
        if (!launchParams.entryCode.isNullOrEmpty()) {
            // Asynchronous fetch: run returns right after, and the task ends only through one of
            // these callbacks. Success goes to buildSpec, while cancel and error are forwarded
            // unchanged.
            MiniAppResourceManager.fetchEntryCode(
                ResolveEntryCodeKey(launchParams.entryCode),
                object : ResourceJob.Callback<EntryCodeArtifact> {
                    override fun onSuccess(result: EntryCodeArtifact) {
                        buildSpec(miniApp, result)
                    }

                    override fun onCanceled() {
                        notifyCanceled()
                    }

                    override fun onError(error: Throwable) {
                        notifyError(error)
                    }

                })
            // Returning here keeps the miniAppId path from also running, so any miniAppId in the
            // params is ignored when an entry code is present.
            return;
        }
        // 短码逻辑
        if (!launchParams.miniAppId.isNullOrEmpty()) {
            val miniAppId = launchParams.miniAppId
            // Marks debug state false for this id, as buildSpec does for the resolved id.
            GZLDebugUtil.updateDebugState(miniAppId, false)
            // With no entry code, entryCode and supportPad stay null and the version comes from
            // useMiniAppVersion. Unlike buildSpec, this path does not write anything into the
            // MiniApp.
            notifyComplete(
                MiniAppSpec(
                    miniAppId,
                    miniAppVersion = launchParams.useMiniAppVersion,
                    channelId = launchParams.channelId,
                    pagePath = launchParams.pagePath,
                    experienceCode = launchParams.experienceCode
                )
            )
            return
        }
        // Reached only when both entryCode and miniAppId are null or empty.
        notifyError(
            ResourceTaskException(
                MiniAppErrorDescription(10009),
                "Neither entryCode nor miniAppId is provided, cannot proceed"
            )
        )
    }

    /**
     * Registration uses miniApp.miniAppId, not the result; on the entry code path buildSpec has
     * already set that field to the resolved id.
     */
    override fun onSucceeded(result: MiniAppSpec) {
        val launchParams = launchParams.requireValue()
        val miniApp = miniApp.requireValue()
        StartStepTrack.onTouchOpen(miniApp)
        MiniAppLifeCycleListenerManager.getInstance().addListener(miniApp.miniAppId, launchParams.lifeCycleListener)
        GZLMiniAppManager.getInstance().addMiniApp(
            miniApp.miniAppId,
            launchParams.extraId,
            miniApp
        )
    }

    /**
     * Passes the raw launch param ids, not the resolved spec, so on the entry code path miniAppId
     * here may differ from the resolved one.
     */
    override fun onFinished() {
        val launchParams = launchParams.requireValue()
        GZLMiniAppManager.getInstance().finishPreparing(
            launchParams.miniAppId,
            launchParams.extraId, launchParams.entryCode,
        )
    }

    private fun buildSpec(miniApp: MiniApp, configInfo: EntryCodeArtifact) {
        val launchParams = launchParams.requireValue()
        GZLDebugUtil.updateDebugState(configInfo.miniAppId, false)
        // 是否是体验版（走Debug通道的都认为是体验版）
        var isExperience = GZLDebugUtil.isDebug(configInfo.miniAppId) == true ||
                GZLDebugUtil.isDebug(configInfo.entryCode) == true

        // Launch params override the artifact for pagePath and experienceCode. For example, a null
        // params experienceCode with isExperience true gives "experience", and with isExperience
        // false gives null.
        val miniAppSpec = MiniAppSpec(
            miniAppId = configInfo.miniAppId,
            miniAppVersion = configInfo.miniAppVersion,
            entryCode = configInfo.entryCode,
            channelId = configInfo.channelId,
            pagePath = launchParams.pagePath ?: configInfo.pagePath,
            supportPad = configInfo.supportPad,
            experienceCode = launchParams.experienceCode ?: if (isExperience) "experience" else null
        )
        // 上报埋点
        GZLMiniAppTrackUtils.reportEvent(
            "init_operation",
            miniApp
        )
        // 时长统计 判断入口是否为长码
        if (!launchParams.entryCode.isNullOrEmpty()) {
            // The entry code gets its own duration record with the same preLaunchTime as the
            // miniAppId record below.
            GZLMiniAppTrackUtils.recordStartUpDuration(
                configInfo.entryCode,
                launchParams.preLaunchTime
            )
        }
        // 时长统计初始化
        GZLMiniAppTrackUtils.recordStartUpDuration(
            configInfo.miniAppId,
            launchParams.preLaunchTime
        )
        GZLMiniAppTrackUtils.bindUniqueCode(miniApp, configInfo.entryCode)


        // Writes the resolved id, the channel as scene, the page path and the id into the MiniApp
        // before notifyComplete is called.
        miniApp.miniAppId = miniAppSpec.miniAppId
        miniApp.scene = miniAppSpec.channelId
        miniApp.launchBundle.putString("path", miniAppSpec.pagePath)
        miniApp.launchBundle.putString(
            "miniAppId",
            miniAppSpec.miniAppId
        )
        // The bundle key is set only when an experience code exists; otherwise it is left
        // untouched.
        miniAppSpec.experienceCode?.also {
            miniApp.launchBundle.putString("miniapp_pre_token", it)
        }
        notifyComplete(miniAppSpec)
    }
}
