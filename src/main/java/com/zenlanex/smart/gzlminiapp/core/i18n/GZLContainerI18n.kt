package com.zenlanex.smart.gzlminiapp.core.i18n

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * The container's own strings (its base i18n) in the app's language: set from the offline package
 * (GZLOfflineContainerI18n) or fetched from the cloud (`thing.m.miniprogram.i18n.base.get`), whose
 * answer is kept in storage for the next start. Written from its callers (the container i18n
 * check and task, the offline copy).
 */
object GZLContainerI18n {

    @Volatile
    private var data: I18NData? = null

    fun isLoaded(): Boolean = data != null

    /** Loaded, or a copy kept in storage by an earlier fetch for the same language. */
    fun isReady(): Boolean {
        if (isLoaded()) return true
        val stored = parse(GZLStorageManager.getContainerBaseI18n()) ?: return false
        if (stored.langKey != null && stored.langKey != langKey()) return false
        data = stored
        return true
    }

    /** One of the container's strings, null when none is loaded under the key. */
    fun getString(key: String): String? = data?.langContent?.getString(key)

    fun setI18nData(lang: I18NData) {
        data = lang
    }

    fun load(listener: OnResponseListener<String>) {
        val langKey = langKey()
        GZLAtopRequest().getBaseI18n(langKey, data?.version ?: "", object : OnResponseListener<String> {
            override fun onSuccess(bizResponse: BusinessResponseWrapper?, bizResult: String?, apiName: String?) {
                val lang = parse(bizResult)
                if (lang == null) {
                    listener.onFailure(bizResponse, bizResult, apiName)
                    return
                }
                if (lang.langKey == null) lang.langKey = langKey
                data = lang
                GZLStorageManager.setContainerBaseI18n(JSON.toJSONString(lang))
                listener.onSuccess(bizResponse, bizResult, apiName)
            }

            override fun onFailure(bizResponse: BusinessResponseWrapper?, bizResult: String?, apiName: String?) {
                listener.onFailure(bizResponse, bizResult, apiName)
            }
        })
    }

    private fun langKey(): String = GZLWrapper.getLanguage(GZLWrapper.application)

    private fun parse(json: String?): I18NData? {
        if (json.isNullOrEmpty()) return null
        return try {
            JSON.parseObject(json, I18NData::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
