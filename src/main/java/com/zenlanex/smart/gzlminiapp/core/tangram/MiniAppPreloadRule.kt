/*
 * Parses the preloadFiles entry of the miniApp:Framework group, a JSON object that maps each key
 * to a list of strings. For example, {"a":["x","y"]} gives a mapped to [x, y]. Each read parses
 * the value again.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

object MiniAppPreloadRule : GZLBaseRule("miniApp:Framework"), Loggable by Tag("MiniAppPreloadRule") {

    val preloadFiles: Map<String, List<String>>?
        get() {
            val preloadString = getStringValue("preloadFiles")
            return try {
                if (preloadString.isNullOrEmpty()) {
                    null
                } else {
                    Gson().fromJson<Map<String, List<String>>>(
                        preloadString,
                        object : TypeToken<Map<String, List<String>>>() {}.type
                    )
                }
            } catch (e: Exception) {
                // Malformed JSON is logged and yields null, the same result as a missing or empty
                // value.
                error(e) { "Parse preload files failed" }
                null
            }
        }
}
