/*
 * Opens the Bluetooth scan page by building an intent for BlueScanDeviceActivity with the optional
 * extras. It hands the intent to ActivityUtils.startActivity when both an activity and an
 * orientation are given, and otherwise starts it from the context itself.
 */
package com.tuya.smart.activator.bluescan.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.bluescan.ui.activity.BlueScanDeviceActivity
import com.tuya.smart.activator.bluescan.ui.api.TuyaBlueScanService
import com.calverex.stencil.utils.ActivityUtils

open class TuyaBlueScanServiceImpl: TuyaBlueScanService() {
    override fun gotoBlueScanActivity(context: Context, bundle: Bundle?, orientation: Int?) {
        val intent = Intent(context, BlueScanDeviceActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // Without an activity context or an orientation, the screen is started directly
        // from the given context.
        val activity = context as? Activity
        if (activity != null && orientation != null) {
            ActivityUtils.startActivity(activity, intent, orientation, false)
        } else {
            if (activity == null) {
                // Android needs the new-task flag when an activity is started from a context that
                // is not an activity, such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
