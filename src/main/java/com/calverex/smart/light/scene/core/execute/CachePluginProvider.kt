package com.calverex.smart.light.scene.core.execute

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.sdk.api.cache.IThingCachePlugin

/**
 * 缓存插件获取
 */
private val cachePlugin: () -> IThingCachePlugin = {
    PluginManager.service(IThingCachePlugin::class.java)
}
