package com.calverex.smart.login.core.impl

import com.calverex.smart.login.core.api.IThingLoginConfig
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * The sign-in screens' configuration, read from the app's pack configuration.
 */
internal class ThingLoginConfigImpl : IThingLoginConfig {
    override fun getConfigValue(): String? = PackConfig.getString("login_config", null)
}
