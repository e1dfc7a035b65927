/*
 * Plug-in launched by the mesosphere that opens the add-device entrance page through the URL
 * router's config_device route.
 */
package com.calverex.smart.activator.home.entrance

import android.content.Context
import com.calverex.smart.activator.home.entrance.plug.api.ActivatorHomeEntranceService
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.api.router.UrlRouter

/**
 * The home-entrance plug-in: opens the add-device entrance page by its route, config_device.
 */
class ActivatorHomeEntranceServiceImpl : ActivatorHomeEntranceService(), IMesosphereLaunchPlugin {
    /**
     * The launch bean is not read, so every call opens the same page from the given context.
     */
    override fun launch(context: Context, data: IMesosphereBean) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "config_device"))
    }
}
