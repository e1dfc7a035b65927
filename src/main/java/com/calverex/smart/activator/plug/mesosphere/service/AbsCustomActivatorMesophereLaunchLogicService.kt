package com.calverex.smart.activator.plug.mesosphere.service

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.api.service.MicroService

/**
 * An app's own launch logic for some of the activator's plug-ins: for the plug-ins it names, it
 * launchs in place of the built-in ones.
 */
abstract class AbsCustomActivatorMesophereLaunchLogicService : MicroService() {
    abstract fun getRouterNames(): List<ActivatorPlugRouterName>?

    abstract fun launch(context: Context, data: IMesosphereBean)
}
