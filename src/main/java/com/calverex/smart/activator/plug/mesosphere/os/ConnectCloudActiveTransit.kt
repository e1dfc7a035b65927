/*
 * Turns an activation request into a MesosphereBean for the cloud-activation route, carrying the
 * device list and response callback, and launches it through MesosphereLaunchOperator.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import android.app.Activity
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.config.api.IResponse
import com.calverex.smart.activator.plug.mesosphere.api.IThingActivator
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.sdk.bean.DeviceBean

object ConnectCloudActiveTransit :
    IThingActivator {

    override fun activate(activity: Activity?, devs: List<DeviceBean>?, response: IResponse?) {
        // Without an activity nothing is launched and the response is never called.
        if (activity == null) return
        val bean = MesosphereBean(ActivatorPlugRouterName.CONNECT_CLOUD_ACTIVE).apply {
            deviceBeans = devs
            this.response = response
        }
        MesosphereLaunchOperator.launch(activity, bean)
    }
}
