/*
 * Serves as the activator entry service. Its three getters hand back the shared singleton objects
 * that route activation, device discovery and Wi-Fi input, while starting activation and
 * registering or removing device-active listeners are passed straight to ThingDeviceActivatorImpl.
 * The getters create nothing, so every caller receives the same instances and any state they hold.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.plug.mesosphere.AbsActivatorEntranceService
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl
import com.calverex.smart.activator.plug.mesosphere.api.IThingActivator
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.activator.plug.mesosphere.api.IThingDiscover
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiOperate
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class ActivatorEntranceServiceImpl :
    AbsActivatorEntranceService() {

    /**
     * Activation requests made through this object end up in MesosphereLaunchOperator under the
     * cloud-activation router name.
     */
    override fun getActivator(): IThingActivator {
        return ConnectCloudActiveTransit
    }

    override fun getDiscover(): IThingDiscover {
        return DiscoverPopTransit
    }

    override fun getWifiOperate(): IThingWifiOperate {
        return InputWifiOpenTransit
    }

    override fun startActivator(activity: Activity, bundle: Bundle?) {
        ThingDeviceActivatorImpl.startActivator(activity, bundle)
    }

    override fun registerDeviceActiveListener(listener: IThingDeviceActiveListener) {
        ThingDeviceActivatorImpl.registerDeviceActiveListener(listener)
    }

    override fun unregisterDeviceActiveListener(listener: IThingDeviceActiveListener) {
        ThingDeviceActivatorImpl.unregisterDeviceActiveListener(listener)
    }
}
