package com.calverex.smart.activator.plug.mesosphere

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.api.service.MicroService

/**
 * The activator's switchboard between its plug-ins: launches the plug-in a bean names, hands out
 * its page, and quits it.
 */
abstract class ActivatorMesosphereService : MicroService() {
    abstract fun launch(context: Context, data: IMesosphereBean)

    abstract fun getFragment(actionName: ActivatorPlugRouterName): Fragment

    abstract fun quit(context: Context, data: IMesosphereBean)
}
