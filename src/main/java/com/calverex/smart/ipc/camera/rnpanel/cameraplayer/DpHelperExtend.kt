/*
 * Extension functions move and stop a pan-tilt camera by publishing data points, and do nothing
 * unless the device reports support for the ptz_control code.
 */
package com.calverex.smart.ipc.camera.rnpanel.cameraplayer

import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection

/**
 * Only the four listed directions publish their dpValue; any other direction is ignored without
 * error.
 */
fun IThingIPCDpHelper.startPtz(ptzDirection: PTZDirection) {
    if (!querySupportByDPCode("ptz_control")) return
    when (ptzDirection) {
        PTZDirection.LEFT,
        PTZDirection.UP,
        PTZDirection.RIGHT,
        PTZDirection.DOWN -> {
            this.publishDps("ptz_control", ptzDirection.dpValue, null)
        }
        else -> {
        }
    }
}

fun IThingIPCDpHelper.stopPtz() {
    if (!querySupportByDPCode("ptz_control")) return
    this.publishDps("ptz_stop", true, null)
}
