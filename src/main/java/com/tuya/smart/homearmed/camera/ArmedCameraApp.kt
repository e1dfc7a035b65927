/*
 * Module entry that maps route targets to activity classes and launches them. The shared routes
 * table is filled once in the companion initializer and holds only the camera list activity.
 */
package com.tuya.smart.homearmed.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.homearmed.camera.ui.CameraListActivity
import com.calverex.smart.api.module.ModuleApp

class ArmedCameraApp : ModuleApp() {

    companion object {

        val routes: MutableMap<String, Class<*>> = HashMap()

        init {
            routes["activity_camera_list"] = CameraListActivity::class.java
        }

    }

    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        // Unknown targets are ignored without error, and a positive request code is honoured only
        // when the context is an Activity; otherwise a plain start is used.
        if (routes.containsKey(target)) {
            val cls = routes[target]
            val intent = Intent(context, cls)
            intent.putExtras(bundle)
            if (requestCode > 0 && context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
