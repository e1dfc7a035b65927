/*
 * Shows the camera error message with the app's name, and a button that opens this app's details
 * page in the system settings and then leaves the screen.
 */
package com.calverex.smart.multimedia.qrcode.android

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.multimedia.R
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

class ScanForCameraPermissionActivity : BaseActivity() {
    override fun getPageName(): String {
        return "ScanForCameraPermissionActivity"
    }

    @SuppressLint("JavaChineseString")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_scan_for_camera_permission)
        // The name comes from the app_name string resource and is followed by one space before
        // CommonUtil.format places it into camera_error_tip.
        val applicationName = getString(R.string.app_name)
        val errorMessage = getString(R.string.camera_error_tip)
        val appendName = applicationName + " "
        val errorMsgTv = findViewById<TextView>(R.id.tv_error_msg)!!
        errorMsgTv.text = CommonUtil.format(errorMessage, appendName)
        val goSettings = findViewById<View>(R.id.go_settings)!!
        goSettings.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts(
                "package",
                applicationContext.packageName,
                null
            )
            startActivity(intent)
            // Leaving right after starting settings means that returning from settings does not
            // land back on this screen.
            onBackPressed()
        }
    }
}
