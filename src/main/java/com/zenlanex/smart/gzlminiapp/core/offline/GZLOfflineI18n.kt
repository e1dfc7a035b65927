/*
 * Installs one mini app's translation file from the offline package as a JSON file in that app's
 * i18n storage. copySource picks the Chinese or English entry for appId, parses it and rekeys its
 * strings under the current language key. It writes the result to the path from
 * GZLMiniAppI18n.getFilePath. shouldCopy always lets a missing file be written, but replaces an
 * existing one only for apps marked offline-only.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.I18NData
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.base.utils.ThingFileUtils
import java.io.File
import java.io.FileOutputStream

internal open class GZLOfflineI18n(val appId: String, offline: GZLOfflineInfoBean) : AbsGZLOfflineSourceManager(offline) {

    /**
     * Read once on first use; the source choice and the destination path both depend on it, so
     * they stay consistent within one instance.
     */
    val langKey by lazy {
        GZLWrapper.getLanguage(GZLWrapper.application)
    }

    private fun isChineseLocale(): Boolean {
        return langKey.startsWith("zh", true)
                || langKey.startsWith("zh_cn", true)
                || langKey.startsWith("zh_hans", true)
    }

    override fun onCopied() {
        //Do nothing
    }

    @Throws(GZLOfflineException::class)
    override fun copySource() {
        if (!shouldCopy()) {
            return
        }
        // An empty path from either call, such as when appId has no i18n entry, ends the call
        // without writing.
        if (getSourcePath().isEmpty() || getDestPath().isEmpty()) {
            return
        }
        var lang: I18NData? = null
        try {
            val sourcePath =
                File(GZLSandboxMiniApp.getInstance().offlineSandboxManager.rootPath, getSourcePath())
            JSONReader(sourcePath.inputStream().reader()).use { reader -> reader.readObject(I18NData::class.java) }.also {
                it.langKey = langKey
                val langContent = JSONObject()
                it.langContent?.forEach { lang ->
                    langContent[langKey] = lang.value
                }
                it.langContent = langContent
                lang = it
            }
        } catch (e: Exception) {
            GZLLog.debug(
                AbsGZLOfflineSourceManager::class.java.simpleName,
                "i18n parse error: ${e.message}"
            )
            throw GZLOfflineException(e.message, e)
        }
        // Parsing finishes before the destination is touched, so a parse failure leaves any
        // existing file as it was.
        lang ?: return
        val destFile = File(getDestPath())
        // The bytes are written only when ensureFileExists returns true; otherwise the call
        // returns without error.
        if (ThingFileUtils.ensureFileExists(destFile)) {
            FileOutputStream(destFile).use {
                it.write(JSON.toJSONBytes(lang))
            }
        }
    }

    override fun getSourcePath(): String {
        val lang = offline.miniprograms?.get(appId)?.i18n
        return (if (isChineseLocale()) lang?.zh else lang?.en) ?: ""
    }

    override fun getDestPath(): String {
        return GZLMiniAppI18n.getFilePath(appId, "", langKey)
    }

    override fun shouldCopy(): Boolean {
        return if (File(getDestPath()).exists()) {
            (offline.miniprograms?.get(appId) ?: return false).isOnlyLoadOffline
        } else {
            true
        }
    }
}
