package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.plug.mesosphere.api.IThingActivator
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.activator.plug.mesosphere.api.IThingDiscover
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiOperate
import com.calverex.smart.api.service.MicroService

/**
 * The activator as the rest of the app sees it: the add-device entrance, the devices-added
 * listeners, and the activation, discovery and Wi-Fi input flows.
 */
abstract class AbsActivatorEntranceService : MicroService() {
    abstract fun getActivator(): IThingActivator

    abstract fun getDiscover(): IThingDiscover

    abstract fun getWifiOperate(): IThingWifiOperate

    abstract fun startActivator(activity: Activity, bundle: Bundle?)

    abstract fun registerDeviceActiveListener(listener: IThingDeviceActiveListener)

    abstract fun unregisterDeviceActiveListener(listener: IThingDeviceActiveListener)
}
