package com.calverex.smart.activator.plug.mesosphere.api

/**
 * Told of what pairing added: the devices, each activated device, and a change of the rooms.
 */
interface IThingDeviceActiveListener {
    fun onRoomDataUpdate()

    fun onDeviceActivated(deviceId: String?)

    fun onDevicesAdd(devIds: MutableList<String>?)
}
