package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.common.ktx.serviceOf

/**
 * The add-device entrance for the home and device list: goes through the registered
 * [AbsActivatorEntranceService]; with none registered nothing happens.
 */
object ThingDeviceActivatorManager {
    fun startActivator(activity: Activity) {
        startActivatorWithBundle(activity, null)
    }

    fun startActivatorWithBundle(activity: Activity, bundle: Bundle?) {
        serviceOf<AbsActivatorEntranceService>()?.startActivator(activity, bundle)
    }

    fun registerActiveListener(listener: IThingDeviceActiveListener) {
        serviceOf<AbsActivatorEntranceService>()?.registerDeviceActiveListener(listener)
    }

    fun unregisterActiveListener(listener: IThingDeviceActiveListener) {
        serviceOf<AbsActivatorEntranceService>()?.unregisterDeviceActiveListener(listener)
    }
}
