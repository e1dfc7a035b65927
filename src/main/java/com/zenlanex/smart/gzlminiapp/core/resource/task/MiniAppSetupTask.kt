/*
 * Applies resolved launch resources to a MiniApp in one synchronous run. It reads five inputs and
 * stores the language file path in the launch bundle. It then loads language data through one of
 * two i18n paths, installs the config and reconfigures the app with its info. Finally it reports
 * launch start and completes with no value.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n
import com.zenlanex.smart.gzlminiapp.core.resource.I18nResource
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils

class MiniAppSetupTask(container: TaskContainer) : Task<Unit>(container) {
    /**
     * Each of the five inputs is read with requireValue at the top of run, so every one must be
     * supplied before the task runs.
     */
    private val launchParamsDelegate = newInputDelegate<MiniAppLaunchParams>()
    val launchParams: Task.Input<MiniAppLaunchParams> by launchParamsDelegate
    private val miniAppDelegate = newInputDelegate<MiniApp>()
    val miniApp: Task.Input<MiniApp> by miniAppDelegate
    private val miniAppInfoDelegate = newInputDelegate<MiniAppInfo>()
    val miniAppInfo: Task.Input<MiniAppInfo> by miniAppInfoDelegate
    private val miniAppI18nDelegate = newInputDelegate<I18nResource>()
    val miniAppI18n: Task.Input<I18nResource> by miniAppI18nDelegate
    private val miniAppConfigDelegate = newInputDelegate<GZLMiniAppConfig>()
    val miniAppConfig: Task.Input<GZLMiniAppConfig> by miniAppConfigDelegate

    public override fun run() {
        val launchParams = launchParams.requireValue()
        val miniApp = miniApp.requireValue()
        val miniAppInfo = miniAppInfo.requireValue()
        val miniAppI18n = miniAppI18n.requireValue()
        val miniAppConfig = miniAppConfig.requireValue()

        // 给Miniapp 设置参数
        miniApp.launchBundle?.putString("langFilePath", miniAppI18n.filePath)

        // 国际化
        // 1.如果i18n为空，按langInfoId加载语言数据
        if (miniAppI18n.deviceOrGroupId == null) {
            // No device or group id here, so the language comes from data and the mini program id,
            // plus extraInfo's extraValue, which is null when extraInfo is absent.
            GZLMiniAppI18n.initLang(miniAppI18n.data, miniAppInfo.getMiniProgramId(),
                launchParams.extraInfo?.extraValue)
        }
        // 2.如果i18n不为空，取i18n内的语言数据
        else {
            // deviceOrGroupId is non-null in this branch and is passed so the panel language
            // applies to that device or group.
            GZLPanelI18n.applyLang(miniAppI18n.data, miniAppInfo.getMiniProgramId(),
                miniAppI18n.deviceOrGroupId)
        }

        // The config is assigned before reconfigure is called, so reconfigure runs with the new
        // config already in place.
        miniApp.config = miniAppConfig
        miniApp.reconfigure(miniAppInfo)

        // Launch begin is reported only after language, config and reconfiguration are done.
        GZLMiniAppTrackUtils.reportLaunchBegin(miniAppInfo.getMiniProgramId())

        // Completes with Unit inside run because no step here is asynchronous.
        notifyComplete(Unit)
    }
}
