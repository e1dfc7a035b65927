/*
 * Quits a mesosphere step with the same precedence as launching: a custom quit logic service
 * handles the router names it lists, and other names go to the service found by
 * MesosphereInnerOperator if that service implements the quit plugin interface.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereQuitPlugin
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.service.AbsCustomActivatorMesophereQuitLogicService
import com.calverex.smart.api.service.MicroServiceManager

/**
 * quit
 */
object MesosphereQuitManager {

    /**
     * Looked up once at object initialisation, so if the service is absent then, it stays null
     * from then on.
     */
    private val quitLogicService: AbsCustomActivatorMesophereQuitLogicService? =
        MicroServiceManager.getInstance()
            .findService(AbsCustomActivatorMesophereQuitLogicService::class.java.name) as AbsCustomActivatorMesophereQuitLogicService?

    private fun quitByLogicService(
        context: Context,
        data: IMesosphereBean
    ): Boolean {
        if (quitLogicService?.getRouterNames() != null) {
            if (quitLogicService.getRouterNames()!!.contains(data.actionName)) {
                quitLogicService.quit(context, data)
                return true
            }
        }
        // False tells quit to try the inner service; this also happens for an empty name list.
        return false
    }

    fun quit(context: Context, data: IMesosphereBean) {
        if (quitByLogicService(context, data)) return
        val service = MesosphereInnerOperator.getService(data.actionName)
        if (service != null && service is IMesosphereQuitPlugin) {
            (service as IMesosphereQuitPlugin).quit(context, data)
        }
    }
}
