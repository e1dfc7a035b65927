@file:JvmName("DeviceExtendsKt")

package com.calverex.smart.camera.base.utils

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.sdk.bean.DeviceBean

/** SD card status when none can be read (the playback panel's "no status"). */
private const val SD_STATE_UNKNOWN = 5

/** Whether the device is one lens of a binocular camera: a sub-device whose parent is itself a camera. */
fun isBinocularSubCamera(deviceBean: DeviceBean?): Boolean {
    val parentId = deviceBean?.parentDevId
    if (parentId.isNullOrEmpty()) {
        return false
    }
    return ThingIPCSdk.getCameraInstance()?.isIPCDevice(parentId) == true
}

/** A binocular lens's SD card status: the card is in the camera it belongs to, so its parent's "sd_status". */
fun sdCardState(deviceBean: DeviceBean?): Int {
    val parentId = deviceBean?.parentDevId
    if (parentId.isNullOrEmpty()) {
        return SD_STATE_UNKNOWN
    }
    return ThingIPCSdk.createIPCDpHelper(parentId)?.getCurrentValue("sd_status", Int::class.javaObjectType)
        ?: SD_STATE_UNKNOWN
}
