package unnamed

import com.calverex.smart.thingpackconfig.PackConfig

/**
 * Whether the app shows the smart (intelligence) tab's page: the pack config
 * `is_smart_tab_support`, on unless the pack turns it off (the key was chosen here).
 */
object TabFeatureGate {
    @JvmStatic
    fun isEnabled(): Boolean = PackConfig.getBoolean("is_smart_tab_support", true)
}
