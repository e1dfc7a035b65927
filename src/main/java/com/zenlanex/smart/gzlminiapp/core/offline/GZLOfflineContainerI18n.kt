/*
 * Loads the container's translation file from the offline package into GZLContainerI18n instead of
 * copying a file. copySource picks the Chinese or English file by device language, parses it and
 * stores its strings under the current language key. It then hands the result to GZLContainerI18n,
 * and it runs only while that holder reports nothing loaded.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.I18NData
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

internal class GZLOfflineContainerI18n(offline: GZLOfflineInfoBean) : AbsGZLOfflineSourceManager(offline) {

    /**
     * Read once on first use, so a later language change is not seen here, unlike isChineseLocale,
     * which reads the language on every call.
     */
    private val langKey by lazy {
        GZLWrapper.getLanguage(GZLWrapper.application)
    }

    private fun isChineseLocale(): Boolean {
        val language = GZLWrapper.getLanguage(GZLWrapper.application)
        return language.startsWith("zh", true)
                || language.startsWith("zh_cn")
                || language.startsWith("zh_hans")
    }

    @Throws(GZLOfflineException::class)
    override fun copySource() {
        if (!shouldCopy()) {
            return
        }
        // A missing baseI18n, or a missing file entry for the chosen language, ends the call with
        // nothing loaded.
        val source = if (isChineseLocale()) offline.baseI18n?.zh else offline.baseI18n?.en
        if (source == null) {
            return
        }
        var lang: I18NData? = null
        try {
            val sourcePath = File(GZLSandboxMiniApp.getInstance().offlineSandboxManager.rootPath, source)
            // The reader is closed by use. Any read or parse error goes to the catch below and is
            // rethrown as GZLOfflineException, leaving GZLContainerI18n unchanged.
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
            GZLLog.error(
                AbsGZLOfflineSourceManager::class.java.simpleName,
                "container i18n parse error: ${e.message}"
            )
            throw GZLOfflineException(e.message, e)
        }
        GZLContainerI18n.setI18nData(lang ?: return)
    }

    override fun onCopied() {
        // do nothing
    }

    /**
     * Both paths are empty because the overridden copySource never uses them.
     */
    override fun getSourcePath(): String {
        return ""
    }

    override fun getDestPath(): String {
        return ""
    }

    override fun shouldCopy(): Boolean {
        return !GZLContainerI18n.isLoaded()
    }
}
