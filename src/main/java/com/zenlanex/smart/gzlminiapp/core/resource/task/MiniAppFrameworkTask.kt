/*
 * Prepares the JS framework that the mini app runs on. A configured debug framework is preferred;
 * otherwise the release framework held by GZLFrameworkManager is used. resolveFramework reuses a
 * valid current framework, joins a download already in progress, or starts a preload, and every
 * release download path finishes through handleDownloadResult. After success, onSucceeded stores
 * the framework on the MiniApp input and reads its feature file to set the JSON channel flag.
 * Completion may arrive from a pool thread or a manager callback rather than from run itself.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils

/**
 * MiniApp JS框架资源任务
 * <p>
 * 处理 JS 框架资源准备：检查缓存、远程下载
 */
class MiniAppFrameworkTask(container: TaskContainer) : Task<MiniAppFrameworkInfo>(container),
    Loggable by Tag("MiniAppFrameworkTask(#{id})") {

    val miniApp by newInputDelegate<MiniApp>()
    val frameworkInfo by newOutputDelegate()

    override fun run() {
        val debugUrl = GZLDebugUtil.getDebugFrameworkUrl()
        val debugVersion = GZLDebugUtil.getDebugFrameworkVersion()

        val currentFramework = GZLFrameworkManager.getCurrentInfo()
        // The URL's hash, as a string, tags a debug framework; a null URL gives "0".
        val debugHashCode = (debugUrl?.hashCode() ?: 0).toString()

        // Both URL and version must be non-empty, and a current framework whose randomNumber
        // equals the hash skips downloading the same debug URL again.
        if (!debugUrl.isNullOrEmpty() && !debugVersion.isNullOrEmpty() && currentFramework?.randomNumber != debugHashCode) {
            val debugFramework = MiniAppFrameworkInfo()
            debugFramework.jssdkVersion = debugVersion
            debugFramework.jssdkUrl = debugUrl
            debugFramework.randomNumber = debugHashCode
            debugFramework.versionStatus = 255
            downloadDebugFramework(debugFramework)
            return
        }

        resolveFramework()
    }

    private fun resolveFramework() {
        val status = GZLFrameworkManager.getStatus()
        GZLMiniAppManager.isEnabled()

        // Status 2 with a valid current framework completes without any download; with an invalid
        // one it falls to the else branch below and starts a preload.
        if (status == 2) {
            val currentInfo = GZLFrameworkManager.getCurrentInfo()
            if (currentInfo != null && GZLFrameworkManager.isFrameworkValid(currentInfo)) {
                notifyComplete(currentInfo)
                return
            }
        }

        // Status 1 joins the running download instead of starting another; every other status
        // starts a preload.
        if (status == 1) {
            GZLFrameworkManager.addDownloadCallback { handleDownloadResult(it) }
        } else {
            GZLFrameworkManager.preloadWithCallback { handleDownloadResult(it) }
        }
    }

    private fun downloadDebugFramework(debugFramework: MiniAppFrameworkInfo) {
        // Runs on the pool, so completion or error is reported off the caller's thread; only the
        // return value 90909090 counts as success.
        ThreadPoolManager.execute {
            val rtn = GZLFrameworkManager.downloadFramework(debugFramework)
            if (rtn == 90909090) {
                notifyComplete(debugFramework)
            } else {
                notifyError(RuntimeException("Download debug framework failed: $rtn"))
            }
        }
    }

    /**
     * A null result counts as failure; on success the completed value is read back from the
     * manager, not from checkResult.
     */
    private fun handleDownloadResult(checkResult: GZLCheckResult<*>?) {
        if (checkResult != null && checkResult.isSuccess) {
            val info = GZLFrameworkManager.getCurrentInfo()
            if (info != null) {
                this.info { "MiniApp framework package is ready: ${info.jssdkVersion}" }
                notifyComplete(info)
            } else {
                val errorMsg = "Framework info is null after download"
                errorMessage(errorMsg)
                notifyError(ResourceTaskException(MiniAppErrorDescription(10001, errorMsg)))
            }
        } else {
            errorMessage("Download MiniApp framework failed: ${checkResult?.errorCode}, ${checkResult?.errorMessage}")
            notifyError(buildDownloadError(checkResult))
        }
    }

    /**
     * A numeric code is used as the description code directly, e.g. "3" gives
     * MiniAppErrorDescription(3). A non-numeric code falls back to 10001 with the result's
     * message, and a null result gives 10001 with "Unknown error".
     */
    private fun buildDownloadError(checkResult: GZLCheckResult<*>?): ResourceTaskException {
        return if (checkResult != null) {
            val errorCode = checkResult.errorCode.toIntOrNull()
            if (errorCode != null) {
                ResourceTaskException(MiniAppErrorDescription(errorCode), "Download release framework failed: ${checkResult.errorMessage}")
            } else {
                ResourceTaskException(MiniAppErrorDescription(10001, checkResult.errorMessage), "Download release framework failed: ${checkResult.errorMessage}")
            }
        } else {
            ResourceTaskException(MiniAppErrorDescription(10001, "Unknown error"), "Download release framework failed: unknown error")
        }
    }

    /**
     * Runs after the task succeeds and requires the MiniApp input; the tracking update follows the
     * frameworkInfo assignment so it sees the new version.
     */
    override fun onSucceeded(result: MiniAppFrameworkInfo) {
        val miniApp = miniApp.requireValue()
        miniApp.frameworkInfo = result
        GZLMiniAppTrackUtils.updateJssdkVersion(miniApp)

        val featureFile = GZLFrameworkManager.getFeatureFile(result)
        // A missing feature file, a JSON parse failure or an absent key all give false;
        // {"androidSupportJSONChannel":true} gives true.
        val configured =
            featureFile?.readText()?.runCatching { JSON.parseObject(this) }
                ?.getOrNull()?.getBoolean("androidSupportJSONChannel") ?: false
        miniApp.setConfigured(configured)

        info { "Use js framework: version=${miniApp.frameworkInfo.jssdkVersion}, supportRawDataChannel=$configured" }
    }
}
