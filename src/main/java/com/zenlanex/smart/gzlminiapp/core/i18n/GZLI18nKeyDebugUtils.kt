package com.zenlanex.smart.gzlminiapp.core.i18n

/**
 * The strings as the mini apps get them, each step where key debugging (a string's key shown in
 * its place) would change them. This app turns key debugging on nowhere, so each gives the strings
 * as they came.
 */
object GZLI18nKeyDebugUtils {

    /** A panel's strings (FetchPanel18nJob). */
    @JvmStatic
    fun processI18n(i18nData: String?, productId: String?, miniAppId: String?): String? = i18nData

    /** A mini app's strings (FetchMiniAppI18nJob, GZLMiniAppI18n). */
    @JvmStatic
    fun processI18nData(i18nData: String?, productId: String?, miniAppId: String?): String? = i18nData

    /** A function app's strings (FetchFunctionAppI18nJob). */
    @JvmStatic
    fun applyDebugKeys(i18nData: String?, productId: String?, appId: String?): String? = i18nData

    /** A panel mini app's downloaded strings (GZLPanelI18n). */
    @JvmStatic
    fun getI18nContent(content: String?, lang: String?, appId: String?): String? = content
}
