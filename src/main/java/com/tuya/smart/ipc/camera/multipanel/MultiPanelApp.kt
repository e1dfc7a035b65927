/*
 * Routes module navigation requests: only the target string camera_mutli_panel opens the
 * multi-camera page, and the caller's bundle and request code are passed through.
 */
package com.tuya.smart.ipc.camera.multipanel

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.camera.base.utils.ActivityHDUtil
import com.tuya.smart.ipc.camera.multipanel.activity.CameraMultiPageActivity
import com.calverex.smart.api.module.ModuleApp

class MultiPanelApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // Any other target, null included, is ignored without error.
        if (TextUtils.equals(target,"camera_mutli_panel")){
            ActivityHDUtil.startActivity(context,bundle,requestCode,CameraMultiPageActivity::class.java)
        }
    }
}
