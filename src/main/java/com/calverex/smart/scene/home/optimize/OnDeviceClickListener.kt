package com.calverex.smart.scene.home.optimize

/**
 * A tap on a device row of the device filter: the device's id and the row's position.
 */
interface OnDeviceClickListener {
    fun onDeviceClick(deviceId: String, position: Int)
}
