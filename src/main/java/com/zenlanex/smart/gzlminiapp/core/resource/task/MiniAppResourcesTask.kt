/*
 * Takes the results of the earlier tasks and applies the language data, config and mini app info
 * to the MiniApp. It then bundles them into one MiniAppResources value. run reads all seven inputs
 * with requireValue, hands four of them to applyResources, and passes the package and functional
 * resources straight through to the result. Every input has to be set before run is called.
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
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppResources

class MiniAppResourcesTask(container: TaskContainer) : Task<MiniAppResources>(container) {

    private val miniAppDelegate = newInputDelegate<MiniApp>()

    val miniApp by miniAppDelegate

    private val launchParamsDelegate = newInputDelegate<MiniAppLaunchParams>()

    val launchParams by launchParamsDelegate

    private val miniAppInfoDelegate = newInputDelegate<MiniAppInfo>()

    val miniAppInfo by miniAppInfoDelegate

    private val miniAppI18nDelegate = newInputDelegate<I18nResource>()

    val miniAppI18n by miniAppI18nDelegate

    private val miniAppPackageDelegate = newInputDelegate<MiniAppPackage>()

    val miniAppPackage by miniAppPackageDelegate

    private val miniAppConfigDelegate = newInputDelegate<GZLMiniAppConfig>()

    val miniAppConfig by miniAppConfigDelegate

    private val functionalAppResourcesDelegate = newInputDelegate<FunctionAppResources>()

    val functionalAppResources by functionalAppResourcesDelegate

    /**
     * Puts the language file path into the launch bundle when there is one. Language data for a
     * device or group goes to the panel i18n holder, and everything else goes to the mini app i18n
     * holder together with the launch's extra value. Both are keyed by miniProgramId.
     */
    private fun applyResources(
        miniApp: MiniApp,
        launchParams: MiniAppLaunchParams,
        miniAppI18n: I18nResource,
        miniAppInfo: MiniAppInfo,
        miniAppConfig: GZLMiniAppConfig
    ) {
        miniApp.launchBundle?.putString("langFilePath", miniAppI18n.filePath)
        if (miniAppI18n.deviceOrGroupId != null) {
            GZLPanelI18n.applyLang(miniAppI18n.data, miniAppInfo.miniProgramId, miniAppI18n.deviceOrGroupId)
        } else {
            GZLMiniAppI18n.applyI18n(
                miniAppI18n.data,
                miniAppInfo.miniProgramId,
                launchParams.extraInfo?.extraValue
            )
        }
        // The config and info are set only after the language data has been applied.
        miniApp.config = miniAppConfig
        miniApp.updateMiniAppInfo(miniAppInfo)
    }

    override fun run() {
        val miniApp = this.miniApp.requireValue()
        val launchParams = this.launchParams.requireValue()
        val miniAppInfo = this.miniAppInfo.requireValue()
        val miniAppI18n = this.miniAppI18n.requireValue()
        val miniAppConfig = this.miniAppConfig.requireValue()
        val miniAppPackage = this.miniAppPackage.requireValue()
        // All inputs are read before applyResources, so the MiniApp changes only after every input
        // has been fetched.
        val functionalAppResources = this.functionalAppResources.requireValue()
        applyResources(miniApp, launchParams, miniAppI18n, miniAppInfo, miniAppConfig)
        // The package and functional resources are used only here and are carried forward for the
        // stages that need them.
        notifyComplete(
            MiniAppResources(
                miniAppInfo,
                miniAppI18n,
                miniAppPackage,
                miniAppConfig,
                functionalAppResources
            )
        )
    }
}
