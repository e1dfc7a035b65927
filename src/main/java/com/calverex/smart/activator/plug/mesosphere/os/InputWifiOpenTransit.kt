package com.calverex.smart.activator.plug.mesosphere.os

import android.app.Activity
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiOperate
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean

/**
 * Opens the Wi-Fi input screen by launching a bean tagged INPUT_WIFI that carries the device id
 * and result callback.
 */
object InputWifiOpenTransit : IThingWifiOperate {
    private var callback: IThingWifiInputOperateCallback? = null

    override fun inputWifi(context: Activity?, devId: String?, callback: IThingWifiInputOperateCallback?) {
        // A null context returns before anything is launched.
        if (context == null) return
        // The callback travels with the bean; no reference to it is kept here.
        this.callback = null
        val bean = MesosphereBean(ActivatorPlugRouterName.INPUT_WIFI).apply {
            this.devId = devId
            inputWifiResultCallback = callback
        }
        MesosphereLaunchOperator.launch(context, bean)
    }
}
