package com.calverex.smart.camera.panelimpl.screen

import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError

/**
 * Joins an incoming screen camera call: hands it to the call service, which opens it through the
 * provider registered for its kind at login.
 */
object ScreenCameraCallModule {

    fun callIn(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        val service = ThingCallSDK.getCallModelService()
        if (service != null && service.dispatchCall(call)) {
            success()
        } else {
            failure(ThingCallError.GENERAL)
        }
    }
}
