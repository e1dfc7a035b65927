package com.calverex.security.quick_device.service.listener

/**
 * Told the ids of the devices added to the quick device collection (the service's notifyDevices).
 */
fun interface QuickDeviceListener {
    fun onDevicesAdded(devIds: List<String>)
}
