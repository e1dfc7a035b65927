/*
 * Base for copying one packaged offline resource into place. copySource asks the subclass whether
 * to copy, resolves the subclass's source path under the offline sandbox root, copies it to the
 * subclass's destination, then calls onCopied. Subclasses either supply the four hooks or override
 * copySource outright.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLIOFileUtils
import java.io.File

internal abstract class AbsGZLOfflineSourceManager(val offline: GZLOfflineInfoBean) {

    abstract fun shouldCopy(): Boolean

    abstract fun getSourcePath(): String

    abstract fun getDestPath(): String

    abstract fun onCopied()

    @Throws(GZLOfflineException::class)
    open fun copySource() {
        if (!shouldCopy()) {
            return
        }
        val dest = getDestPath()
        val source = getSourcePath()
        // An empty path from either hook means there is nothing to copy, so the call returns
        // without calling onCopied.
        if (dest.isEmpty() || source.isEmpty()) {
            return
        }
        try {
            val sourcePath =
                File(GZLSandboxMiniApp.getInstance().offlineSandboxManager.rootPath, source).absolutePath
            GZLIOFileUtils.copy(sourcePath, dest, true)
            onCopied()
        } catch (e: Exception) {
            GZLLog.debug(
                AbsGZLOfflineSourceManager::class.java.simpleName,
                "offline source copy failed ${e.message}"
            )
            // Failures from the copy or from onCopied are logged and rethrown as one exception
            // type.
            throw GZLOfflineException(e.message, e)
        }
    }

    companion object {

    }
}
