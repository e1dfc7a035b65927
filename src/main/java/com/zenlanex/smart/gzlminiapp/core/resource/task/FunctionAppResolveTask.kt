/*
 * Picks the downloaded function-app resource whose functional page the resolved path points to,
 * and turns it into a `FunctionAppLoadResource`. `run` walks every entry of the resource map and
 * pairs it by name with the functional page config from the mini app config. It keeps only entries
 * whose path id equals the config's appId or entryCode, then finds the matching `MiniFunctionApp`
 * on the `MiniApp`. `resolveFunctionAppComponents` checks its info and language data, reads the
 * function config from the sandbox widget path into the `MiniFunctionApp`, and builds the output.
 * The output is null when no entry qualifies.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.core.config.GZLFunctionalConfigManager
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * FunctionApp解析任务
 * - 从资源映射中过滤出匹配当前路径的FunctionApp
 *
 * - 输入：MiniApp
 * - 输入：ResolvedPath
 * - 输入：MiniAppConfig
 * - 输入：FunctionAppResources
 * - 输出：Required FunctionApp（LoadResource）
 */
internal class FunctionAppResolveTask(container: TaskContainer) : Task<FunctionAppLoadResource?>(container),
    Loggable by Tag("FunctionAppResolveTask") {

    // --------------------- Input ---------------------
    private val miniAppDelegate = newInputDelegate<MiniApp>()
    val miniApp: Task.Input<MiniApp> by miniAppDelegate

    private val miniAppConfigDelegate = newInputDelegate<GZLMiniAppConfig>()
    val miniAppConfig: Task.Input<GZLMiniAppConfig> by miniAppConfigDelegate

    private val functionAppResourcesDelegate = newInputDelegate<FunctionAppResources>()
    val functionAppResources: Task.Input<FunctionAppResources> by functionAppResourcesDelegate

    private val resolvedPathDelegate = newInputDelegate<String>()
    val resolvedPath: Task.Input<String> by resolvedPathDelegate

    // --------------------- Output ---------------------
    private val requiredResourcesDelegate = newOutputDelegate()
    /**
     * Null means no function app matched the path or every match failed to resolve.
     */
    val requiredFunctionAppResources: Task.Output<FunctionAppLoadResource?> by requiredResourcesDelegate

    override fun run() {
        val miniApp = miniApp.requireValue()
        val resolvedPath = resolvedPath.requireValue()

        if (isLoggable(LogType.I)) {
            info("Resolving required FunctionApp based on path: $resolvedPath")
        }

        // This is overwritten on each successful match, so when several entries match, the last
        // one in the map's iteration order wins.
        var requiredFunctionAppComponents: FunctionAppLoadResource? = null
        functionAppResources.requireValue().functionAppResourceMap.forEach { (functionAppName, resource) ->
            val functionConfig = miniAppConfig.requireValue().functionalPages?.get(functionAppName)
            // An entry with a null resource, or with no config under the same name, cannot be
            // resolved and is skipped.
            if (resource == null || functionConfig == null) {
                if (isLoggable(LogType.I)) {
                    info("[SKIP] FunctionApp: name=$functionAppName, resources or config is null")
                }
                return@forEach
            }

            if (!matchesFunctionPath(resolvedPath, functionConfig)) {
                if (isLoggable(LogType.I)) {
                    info("[SKIP] FunctionApp: name=$functionAppName, functionId=${functionConfig.appId}, entryCode=$${functionConfig.entryCode}")
                }
                return@forEach
            }
            if (isLoggable(LogType.I)) {
                info("[REQUIRED] FunctionApp: name=$functionAppName, functionId=${functionConfig.appId}, entryCode=$${functionConfig.entryCode}")
            }

            // Function apps on the `MiniApp` are looked up by app id first, and by entry code only
            // when that lookup finds nothing.
            val miniFunctionApp = miniApp.functionApps[functionConfig.appId] ?: miniApp.functionApps[functionConfig.entryCode]
            if (miniFunctionApp == null) {
                if (isLoggable(LogType.E)) {
                    errorMessage("FunctionApp not found")
                }
                return@forEach
            }

            // A null result leaves any earlier match in place instead of clearing it.
            requiredFunctionAppComponents = resolveFunctionAppComponents(miniFunctionApp, functionConfig, functionAppName) ?: return@forEach
        }

        notifyComplete(requiredFunctionAppComponents)
    }

    /**
     * 判断path是否功能页面所属
     *
     * 1. 判断是否功能页面，如是，提取functionId
     * 2. 判断functionId是否与配置一致
     */
    private fun matchesFunctionPath(path: String, config: FunctionalPageConfigBean): Boolean {
        // Non-functional paths never match; for a functional path, the extracted id may equal
        // either the app id or the entry code of the config.
        if (GZLFunctionalUtils.isFunctionalPath(path)) {
            val requestFunctionId = GZLFunctionalUtils.extractAppId(path)
            if (requestFunctionId == config.appId || requestFunctionId == config.entryCode) {
                return true
            }
        }

        return false
    }

    private fun resolveFunctionAppComponents(
        miniFunctionApp: MiniFunctionApp,
        functionConfig: FunctionalPageConfigBean,
        functionAppName: String
    ): FunctionAppLoadResource? {
        val functionAppInfo = miniFunctionApp.miniFunctionInfo
        val functionAppI18n = miniFunctionApp.langData

        // Both values go into the output, so if either is null the method reports a
        // `ResourceTaskException` with code 10000 and yields no resource.
        if (functionAppInfo == null || functionAppI18n == null) {
            if (isLoggable(LogType.E)) {
                errorMessage("FunctionApp info or i18n data is null")
            }
            notifyError(ResourceTaskException(MiniAppErrorDescription(10000), "FunctionApp info or i18n data is null"))
            return null
        }

        // The widget path depends on the random number in the functional info, so the config file
        // is read from that particular sandbox location.
        val widgetPath = GZLSandboxMiniApp.getInstance().getMiniWidgetPath(ResourceDownloadType.FUNCTIONAL, functionAppInfo, functionAppInfo.functionalInfoVO.randomNumber)
        val configPath = GZLMiniAppConfigManager.getConfigFilePath(widgetPath, miniApp.requireValue())
        val parsedConfig = GZLFunctionalConfigManager.parseFunctionConfig(configPath)
        // A parse failure is only logged: the existing `functionConfig` on the `MiniFunctionApp`
        // stays, and a resource is still returned.
        if (parsedConfig != null) {
            miniFunctionApp.functionConfig = parsedConfig
        } else {
            if (isLoggable(LogType.E)) {
                errorMessage("Failed to parse FunctionApp config: $functionAppName")
            }
        }

        return FunctionAppLoadResource(
            functionConfig = functionConfig,
            functionAppInfo = functionAppInfo,
            functionAppI18n = functionAppI18n
        )
    }
}
