/*
 * Defines the contract each prefetch transport implements and the helpers they share:
 * resolveParams turns a prefetch's string map into request parameters by substituting {{variable}}
 * placeholders from the mini app and the wrapper, and buildCacheKey joins a fetch key and a mini
 * app id, e.g. "k1" and "app9" give "k1_app9".
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean

/** One prefetch request of a mini app (an ATOP or a highway API), answered through the callback. */
interface IGZLPreFetchRequest {
    fun fetch(preFetch: GZLPreFetchBean, miniApp: MiniApp, callback: IGZLResultCallback<Any?>)
}

/** The kind of API a prefetch names: a highway path ("a/b") or an ATOP API name. */
enum class PreFetchAPIType {
    ATOP,
    HIGHWAY,
}

/**
 * A value containing {{name}} is replaced whole by the variable's value, not spliced into its
 * text; a trailing "?" makes the variable optional, so an empty result becomes "" instead of an
 * IllegalArgumentException. A null map yields an empty map.
 */
fun resolveParams(data: Map<String, String>?, miniApp: MiniApp): Map<String, String> {
    return data?.let { map ->
        buildMap {
            map.forEach {
                val key = it.key
                var value: String? = it.value
                val regex = "\\{\\{(.*?)\\}\\??".toRegex()
                val matchResult = regex.find(it.value)
                // 该值是一个变量
                if (matchResult != null) {
                    val variableKey = matchResult.groupValues[1]
                    val valueEmpty = it.value.endsWith("?")
                    value = resolveVariable(miniApp, variableKey)
                    // query.* names read the launch bundle instead: "{{query.roomId}}" looks up
                    // "roomId", and if it is absent and the value has no trailing "?",
                    // resolveParams throws.
                    if (variableKey.startsWith("query.")) {
                        value = miniApp.launchBundle.get(variableKey.replace("query.", ""))?.toString()
                    }
                    if (!valueEmpty && value.isNullOrEmpty()) {
                        throw IllegalArgumentException("Value for key $variableKey is empty")
                    }
                }
                put(key, value ?: "")
            }
        }
    } ?: emptyMap()
}

/**
 * Names outside this table come back unchanged, so they never count as empty.
 */
private fun resolveVariable(app: MiniApp, s: String): String? {
    return when (s) {
        "devId" -> app.entryPath
        "groupId" -> app.launchTime.toString()
        "productId" -> GZLWrapper.instance.getPanelProductId(app.entryPath, app.launchTime)
        "appId" -> GZLWrapper.instance.getAppKey()
        "homeId" -> GZLWrapper.instance.getLoginTime().toString() // 这个是家庭ID
        "timestamp" -> System.currentTimeMillis().toString()
        "phoneCode" -> GZLWrapper.instance.getSessionId()
        else -> s
    }
}

fun buildCacheKey(fetchKey: String, miniAppId: String): String {
    return "${fetchKey}_${miniAppId}"
}
