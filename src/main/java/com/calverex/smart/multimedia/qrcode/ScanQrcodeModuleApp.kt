/*
 * Routes two string targets to scanner screens: "scan_qrcode" opens CaptureActivity and
 * "request_scan_permission_activity" opens ScanForCameraPermissionActivity. Each copies the
 * optional bundle into the intent as extras and starts the activity for a result with the caller's
 * request code.
 */
package com.calverex.smart.multimedia.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.multimedia.qrcode.android.CaptureActivity
import com.calverex.smart.multimedia.qrcode.android.ScanForCameraPermissionActivity
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.stencil.utils.ActivityUtils

@ThingRouter
class ScanQrcodeModuleApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // TextUtils.equals accepts null, so a null or unknown target matches neither branch and
        // nothing starts.
        if (TextUtils.equals(target, "scan_qrcode")) {
            val intent = Intent(context, CaptureActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            // Callers must pass an Activity context, because the cast fails for any other Context
            // type.
            ActivityUtils.startActivityForResult(context as Activity?, intent, requestCode, 0, false)
        } else if (TextUtils.equals(target, "request_scan_permission_activity")) {
            val intent = Intent(context, ScanForCameraPermissionActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            ActivityUtils.startActivityForResult(context as Activity?, intent, requestCode, 0, false)
        }
    }
}
