package com.calverex.smart.uibizcomponents

import android.content.Context
import com.alibaba.fastjson.JSON
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's facade switches: which business components are shown and which features are on.
 * loadConfig reads them from the asset [CONFIG_ASSET], a JSON object of name to boolean; a name
 * that it doesn't hold (or an app without the asset) is shown and on.
 */
object FacadeUiConfigLoader {

    const val CONFIG_ASSET = "facade_ui_config.json"

    private val switches: MutableMap<String, Boolean> = ConcurrentHashMap()

    @JvmStatic
    fun loadConfig(context: Context) {
        val names = context.assets.list("")
        if (names == null || !names.contains(CONFIG_ASSET)) return
        val text = context.assets.open(CONFIG_ASSET).bufferedReader().use { it.readText() }
        val config = JSON.parseObject(text) ?: return
        for (key in config.keys) {
            switches[key] = config.getBooleanValue(key)
        }
    }

    @JvmStatic
    fun isComponentVisible(componentName: String): Boolean = switches[componentName] ?: true

    @JvmStatic
    fun isEnabled(key: String): Boolean = switches[key] ?: true
}
