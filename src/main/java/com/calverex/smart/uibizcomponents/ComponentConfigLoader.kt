package com.calverex.smart.uibizcomponents

import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds each business component's configuration: the app's custom config names a style for a
 * component, and the loader takes that style's entry ("name-style") from the built-in table.
 */
object ComponentConfigLoader {

    private val componentsConfigMap: MutableMap<String, ComponentsConfigBean> = ConcurrentHashMap()
    private val componentStyles: MutableMap<String, String> = ConcurrentHashMap()

    @JvmStatic
    fun getComponentsConfigMap(): Map<String, ComponentsConfigBean> = componentsConfigMap

    /** The style number under which [name]'s config was loaded, or null when it wasn't. */
    @JvmStatic
    fun getStyle(name: String): String? = componentStyles[name]

    /** The names of the components whose config has been loaded. */
    @JvmStatic
    fun getLoadedComponents(): Set<String> = componentsConfigMap.keys

    /**
     * Loads the configs of the components that [customConfig] names (component name to style
     * number) and returns those that were found, with their styles.
     */
    @JvmStatic
    fun load(customConfig: Map<String, String>): Map<String, String> {
        val all = UiStyleConfigJsonContentTool.getInstance().allUiBizCmpConfigMap
        val loaded = LinkedHashMap<String, String>()
        for ((name, style) in customConfig) {
            val bean = all[name]?.get("$name-$style") ?: continue
            componentsConfigMap[name] = bean
            componentStyles[name] = style
            loaded[name] = style
        }
        return loaded
    }
}
