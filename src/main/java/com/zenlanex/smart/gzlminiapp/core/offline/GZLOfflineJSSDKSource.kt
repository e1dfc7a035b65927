/*
 * Copies the packaged JS SDK framework into the framework directory and records its info.
 * frameworkInfo is read lazily from the package's info file. It decides the destination folder,
 * the version check and the saved record. GZLFrameworkManager's status decides whether the copy
 * happens and when.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import java.io.File

internal class GZLOfflineJSSDKSource(offline: GZLOfflineInfoBean) :
    AbsGZLOfflineSourceManager(offline) {

    /**
     * Any read or parse failure is logged and leaves this null, which makes shouldCopy false
     * unless the status is 0.
     */
    private val frameworkInfo by lazy {
        var info: MiniAppFrameworkInfo? = null
        try {
            offline.jssdk?.infoPath?.let { path ->
                val infoPath = File(
                    GZLSandboxMiniApp.getInstance().offlineSandboxManager.rootPath,
                    path
                ).inputStream().reader()
                infoPath.use { reader ->
                    JSONReader(reader).readObject(MiniAppFrameworkInfo::class.java).also { res ->
                        info = res
                    }
                }
            }
        } catch (e: Exception) {
            GZLLog.debug(
                AbsGZLOfflineSourceManager::class.java.simpleName,
                "js sdk info read failed ${e.message}"
            )
        }
        return@lazy info
    }

    @Throws(GZLOfflineException::class)
    override fun copySource() {
        // in status 1 the copy waits for the framework manager's callback
        if (1 == GZLFrameworkManager.getStatus()) {
            // This call then returns at once. The copy, and any GZLOfflineException from it,
            // happen later inside the callback and do not reach this caller.
            GZLFrameworkManager.setDownloadCallback {
                super.copySource()
            }
        } else {
            super.copySource()
        }
    }

    override fun shouldCopy(): Boolean {
        if (GZLFrameworkManager.getStatus() == 0) {
            return true
        }
        // Example: stored randomNumber 7 and packaged 7 give no copy; packaged 8 gives a copy, as
        // does a missing stored record when the packaged number is non-empty.
        if (frameworkInfo?.randomNumber.isNullOrEmpty()) {
            return false
        }
        return GZLStorageManager.getFrameworkInfo()?.randomNumber != frameworkInfo?.randomNumber
    }

    override fun getSourcePath(): String {
        return offline.jssdk?.sourcePath ?: ""
    }

    override fun getDestPath(): String {
        return GZLFrameworkManager.getFrameworkDir(frameworkInfo) ?: ""
    }

    /**
     * Saving the packaged info makes the next shouldCopy see matching numbers and skip.
     */
    override fun onCopied() {
        GZLStorageManager.saveFrameworkInfo(frameworkInfo)
    }
}
