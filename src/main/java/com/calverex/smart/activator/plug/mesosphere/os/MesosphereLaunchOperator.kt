/*
 * Launches a mesosphere step for a bean, letting an optional custom launch logic service claim the
 * router names it lists and sending every other name to the service that MesosphereInnerOperator
 * finds.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.service.AbsCustomActivatorMesophereLaunchLogicService
import com.calverex.smart.api.service.MicroServiceManager

object MesosphereLaunchOperator : IMesosphereLaunchPlugin {
    /**
     * Resolved once when the object is first initialised; a service registered later is not seen.
     */
    private val launchLogicService: AbsCustomActivatorMesophereLaunchLogicService? =
        MicroServiceManager.getInstance()
            .findService(AbsCustomActivatorMesophereLaunchLogicService::class.java.name) as AbsCustomActivatorMesophereLaunchLogicService?


    override fun launch(context: Context, data: IMesosphereBean) {
        // A null or empty name list means the custom service handles nothing.
        if (launchLogicService != null && launchLogicService.getRouterNames()?.isNotEmpty() == true) {
            if (launchLogicService.getRouterNames()!!.contains(data.actionName)) {
                launchLogicService.launch(context, data)
                return
            }
        }

        val service = MesosphereInnerOperator.getService(data.actionName)
        // Services that do not implement the launch plugin interface are skipped silently.
        if (service != null && service is IMesosphereLaunchPlugin) {
            (service as IMesosphereLaunchPlugin).launch(context, data)
        }
    }
}
