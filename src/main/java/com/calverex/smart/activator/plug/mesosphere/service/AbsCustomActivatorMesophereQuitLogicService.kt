package com.calverex.smart.activator.plug.mesosphere.service

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.api.service.MicroService

/**
 * An app's own quit logic for some of the activator's plug-ins: for the plug-ins it names, it
 * quits in place of the built-in ones.
 */
abstract class AbsCustomActivatorMesophereQuitLogicService : MicroService() {
    abstract fun getRouterNames(): List<ActivatorPlugRouterName>?

    abstract fun quit(context: Context, data: IMesosphereBean)
}
