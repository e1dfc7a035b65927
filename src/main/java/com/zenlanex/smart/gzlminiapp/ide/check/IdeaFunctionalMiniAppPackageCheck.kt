/*
 * Launches the mini app, then fetches its function entries in a background coroutine. When the
 * builder carries a sub channel, it rewrites the download info of qualifying function apps to
 * point at that channel and turns on debugging for each function app. It then fetches the
 * functional packages and either reports a failed GZLCheckResult through the callback or passes
 * the same builder and callback to runNext. startCheck returns WAITING at once, so the outcome
 * arrives later from the coroutine. destroy cancels that coroutine and clears the stored builder
 * and callback before calling the base class.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppFunctionalPackage
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 针对动态模块中小程序的IDE方式调试，本地代替线上获取动态小程序
 */
class IdeaFunctionalMiniAppPackageCheck : IDEBaseEntranceCheck() {

    /**
     * Set by startCheck and nulled by destroy.
     */
    private var resultCallback: IGZLResultCallback<GZLCheckResult<Any>>? = null
    private var checkBuilder: CheckBuilder? = null
    /**
     * Handle to the coroutine started in startCheck, kept so destroy can cancel it.
     */
    private var fetchJob: Job? = null

    override fun getCheckInfo(): String {
        GZLLog.info(IDEConstants.tag(), "===getCheckInfo=== check miniapp functional Package")
        return GZLMiniAppUtil.getAppContext().getString(R.string.check_functional_package)
    }

    override fun startCheck(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?,
    ): CheckAction {
        checkBuilder = builder
        resultCallback = callback
        // Runs synchronously before the coroutine starts; a null builder or mini app skips the
        // launch.
        builder?.miniApp?.launchApp(builder.appInfo, null)
        GZLLog.info(IDEConstants.tag(), "Start IdeaFunctionalMiniAppPackageCheck")
        // The work runs in GlobalScope and its job is cancelled by destroy(); it uses the
        // local builder and callback, not the fields that destroy() clears.
        fetchJob = GlobalScope.launch {
            // The entry fetch runs on the IO dispatcher, and the loop below reads getFunctionApps
            // only after it returns.
            withContext(Dispatchers.IO) {
                builder?.miniApp?.let { miniApp ->
                    GZLMiniAppFunctionalPackage.getInstance().fetchFunctionEntries(miniApp)
                }
            }
            GZLLog.info(
                IDEConstants.tag(),
                "Complete fetchFunctionEntryInfo: " + builder?.miniApp?.getFunctionApps()?.entries?.joinToString { it.key })

            // Replace or populate minimal FunctionApp info for IDE debugging
            builder?.let { b ->
                b.miniApp?.getFunctionApps()?.let { functionApps ->
                    functionApps.entries.forEach { entry ->
                        // 若存在子通道信息，则使用子通道信息构造 Function 的 downloadInfo
                        if (!b.subChannel.isNullOrEmpty()) {

                            // skip while not the same parent miniapp id
                            if (entry.value.miniFunctionInfo == null ||
                                entry.value.miniFunctionInfo?.miniProgramId == b.miniApp?.getMiniAppId()
                            ) {
                                // Example: for appId "f1" and sub channel S, the new info has
                                // miniProgramId "f1", both download URLs set to S, randomNumber
                                // "ide_f1", sign "sign_f1", versionCode "1.0.0" and versionType
                                // 100.
                                val newInfo = MiniAppInfo().apply {
                                    miniProgramId = entry.value.appId
                                    codeDownloadUrl = b.subChannel
                                    versionType = 100
                                    versionCode = "1.0.0"
                                    functionalInfoVO = FunctionalInfoBean().apply {
                                        codeDownloadUrl = b.subChannel
                                        randomNumber = "ide_" + entry.value.appId
                                        sign = "sign_" + entry.value.appId
                                    }
                                }
                                entry.value.miniFunctionInfo = newInfo
                                entry.value.specialVersion = "1.0.0"
                                GZLLog.info(
                                    IDEConstants.tag(),
                                    "Replaced FunctionApp info for IDE debug: ${entry.value.appId} -> ${b.subChannel}"
                                )
                            }
                        }
                        // Runs for every entry, rewritten or not; an entry whose info is still
                        // null passes a null id.
                        GZLDebugUtil.setDebugEnabled(
                            entry.value.miniFunctionInfo?.miniProgramId,
                            true
                        )
                    }
                }
            }
            GZLLog.info("launch step", "${builder?.miniApp?.getMiniAppId()} function i18n success")

            // The package fetch starts only after the rewrite above, so it works on the sub
            // channel download info.
            val result = withContext(Dispatchers.IO) {
                GZLMiniAppFunctionalPackage.getInstance().fetchFunctionals(builder!!)
            }
            // On failure, the fetch's error code and message go to the callback and runNext is
            // skipped.
            if (!result.isSuccess) {
                GZLLog.info(
                    "launch step",
                    "${builder?.miniApp?.getMiniAppId()} function package failed ${result.errorMessage}"
                )
                callback?.onResult(GZLCheckResult(false, result.errorCode, result.errorMessage))
                return@launch
            }
            runNext(builder, callback)
        }
        // The caller must wait for the callback or runNext, because the check has not finished
        // yet.
        return CheckAction.WAITING
    }

    override fun destroy() {
        GZLLog.debug(IDEConstants.tag(), "IdeaFunctionalMiniAppPackageCheck.destroy")
        // Cancellation takes effect at the coroutine's next suspension point, such as leaving a
        // withContext block, so later steps and the callback are not reached after that.
        fetchJob?.cancel()
        fetchJob = null
        resultCallback = null
        checkBuilder = null
        super.destroy()
    }
}
