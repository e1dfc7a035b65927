/*
 * Stores and looks up a widget's size style name in MMKV, keyed by app ID, page path and original
 * style name.
 */
package com.zenlanex.smart.gzlminiapp.widget.util

import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager

/**
 * 小组件尺寸工具类
 * 记录Widget 自适应长宽尺寸的 key val
 * com.zenlanex.smart.gzlminiapp.widget.util.GZLMiniWidgetSizeCacheUtils
 */
object GZLMiniWidgetSizeCacheUtils {
    fun getWidgetSizeStyleName(appId: String?, pagePath: String?, originWidgetSizeStyleName: String?): String {
        // The parts are concatenated without separators, and null becomes "null"; for example,
        // "a", null, "s" gives the suffix "anulls".
        val key = "KEY_WIDGET_SIZE_CACHE_KEY" + "$appId$pagePath$originWidgetSizeStyleName"
        return GZLMMKVManager.getString2(key)
    }

    fun saveWidgetSizeStyleName(appId: String?, pagePath: String?, originWidgetSizeStyleName: String?, widgetSizeStyleName: String?) {
        val key = "KEY_WIDGET_SIZE_CACHE_KEY" + "$appId$pagePath$originWidgetSizeStyleName"
        GZLMMKVManager.putString(key, widgetSizeStyleName)
    }
}
