package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.plug.mesosphere.os.MesosphereLaunchOperator
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The entrance's work: opens the home-entrance plug-in (with the room to add to, when the bundle
 * names one under "roomId") and keeps the listeners told of devices that pairing added.
 */
object ThingDeviceActivatorImpl {
    private val listeners = CopyOnWriteArrayList<IThingDeviceActiveListener>()

    fun startActivator(activity: Activity, bundle: Bundle?) {
        val bean = MesosphereBean(ActivatorPlugRouterName.HOME_ENTRANCE)
        bundle?.let { bean.roomId = it.getLong("roomId", -1L) }
        MesosphereLaunchOperator.launch(activity, bean)
    }

    fun registerDeviceActiveListener(listener: IThingDeviceActiveListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregisterDeviceActiveListener(listener: IThingDeviceActiveListener) {
        listeners.remove(listener)
    }

    fun notifyDevicesAdd(devIds: MutableList<String>?) {
        listeners.forEach { it.onDevicesAdd(devIds) }
    }

    fun notifyDeviceActivated(devId: String?) {
        listeners.forEach { it.onDeviceActivated(devId) }
    }

    fun notifyRoomDataUpdate() {
        listeners.forEach { it.onRoomDataUpdate() }
    }
}
