/*
 * Shows the read-only list of hosted cameras on the shared hosting page base, hiding the tip bar,
 * loading hosted cameras on refresh and opening the edit screen through the router from the
 * right-hand button.
 */
package com.tuya.security.vas.setting.hosting.camera

import android.view.View
import android.widget.LinearLayout

import unnamed.BaseHostingActivity
import unnamed.R
import com.calverex.smart.api.router.UrlRouter

class HostingCameraActivity : BaseHostingActivity() {

    override fun updateTipVisibility() {
        findViewById<LinearLayout>(R.id.ll_tip).visibility = View.GONE
    }

    override fun getRightText() = getString(R.string.edit)

    override fun getTitleText() = getString(R.string.hs_home_camera_manage)

    override fun onRightClick() {
        UrlRouter.execute(UrlRouter.makeBuilder(this,"CameraEditHostingRouter"))
    }

    override fun onRefresh() {
        viewModel.loadHostingCameras()
    }

    override fun getPageName(): String {
        return HostingCameraActivity::class.java.simpleName
    }

}
