/*
 * Prepares a functional page before navigation. When enabled and the target URL is a functional
 * page, it runs a FunctionAppResourcesTask for the chain's MiniApp, then on the main thread
 * applies each fetched artifact's i18n data and function config, and only afterwards lets the
 * chain proceed. Other pages pass straight through. On failure or abort the task result is only
 * logged and proceed is never called, so navigation stops there.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.FunctionLoader
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLFunctionI18nManager
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.matchFunctionalPage
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 加载拼装功能所需资源拦截器
 */
internal class LoadFunctionAppInterceptor(
    private val enabled: Boolean,
    private val isFirst: Boolean = false
) : INavigatorInterceptor, Loggable by Tag("LoadFunctionAppInterceptor") {

    /**
     * Created on first use; success is posted here so loadFunctionResources and chain.proceed run
     * on the main looper.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Applies an entry only if its artifact is non-null, the config has a functional page under
     * the same key, that page yields a non-empty entryCode or appId, and pagePath matches it; an
     * applied entry gets its i18n set on the function app and the cross-platform i18n manager,
     * then its function config updated if a package was fetched.
     */
    @MainThread
    private fun loadFunctionResources(
        miniApp: MiniApp,
        pagePath: String?,
        tasks: List<Task<*>>
    ) {

        // FunctionAppResourcesTask Artifact 任务
        val artifacts = tasks.filterIsInstance<FunctionAppResourcesTask>()
        // first() throws NoSuchElementException when tasks holds no FunctionAppResourcesTask, and
        // only the first such task's map is read.
        val output = artifacts.first().functionAppResources.requireValue().functionAppResourceMap
        output.forEach { (key: String, value: FunctionAppResourcesArtifact?) ->
            value ?: return@forEach

            // 拼装功能页面配置
            val functionalPageConfigBean = miniApp.config?.functionalPages?.get(key) ?: return@forEach
            val miniProgramId = value.info.miniAppInfo.miniProgramId
            // entryCode wins and appId is used only when entryCode is null, so an empty entryCode
            // is not replaced and leads to the skip below.
            val functionKey = functionalPageConfigBean.entryCode ?: functionalPageConfigBean.appId

            if (functionKey.isNullOrEmpty()) {
                if (isLoggable(LogType.E)) {
                    errorMessage("FunctionApp entryCode and appId are both empty, skip this function app.")
                }
                return@forEach
            }

            // 拼装功能页路径校验
            pagePath
                .takeIf { path -> !path.isNullOrEmpty() && matchFunctionalPage(miniApp, path, functionalPageConfigBean) }
                ?.let {
                    if (isLoggable(LogType.I)) {
                        info("Start loading FunctionApp resource: functionKey=$functionKey, path=$pagePath")
                    }
                } ?: return@forEach run {
                if (isLoggable(LogType.I)) {
                    info("Skip loading FunctionApp resource: functionKey=$functionKey, path=$pagePath")
                }
            }

            // 重写I18n
            val jsonString = JSON.toJSONString(value.i18n?.i18nData)
            // also returns the function app itself, so the elvis branch runs only when
            // getFunctionApp finds nothing for functionKey; else Unit just keeps the if usable as
            // an expression.
            miniApp.getFunctionApp(functionKey)?.also {
                it.langData = jsonString
                it.langDataObject = value.i18n?.i18nData
            } ?: if (isLoggable(LogType.E)) {
                errorMessage("Can't set i18n data: functionApp not found")
            } else Unit

            miniProgramId?.also {
                // Exceptions here are swallowed so one entry cannot abort the remaining entries or
                // the chain.proceed that follows in the same posted block.
                try {
                    // 跨端 I18n Api, 该方法抛Exception不处理.
                    GZLFunctionI18nManager.updateI18nData(miniApp, it, jsonString)
                } catch (ignore: Exception) {
                }
            }

            // 更新Function本地包
            value.pkg?.also {
                // Runs only when the artifact carries a package; the package itself is not passed,
                // only the mini app and functionKey.
                FunctionLoader().updateFunctionConfig(miniApp, functionKey)
            } ?: if (isLoggable(LogType.E)) {
                errorMessage("Failed to load FunctionApp js: package is not found")
            } else Unit
        }
    }

    /**
     * 拦截器主逻辑: 对新打开页面是否为拼装功能页做预处理
     */
    override fun intercept(chain: INavigatorChain) {

        // Disabled instances, first-page instances and non-functional URLs skip resource loading
        // and continue the chain synchronously.
        if (enabled.not() || isFirst || !GZLFunctionalUtils.isFunctionalPage(chain.navigatorInfo.url)) {
            chain.proceed(chain.navigatorInfo)
            return
        }

        // requireNotNull throws IllegalArgumentException if the chain resolved no MiniApp.
        requireNotNull(chain.miniApp).also { miniApp: MiniApp ->
            val paramSet: MiniAppExtraInfo? = when (miniApp.appType) {
                // For appType 3, entryPath is tested as a device id first and launchTime as a
                // group id second, so an online device wins over an active group and neither gives
                // null; other types pass a non-empty uniqueCode as EntryCodeExtra, else null.
                3 -> {
                    val deviceId = miniApp.entryPath
                    val groupId = miniApp.launchTime
                    if (GZLWrapper.isDeviceOnline(deviceId)) {
                        MiniAppExtraInfo.DeviceExtra(requireNotNull(deviceId))
                    } else if (GZLWrapper.isGroupActive(groupId)) {
                        MiniAppExtraInfo.GroupExtra(requireNotNull(groupId))
                    } else {
                        null
                    }
                }
                else -> miniApp.uniqueCode?.takeIf { it.isNotEmpty() }
                    ?.let { MiniAppExtraInfo.EntryCodeExtra(it) }
            }

            val paramBundle = Bundle()
            val miniAppLaunchParams = MiniAppLaunchParams(
                originalParams = paramBundle,
                miniAppId = miniApp.miniAppId,
                useMiniAppVersion = miniApp.versionCode,
                pagePath = miniApp.pagePath,
                channelId = miniApp.scene,
                extraInfo = paramSet,
                productId = miniApp.appAlias,
                ignoreAiPtChannelCache = miniApp.isWebViewReadyState
            )
            val scheduler = LooperTaskScheduler()
            val taskContainer = TaskContainer(scheduler)
            // The pagePath input is the navigator URL, and requireNotNull throws if it is null;
            // jsFrameworkVersion is set only when framework info is found, and language falls back
            // to an empty string.
            taskContainer.setupAsync {
                // 1. 创建任务
                createTask { FunctionAppResourcesTask(it) }.apply {
                    // 2. 拼装miniAppLaunchParams
                    launchParams.setValue(miniAppLaunchParams)
                    // 3. 拼装miniAppInfoInput
                    miniAppInfo.setValue(miniApp.miniAppInfo)
                    // 4. 拼装miniAppConfigInput
                    miniAppConfig.setValue(miniApp.config)
                    // 5. 拼装 pagePathInput: 注意这里loadFunctionResources，是校验当前页面打开时是否应该拼装功能模块
                    pagePath.setValue(requireNotNull(chain.navigatorInfo.url))
                    // 6. 拼装 jsFrameworkVersionInput
                    // (left unset, so read as null, while no framework is loaded)
                    (miniApp.frameworkInfo ?: GZLFrameworkManager.getCurrentInfo())
                        ?.let { jsFrameworkVersion.setValue(it) }
                    // 7. 拼装语言
                    language.setValue(
                        GZLWrapper.getEnvHost(GZLMiniAppUtil.getAppContext()).orEmpty())
                }
            }
            taskContainer.execute2(object : TaskContainer.ExecutionCallback {
                override fun onFailed(tasks: List<Task<*>>, failedTasks: List<Task<*>>) {
                    if (isLoggable(LogType.E)) {
                        errorMessage("Failed to load function app resources.")
                    }
                }
                override fun onSucceeded(tasks: List<Task<*>>) {
                    // Resources are applied before proceed so later chain steps see the updated
                    // i18n data and function config.
                    mainHandler.post {
                        loadFunctionResources(miniApp, chain.navigatorInfo.url, tasks)
                        chain.proceed(chain.navigatorInfo)
                    }
                }
                // Like onFailed, this only logs and never proceeds the chain.
                override fun onAborted() {
                    if (isLoggable(LogType.E)) {
                        errorMessage("Failed to load function app resources: aborted.")
                    }
                }
            })
        }
    }
}
