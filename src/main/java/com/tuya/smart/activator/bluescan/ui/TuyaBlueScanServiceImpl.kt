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
        // The context is cast to Activity and orientation is force-unwrapped, so a non-activity
        // context or a null orientation throws here.
        ActivityUtils.startActivity(context as Activity, intent, orientation!!, false)
    }
}
