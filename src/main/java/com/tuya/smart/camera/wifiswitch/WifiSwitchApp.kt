/*
 * Routes the Wi-Fi switch module: the matching target opens DeviceMessageActivity with the
 * caller's bundle and request code, and any other target is ignored.
 */
package com.tuya.smart.camera.wifiswitch

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.camera.wifiswitch.activity.DeviceMessageActivity
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.smart.api.module.ModuleApp

class WifiSwitchApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // TextUtils.equals accepts a null target, which does not match.
        if (TextUtils.equals(target, "camera_wifi_switch")) {
            ActivityUtils.startActivity(context, bundle, requestCode, DeviceMessageActivity::class.java)
        }
    }
}
