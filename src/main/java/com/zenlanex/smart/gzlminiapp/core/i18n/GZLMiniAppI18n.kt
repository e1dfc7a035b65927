package com.zenlanex.smart.gzlminiapp.core.i18n

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import java.io.File

/**
 * A mini app's own strings (`thing.m.miniprogram.i18n.get`): kept in the same file the resource
 * jobs keep them in (`<i18n dir>/<id>[_<channel>]_<language>.json`, the cloud's answer with its
 * "version"), and given to the running mini app as its language config
 * ({"langKey": language, "langContent": {language: strings}}).
 */
object GZLMiniAppI18n {

    private const val TAG = "GZLMiniAppI18n"

    /** The strings last loaded (JSON text of the current language's strings), for the widgets. */
    @Volatile
    private var langData: String? = null

    fun getLangData(): String? = langData

    private fun language(): String = GZLWrapper.getLanguage(GZLMiniAppUtil.getLocale())

    private fun cacheKey(appId: String, channelId: String?): String =
        if (channelId.isNullOrEmpty()) appId else "${appId}_$channelId"

    private fun filePath(type: ResourceDownloadType, appId: String, channelId: String?, language: String): String {
        val key = cacheKey(appId, channelId)
        return GZLSandboxMiniApp.getInstance().getI18nPath(type, key) + File.separator + "${key}_$language.json"
    }

    private fun readStored(path: String): JSONObject? {
        if (!File(path).exists()) return null
        val content = GZLFileUtils.readFile(path)
        if (content.isNullOrEmpty()) return null
        return runCatching { JSON.parseObject(content) }.getOrNull()
    }

    /** The file of a mini app's strings in a language (the envHost/langKey form is the language). */
    @JvmStatic
    fun getFilePath(appId: String, channelId: String?, language: String): String =
        filePath(ResourceDownloadType.MINIAPP, appId, channelId, language)

    fun getLangFilePath(appId: String, channelId: String?, envHost: String?): String =
        getFilePath(appId, channelId, language())

    /** The version of the stored strings of this type, or null when none are stored. */
    @JvmStatic
    fun getI18nVersion(type: ResourceDownloadType, appId: String, version: String?, language: String): String? =
        readStored(filePath(type, appId, null, language))?.getString("version")

    @JvmStatic
    fun getLocalVersion(appId: String, channelId: String?, envHost: String?): String? =
        readStored(getFilePath(appId, channelId, language()))?.getString("version")

    /**
     * Whether the strings must be fetched: none are stored. Stored ones are taken into use here
     * (the caller hands them to the widget when nothing is fetched).
     */
    @JvmStatic
    fun checkUpdate(appId: String, channelId: String?, localVersion: String?, envHost: String?, appKey: String?): Boolean {
        if (localVersion.isNullOrEmpty()) return true
        return !loadI18n(appId, channelId, language())
    }

    /** Takes the stored strings of a language into use; false when none are stored. */
    fun loadI18n(appId: String?, channelId: String?, language: String): Boolean {
        if (appId.isNullOrEmpty()) return false
        val stored = readStored(getFilePath(appId, channelId, language)) ?: return false
        apply(appId, language, stored)
        return true
    }

    /** The package could not be had: the mini app's error page still shows in its language. */
    @JvmStatic
    fun onMiniAppLoadError(type: ResourceDownloadType, appId: String, channelId: String?, envHost: String?) {
        loadI18n(appId, channelId, language())
    }

    /** Fetches the strings newer than [version], keeps and applies them. */
    @JvmStatic
    fun updateI18n(
        appId: String, channelId: String?, version: String?, envHost: String?, appKey: String?,
        callback: IGZLResultCallback2<GZLCheckResult<Any>>?
    ) {
        val language = language()
        GZLAtopRequest().getI18nText(appId, channelId, language, version, object : OnResponseListener<String?> {
            override fun onSuccess(result: BusinessResponseWrapper?, data: String?, type: String?) {
                if (data.isNullOrEmpty() || data == "{}" || data == "true") {
                    // Nothing newer than the stored strings.
                    loadI18n(appId, channelId, language)
                    callback?.onSuccess(GZLCheckResult(true))
                    return
                }
                val saved = saveLangFile(ResourceDownloadType.MINIAPP, appId, channelId, data, envHost, language)
                if (saved.isSuccess) callback?.onSuccess(GZLCheckResult(true)) else callback?.onError(GZLCheckResult(false))
            }

            override fun onFailure(result: BusinessResponseWrapper?, data: String?, type: String?) {
                loadI18n(appId, channelId, language)
                callback?.onError(GZLCheckResult(false, result?.errorCode, result?.errorMsg))
            }
        })
    }

    /**
     * Keeps a mini app's strings as given (the cloud's JSON) and applies them; the result holds
     * the file's path. [panelProductId] is the channel the strings belong to, if any.
     */
    @JvmStatic
    fun saveLangFile(
        type: ResourceDownloadType, miniAppId: String, panelProductId: String?, content: String,
        host: String?, locale: String?
    ): GZLCheckResult<String> {
        val language = locale ?: language()
        val json = runCatching { JSON.parseObject(GZLI18nKeyDebugUtils.processI18nData(content, null, miniAppId)) }.getOrNull()
            ?: return GZLCheckResult(false)
        val path = filePath(type, miniAppId, panelProductId, language)
        if (!GZLFileUtils.writeFile(json.toJSONString().toByteArray(), path)) {
            GZLLog.error(TAG, "saveLangFile: cannot write $path")
            return GZLCheckResult(false)
        }
        apply(miniAppId, language, json)
        return GZLCheckResult(true, path)
    }

    /** Strings that the launch brought (no stored file): applied to the mini app. */
    @JvmStatic
    fun initLang(langJson: JSONObject?, miniAppId: String?, langInfoId: String?) {
        if (langJson == null || miniAppId.isNullOrEmpty()) return
        apply(miniAppId, language(), langJson)
    }

    @JvmStatic
    fun applyI18n(i18nJson: JSONObject?, miniAppId: String?, i18nParam: String?) {
        initLang(i18nJson, miniAppId, i18nParam)
    }

    /** The cloud's answer holds the strings under the language, or is the strings themselves. */
    private fun apply(appId: String, language: String, json: JSONObject) {
        val strings = json.getJSONObject(language)
            ?: json.getJSONObject(language.substringBefore('_'))
            ?: json
        langData = strings.toJSONString()
        val langConfig = JSONObject()
        langConfig["langKey"] = language
        langConfig["langContent"] = JSONObject().also { it[language] = strings }
        GZLMiniAppManager.getInstance().findMiniAppById(appId)?.setLangConfig(langConfig)
    }
}
