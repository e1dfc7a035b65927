package com.calverex.smart.light.scene.plug

import com.calverex.smart.thingpackconfig.PackConfig

/**
 * The light-scene editor's switch, read from the app's pack config (key `light_scene_feature`,
 * off unless the pack turns it on).
 */
object LightSceneConfig {

    @JvmStatic
    fun isFeatureEnabled(): Boolean = PackConfig.getBoolean("light_scene_feature", false)
}
