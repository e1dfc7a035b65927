/*
 * Rewrites a home-page layout JSON template only when the component list has a device card marked
 * hidden: the container becomes a list with a top card padding of 10, and the plugin array holds a
 * single plugin entry; otherwise the template is returned unchanged.
 */
package com.calverex.smart.homepage.utils

import com.calverex.smart.dpcore.backendng.bean.UIComponent
import org.json.JSONArray
import org.json.JSONObject

object DpcUtils {

    /**
     * 构建列表布局 JSON 字符串
     *
     * @param tempJson 布局模板 JSON
     * @param components 首页组件列表
     * @return 布局 JSON 字符串
     */
    @JvmStatic
    fun buildListLayoutJson(tempJson: String?, components: List<UIComponent>?): String {
        val hasHiddenDeviceCard = hasHiddenDeviceCard(components)
        if (hasHiddenDeviceCard) {
            // JSONObject throws JSONException for a null or empty template, and getJSONObject
            // throws if container or config is absent.
            val layout = JSONObject(tempJson ?: "")
            val container = layout.getJSONObject("container")
            container.put("name", "list")
            val config = container.getJSONObject("config")
            config.put("cardPadding", JSONObject().put("top", 10))
            container.put("config", config)

            val plugins = JSONArray()
            val plugin = JSONObject().put("name", "ThingMainPageAreaPlugin")
            plugins.put(plugin)

            layout.put("container", container)
            // Replaces any plugin array already in the template with this one-entry array.
            layout.put("plugin", plugins)
            return layout.toString()
        }

        return tempJson ?: ""
    }

    /**
     * 检查 UI 组件列表中是否包含指定 key 的隐藏组件
     *
     * @param components UI 组件列表
     * @return 是否存在
     */
    @JvmStatic
    fun hasHiddenDeviceCard(components: List<UIComponent>?): Boolean {
        // Only hidden == 1 counts, so a null or empty list gives false.
        return components?.firstOrNull {
            it.componentKey == "homeDeviceCard" && it.hidden == 1
        } != null
    }
}
