/*
 * Exposes the mesosphere operations as a service by forwarding each call unchanged: launching goes
 * to MesosphereLaunchOperator, fragment lookup to MesosphereViewOperator and quitting to
 * MesosphereQuitManager, and each of these picks a handler by the bean's or the given router name.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesosphereService
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class ActivatorMesosphereServiceImpl : ActivatorMesosphereService() {
    override fun launch(context: Context, data: IMesosphereBean) {
        MesosphereLaunchOperator.launch(context, data)
    }

    override fun getFragment(actionName: ActivatorPlugRouterName): Fragment {
        return MesosphereViewOperator.getFragment(actionName)
    }

    override fun quit(context: Context, data: IMesosphereBean) {
        MesosphereQuitManager.quit(context, data)
    }
}
