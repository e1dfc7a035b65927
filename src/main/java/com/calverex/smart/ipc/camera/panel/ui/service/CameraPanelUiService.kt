package com.calverex.smart.ipc.camera.panel.ui.service

import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCallingActivity
import com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * Camera panel UI cross-module service provider
 */
@ThingService
class CameraPanelUiService : AbsCameraPanelUiService() {

    override fun getDoorbellActivityClass(msgType: String?): Class<*> {
        // Only the exact string "doorbell" selects the calling screen. A null or any other message
        // type, including different case, falls through to the direct camera activity.
        return if ("doorbell".equals(msgType)) {
            DoorBellCallingActivity::class.java
        } else {
            DoorBellDirectCameraActivity::class.java
        }
    }
    override fun getScreenCameraActivityClass(): Class<*> {
        // The screen camera's panel stands in no file: it is named here as it is on its route.
        return Class.forName("com.calverex.smart.ipc.camera.panel.ui.screen.ScreenCameraPanelActivity")
    }
}
