/*
 * Loads a mini app's function package and runs its JavaScript in order, announcing the outcome on
 * the event bus. updateFunctionConfig parses the package's config file first, then registers a
 * service-loaded listener; that listener calls ThreadEnv.background() and then loadFunction.
 * loadFunction reads the script list from app-service.json, stamps a start time in
 * functionStartTimes and hands the list to executeScript. Each success or failure is published as
 * a GZLCheckResult carrying a FunctionResultBean, and durations and errors are also reported
 * through GZLFunctionTrackUtils.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.config.GZLFunctionalConfigManager
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.framework.ScriptCachePathFinder
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.webview.js.MappedJsScriptImpl
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class FunctionLoader {
    /**
     * Start times in epoch milliseconds, keyed by functionKey; loadFunction sets an entry and only
     * the last script's success removes it, so an entry remains after a failure or an empty script
     * list.
     */
    var functionStartTimes: MutableMap<String, Long> = HashMap()
        private set

    @WorkerThread
    private fun executeScript(
        miniApp: MiniApp,
        functionKey: String,
        functionApp: MiniFunctionApp,
        dir: String,
        scripts: List<String>
    ) {
        val size = scripts.size
        GZLLog.info("==functionLOG==", "$functionKey executeScript start")
        // set once a script fails, so the remaining scripts are skipped
        val failure = AtomicBoolean(false)
        scripts.forEach {
            // indexOf gives the first position of a name, so a repeated script name takes the
            // index of its earlier copy.
            val index = scripts.indexOf(it)
            // forEach is inline, so this return leaves executeScript itself; any script reached
            // after onError has set the flag is not evaluated.
            if (failure.get()) return
            val file = File(dir + File.separator + it)

            miniApp.evaluateScript(
                MappedJsScriptImpl(
                    file,
                    ScriptCachePathFinder(file)
                ), object : IGZLResultCallback2<String> {
                    override fun onSuccess(t: String?) {
                        GZLLog.info(
                            "GZLMiniAppFunctionalPackage",
                            "function js $it $index/${size} invoke success"
                        )

                        CheckExtraUtils.logInfo("function js $it index: $index in ${scripts.size} invoke success")
                        // Only the last script's success completes the load; with 3 scripts that
                        // is index 2, and an empty list never reaches here.
                        if (index == size - 1) {
                            miniApp.onFunctionLogicLoaded()
                            publishResult(GZLCheckResult(true, FunctionResultBean(functionKey)))
                            val currentSize = System.currentTimeMillis()
                            val startTime = functionStartTimes[functionKey]
                            // With a start of 1000 and now at 1450 the cost is 450; a missing
                            // start time counts as 0, giving the whole current epoch time.
                            val costTime = currentSize - (startTime ?: 0)
                            GZLFunctionTrackUtils.reportFunctionDuration(
                                functionApp.miniFunctionInfo,
                                miniApp.miniAppId,
                                costTime
                            )
                            functionStartTimes.remove(functionKey)
                        }
                    }

                    override fun onError(error: String?) {
                        GZLLog.debug(
                            "GZLMiniAppFunctionalPackage",
                            "function js invoke failed $error"
                        )
                        GZLFunctionTrackUtils.reportFunctionLoadError(
                            functionApp.miniFunctionInfo,
                            miniApp.miniAppId,
                            error
                        )
                        publishResult(
                            GZLCheckResult(
                                false,
                                "",
                                error,
                                FunctionResultBean(functionKey)
                            )
                        )
                        // The flag is set only after the failure has been reported and published.
                        failure.set(true)
                    }
                }
            )
        }
    }

    private fun publishResult(result: GZLCheckResult<FunctionResultBean>) {
        // Sends the result on the ThingLiveBus channel defined by
        // EventDefineOfGZLInnerFunctionalEvent.
        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).c().send(result)
    }

    /**
     * @param miniApp miniapp, miniapp内部包含后续配置包安装的回调接口
     * @param functionKey 需要加载的function
     */
    @WorkerThread
    fun updateFunctionConfig(miniApp: MiniApp, functionKey: String) {
        // 寻找指定的functionApp
        val functionApp = miniApp.functionApps[functionKey] ?: return
        // Returns without publishing anything if the function app or its info is absent.
        val miniFunctionInfo1 = functionApp.miniFunctionInfo ?: return
        // loadFunction computes the same path from the same inputs, so the config and the scripts
        // come from one directory.
        val dir = GZLSandboxMiniApp.getInstance().getMiniWidgetPath(
            ResourceDownloadType.FUNCTIONAL,
            miniFunctionInfo1,
            functionApp.miniFunctionInfo!!.functionalInfoVO.randomNumber
        )
        CheckExtraUtils.logInfo("function config update ${functionApp.miniFunctionInfo?.miniProgramId} miniProgramId:${functionApp.miniFunctionInfo?.miniProgramId} dir is $dir")
        val configPath =
            GZLMiniAppConfigManager.getConfigFilePath(dir, miniApp)
        // 将配置文件加载到客户端
        functionApp.functionConfig = GZLFunctionalConfigManager.parseFunctionConfig(configPath)

        // Scripts are loaded only after the service is loaded, so the config parsed above is
        // already set when they run.
        miniApp.addServiceLoadedListener {
            ThreadEnv.background()
            loadFunction(miniApp, functionKey)
        }
    }

    @WorkerThread
    fun loadFunction(miniApp: MiniApp, functionKey: String) {
        CheckExtraUtils.logInfo("loadFunction js inject start with $functionKey")
        // 寻找指定的functionApp
        val functionApp = miniApp.functionApps[functionKey] ?: return
        val miniFunctionInfo1 = functionApp.miniFunctionInfo ?: return
        val dir =
            GZLSandboxMiniApp.getInstance().getMiniWidgetPath(
                ResourceDownloadType.FUNCTIONAL,
                miniFunctionInfo1,
                functionApp.miniFunctionInfo!!.functionalInfoVO.randomNumber
            )
        CheckExtraUtils.logInfo("function ${functionApp.miniFunctionInfo?.miniProgramId} miniProgramId:${functionApp.miniFunctionInfo?.miniProgramId} dir is $dir")
        // 动态加载js脚本
        val appServiceConfig =
            GZLFileUtils.readFile(dir + File.separator + "app-service.json")
        // An unreadable or non-string file is parsed as an empty string, and the result may be
        // null.
        val serviceConfig = JSON.parseObject(
            appServiceConfig as? String ?: "",
            GZLServiceConfig::class.java
        )
        // A null config or null script list becomes an empty list, which publishes no result.
        val scripts = serviceConfig?.scripts ?: emptyList()
        // Overwrites any earlier start time for the same key before execution begins.
        functionStartTimes[functionKey] = System.currentTimeMillis()
        executeScript(miniApp, functionKey, functionApp, dir, scripts)
    }

    companion object
}
