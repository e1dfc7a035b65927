package com.calverex.smart.loader

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The widgets' UI configs: each theme id (or config key) names a JSON object of style values
 * (colours, fonts, sizes) that a widget reads into its own config bean. loadConfig(context) reads
 * them from the asset [CONFIG_ASSET], a JSON object of id to config; an app without the asset, or
 * an id it doesn't hold, gives null and the widget keeps its own style.
 */
object UiConfigLoader {

    const val CONFIG_ASSET = "ui_config.json"

    private val configs: MutableMap<String, JSONObject> = ConcurrentHashMap()

    @JvmStatic
    fun loadConfig(context: Context) {
        val names = context.assets.list("")
        if (names == null || !names.contains(CONFIG_ASSET)) return
        val text = context.assets.open(CONFIG_ASSET).bufferedReader().use { it.readText() }
        val all = JSON.parseObject(text) ?: return
        for (key in all.keys) {
            all.getJSONObject(key)?.let { configs[key] = it }
        }
    }

    /** The config that [key] names, as a [clazz]; null when none was loaded under it. */
    @JvmStatic
    fun <T> loadConfig(key: String?, clazz: Class<T>): T? {
        if (key.isNullOrEmpty()) return null
        return configs[key]?.toJavaObject(clazz)
    }

    /** The config of a theme id, as a [clazz]; null when none was loaded under it. */
    @JvmStatic
    fun <T> parseConfig(themeId: String?, clazz: Class<T>): T? = loadConfig(themeId, clazz)

    /** A style given as JSON text, as a [clazz]; null for empty text. */
    @JvmStatic
    fun <T> parse(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return JSON.parseObject(json, clazz)
    }
}
