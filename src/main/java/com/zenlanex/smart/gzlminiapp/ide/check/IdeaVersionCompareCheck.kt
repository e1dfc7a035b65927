/*
 * Checks that the IDE's project matches this app's container before the mini app opens. check
 * stores the builder and callback and asks the IDE over JSON-RPC for its basic params. onSuccess
 * then compares each kit version, then the jssdk version, and runs the next check only when both
 * pass. When the jssdk framework is not ready yet, checkJssdkVersion starts or joins its download
 * and returns a pending result. onFrameworkDownloaded later repeats the comparison and resumes the
 * chain from the stored fields.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.ide.VersionNumberComparator
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEBasicParamsBean
import com.zenlanex.smart.gzlminiapp.ide.callback.IGZLRPCCallback
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

class IdeaVersionCompareCheck : IDEBaseEntranceCheck(), IGZLRPCCallback<GZLIDEBasicParamsBean> {

    private var callback: IGZLResultCallback<GZLCheckResult<Any?>?>? = null
    private var checkBuilder: CheckBuilder? = null

    override fun check(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any?>?>?
    ): CheckAction {
        GZLLog.debug(IDEConstants.TAG + " IdeaVersionCompareCheck", " start IdeaVersionCompareCheck...")
        this.callback = callback
        this.checkBuilder = builder
        JsonRPC2.getBasicParams(this)
        return CheckAction.WAITING
    }

    private fun checkKitVersions(kits: Map<String, String?>): GZLCheckResult<Any?> {
        val localKits = GZLMiniAppVersion.getContainerKits()
        // Local kit names are keyed with hyphens removed and lowercased, so they match IDE names
        // written either way; for example, Map-Kit and mapkit both become mapkit.
        val lowerCaseKits: MutableMap<String, String> = HashMap()
        for ((key, value) in localKits) {
            lowerCaseKits[key.replace("-", "").lowercase(Locale.ROOT)] = value
        }

        val ideKits: MutableMap<String, String?> = LinkedHashMap<String, String?>()
        ideKits.putAll(kits)
        // The two base kit names are dropped from the IDE's copy, so they are never compared.
        ideKits.remove(T_Y_Replace.upperTy() + "Kit")
        ideKits.remove(T_Y_Replace.lowerTy() + "-kit")
        for (entry in ideKits.entries) {
            val name = entry.key.replace("-", "").lowercase(Locale.ROOT)
            val localVersion = lowerCaseKits[name]
            try {
                // A kit fails only when the comparator returns -1, meaning the local version is
                // older than the IDE's: local 2.0.0 against IDE 2.1.0 fails, and any other result
                // passes. A kit that the IDE lists but the container lacks is compared with a null
                // local version.
                if (VersionNumberComparator.compareSuffixedVersion(
                        localVersion, entry.value
                    ) == -1
                ) {
                    val message =
                        String.format(
                            GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_kit_match_error),
                            entry.key,
                            entry.value
                        )
                    GZLLog.error(IDEConstants.TAG, message)
                    return GZLCheckResult(false, message)
                }
            } catch (e: Exception) {
                val message =
                    String.format(
                        GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_kit_match_error),
                        entry.key,
                        entry.value
                    )
                GZLLog.error(IDEConstants.TAG, message)
                return GZLCheckResult(false, message)
            }
        }
        return GZLCheckResult(true)
    }

    /**
     * 默认IDE的值总是小于本地的值才可用(否则不兼容时，不允许使用)
     */
    private fun checkJssdkVersion(jssdkVersion: String): GZLCheckResult<Boolean?> {
        if (jssdkVersion.isEmpty()) {
            return GZLCheckResult(false, "10001", "get jssdk version fail")
        }
        when (GZLFrameworkManager.getStatus()) {
            // framework is ready
            2 -> {
                val curJssdkVersion: String = GZLFrameworkManager.getJssdkVersion() ?: ""
                if (curJssdkVersion.isEmpty()) {
                    return GZLCheckResult(false, "10001", "jssdk version is empty")
                }
                // The IDE version is accepted only when the comparator returns 1, meaning the
                // local jssdk is strictly newer; IDE 1.2.0 against local 1.3.0 passes.
                val result = isCurrentNewer(jssdkVersion, curJssdkVersion)
                return GZLCheckResult(result, "10001", "jssdk version not match")
            }

            // framework download failed
            -1 -> {
                return GZLCheckResult(false, "10001", "jssdk download failed")
            }

            else -> {
                // The check goes on once the framework is there: a running download (status 1) is
                // joined, otherwise one is started, as MiniAppFrameworkCheck does.
                if (GZLFrameworkManager.getStatus() == 1) {
                    GZLFrameworkManager.addDownloadCallback { result: GZLCheckResult<*>? ->
                        onFrameworkDownloaded(jssdkVersion, result)
                    }
                } else {
                    GZLFrameworkManager.preloadWithCallback { result: GZLCheckResult<*>? ->
                        onFrameworkDownloaded(jssdkVersion, result)
                    }
                }
                // A false result carrying true as data marks the check as pending, which onSuccess
                // and onFrameworkDownloaded use to wait instead of failing.
                return GZLCheckResult(false, true)
            }
        }
    }

    /**
     * The framework download of a pending jssdk check ended: a failure ends the check, a success
     * compares the versions and, when they match, runs the next check.
     */
    private fun onFrameworkDownloaded(jssdkVersion: String, result: GZLCheckResult<*>?) {
        // A null or failed download result ends the chain with that result's error code and
        // message.
        if (result == null || !result.isSuccess) {
            callback?.onResult(GZLCheckResult(false, result?.errorCode, result?.errorMessage))
            return
        }
        val checkResult = checkJssdkVersion(jssdkVersion)
        if (checkResult.isSuccess) {
            runNext(checkBuilder, callback)
        } else if (checkResult.data != true) {
            callback?.onResult(GZLCheckResult(false, checkResult.errorCode, checkResult.errorMessage))
        }
    }

    // localVersion > ideVersion: true
    private fun isCurrentNewer(
        ideVersion: String,
        localVersion: String
    ): Boolean {
        return 1 == VersionNumberComparator.compareSuffixedVersion(localVersion, ideVersion)
    }

    override fun onSuccess(result: GZLIDEBasicParamsBean?) {
        if (result == null) {
            callback?.onResult(GZLCheckResult(false, "10001", "get basic params fail"))
            return
        }
        // Whether the IDE project is a widget is passed to the builder's forced flag before any
        // version is compared.
        checkBuilder?.setForced(result.isWidget)
        val kitsCheckResult =
            checkKitVersions(result.kits ?: emptyMap())
        if (!kitsCheckResult.isSuccess) {
            GZLLog.warn(IDEConstants.TAG + " IdeaVersionCompareCheck", " KIT compare error")
            callback?.onResult(kitsCheckResult)
            return
        }

        val jssdkCheckResult = checkJssdkVersion(result.jssdkVersion ?: "")
        // A real jssdk failure is reported with only its success flag and message; its error code
        // is not passed on.
        if (!jssdkCheckResult.isSuccess && jssdkCheckResult.data != true) {
            GZLLog.warn(IDEConstants.TAG + " IdeaVersionCompareCheck", "framework compare error")
            callback?.onResult(GZLCheckResult(jssdkCheckResult.isSuccess, jssdkCheckResult.errorMessage))
            return
        }
        // A pending jssdk check returns without reporting and leaves the chain to
        // onFrameworkDownloaded.
        if (!jssdkCheckResult.isSuccess && jssdkCheckResult.data == true) {
            return
        }
        GZLLog.info(IDEConstants.TAG + " IdeaVersionCompareCheck", "rpc onSuccess")
        runNext(checkBuilder, callback)
    }

    override fun onError(msg: String) {
        GZLLog.error(IDEConstants.TAG, msg)
        // RPC errors end the chain with code 10001 and the IDE's message.
        callback?.onResult(GZLCheckResult(false, "10001", msg))
    }

    companion object
}
