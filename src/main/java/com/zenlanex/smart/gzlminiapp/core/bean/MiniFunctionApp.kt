/*
 * Mutable per-app state keyed by appId, holding the app's MiniAppInfo, version and strategy
 * strings, language data in raw and parsed form, function config, and flags for service and
 * WebView i18n loading.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject

@Keep
class MiniFunctionApp(val appId: String) {

    var miniFunctionInfo: MiniAppInfo? = null

    var isServiceLoaded: Boolean = false

    /**
     * True only when the info is present and its isRemoved is not true.
     */
    val existStatus: Boolean
        get() = miniFunctionInfo != null && true != miniFunctionInfo?.isRemoved

    var versionType: String? = null

    var strategy: String? = null

    var specialVersion: String? = null

    var langData: String? = null

    var langDataObject: JSONObject? = null

    var isWebViewI18NLoaded: Boolean = false

    var functionConfig: GZLFunctionConfig? = null
}
