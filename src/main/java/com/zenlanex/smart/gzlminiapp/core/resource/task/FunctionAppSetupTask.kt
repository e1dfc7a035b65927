/*
 * Registers a MiniFunctionApp on the MiniApp for each functional page whose resources were
 * fetched. run walks the FunctionAppResources map and matches each key to its page config. It
 * skips pages with no config, with null resources, or with neither an entry code nor an app id. A
 * page is stored under its entry code only when nothing is registered under that code yet and its
 * app info carries functionalInfoVO. The task completes with Unit whatever was skipped.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class FunctionAppSetupTask(
    container: TaskContainer
) : Task<Unit>(container), Loggable {

    private val tag = Tag("FunctionAppSetupTask")

    override val tag2: String get() = tag.tag2

    val miniApp by newInputDelegate<MiniApp>()
    val miniAppInfo by newInputDelegate<MiniAppInfo>()
    val miniAppConfig by newInputDelegate<GZLMiniAppConfig>()
    val functionAppResources by newInputDelegate<FunctionAppResources>()

    override fun run() {
        val miniApp = this.miniApp.requireValue()
        // Iteration follows the resource map's keys, so a page that is in the config but absent
        // from the map is never set up.
        functionAppResources.requireValue().functionAppResourceMap.forEach { (functionPageKey, functionAppResources) ->
            val functionPageConfig =
                miniAppConfig.requireValue().functionalPages?.get(functionPageKey)
            if (functionPageConfig == null) {
                if (isLoggable(LogType.E)) {
                    errorMessage("FunctionApp config is not found: $functionPageKey")
                }
                return@forEach
            }
            // A null value is a page whose fetch failed or was cancelled upstream.
            if (functionAppResources == null) {
                if (isLoggable(LogType.E)) {
                    errorMessage("FunctionApp resources is not available: $functionPageKey")
                }
                return@forEach
            }

            val miniAppInfo = functionAppResources.info.miniAppInfo
            // Falls back to the app id when no entry code is configured.
            val entryCode = if (functionPageConfig.entryCode.isNullOrEmpty()) {
                functionPageConfig.appId
            } else {
                functionPageConfig.entryCode
            }
            // Because of the getFunctionApp check, an existing registration is kept: if two page
            // keys resolve to the same entry code, only the first one processed is stored.
            if (entryCode.isNullOrEmpty()) {
                if (isLoggable(LogType.E)) {
                    errorMessage("FunctionApp entryCode and functionAppId are both absent in config, skip this function app: $functionPageKey")
                }
            } else if (miniApp.getFunctionApp(entryCode) == null) {
                // The id comes from the fetched app info, while the registration key may fall back
                // to functionPageConfig.appId, so the two values can differ.
                val functionAppId = miniAppInfo.miniProgramId
                // The i18n data is kept twice on the function app: as a JSON string here and as
                // the raw object in langDataObject.
                val langData = JSON.toJSONString(functionAppResources.i18n?.i18nData)
                if (langData == null && isLoggable(LogType.E)) {
                    errorMessage("FunctionApp i18n resource is unavailable $functionPageKey($functionAppId): ${functionAppResources.i18n}")
                }

                val functionApp = MiniFunctionApp(functionAppId).apply {
                    miniFunctionInfo = miniAppInfo
                    specialVersion = miniAppInfo.versionCode
                    versionType = functionPageConfig.versionType
                    strategy = functionPageConfig.strategy
                    this.langData = langData
                    langDataObject = functionAppResources.i18n?.i18nData
                }

                // The MiniFunctionApp is built before this check, so when functionalInfoVO is
                // missing it is discarded and only an error is logged.
                if (miniAppInfo.functionalInfoVO != null) {
                    miniApp.putFunctionApp(entryCode, functionApp)
                } else if (isLoggable(LogType.E)) {
                    errorMessage("Can't setup FunctionApp $functionPageKey($functionAppId): missing functionalInfoVO")
                }
            }
        }
        notifyComplete(Unit)
    }

    override fun debug(message: String) = tag.debug(message)

    override fun warn(message: String) = tag.warn(message)

    override fun info(message: String) = tag.info(message)

    override fun errorWithException(ex: Exception, message: String) = tag.errorWithException(ex, message)

    override fun errorMessage(message: String) = tag.errorMessage(message)

    override fun isLoggable(level: LogType) = tag.isLoggable(level)

    override fun verbose(message: String) = tag.verbose(message)
}
