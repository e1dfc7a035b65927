/*
 * Declares a module app whose route override does nothing and whose event handler only compares
 * the name with "device_list_initialized", without acting on a match.
 */
package com.calverex.smart.camera

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.module.ModuleApp

class CameraDeviceListPipeline : ModuleApp() {

    override fun route(
        context: Context,
        target: String,
        bundle: Bundle,
        requestCode: Int
    ) {
    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        if (TextUtils.equals(eventName, "device_list_initialized")) {
        }
    }

}
