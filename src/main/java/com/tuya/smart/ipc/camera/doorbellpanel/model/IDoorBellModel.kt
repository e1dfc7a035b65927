/*
 * Declares how a doorbell's work mode is set and how device updates arrive, each paired with a
 * flag.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model

import com.calverex.smart.sdk.bean.DeviceBean
import unnamed.DeviceMotionParams

interface IDoorBellModel {
    fun setWorkMode(mode: DeviceMotionParams?)
    fun setDeviceCallback(callback: (DeviceBean, Boolean) -> Unit)

    companion object
}
