package com.calverex.smart.light.scene.core.execute

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingGroupPlugin

/**
 * 组插件获取
 */
private val iGroupPlugin: () -> IThingGroupPlugin = {
    PluginManager.service(IThingGroupPlugin::class.java)
}
