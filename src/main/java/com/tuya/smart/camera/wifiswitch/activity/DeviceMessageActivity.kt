/*
 * Shows the camera's current Wi-Fi name and signal strength and lets the user open the network
 * switch page. On create it shows a spinner and asks the presenter for Wi-Fi info, and the
 * presenter answers through showDeviceMessage or, when the device is offline, hideDeviceMessage. A
 * returned result of 100 shows a success dialog and fetches the info again. The wifiInfoReceived
 * flag is shared between that refetch and the dialog's dismiss callback.
 */
package com.tuya.smart.camera.wifiswitch.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import com.tuya.smart.camera.wifiswitch.view.IDeviceMessageView
import com.tuya.smart.camera.wifiswitch.widget.SuccessDialog
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.android.synthetic.main.ipc_camera_activity_device_message.*
import com.calverex.stencil.utils.ActivityUtils
import unnamed.AttrRes
import unnamed.CameraBaseActivity
import unnamed.CameraSession
import unnamed.CameraStringIds
import unnamed.DeviceMessagePresenter
import unnamed.DialogLayoutRes
import unnamed.LayoutRes4

class DeviceMessageActivity : CameraBaseActivity(), IDeviceMessageView {

    private val presenter by lazy {
        DeviceMessagePresenter(this, mDevId, this)
    }

    /**
     * Cleared on every activity result and set when fresh info arrives, so the dismiss callback
     * can tell whether the reload has already finished.
     */
    private var wifiInfoReceived = false

    /**
     * 展示当前稳定数据
     * @param bean WifiValueBean
     */
    override fun showDeviceMessage(bean: WifiValueBean) {
        wifiInfoReceived = true
        // Signal is shown as a percentage, so a signal of 75 reads "75%".
        tv_strength.text = "${bean.signal}%"
        tv_current.text = bean.ssid
        hideLoading()
        // When network equals 1 the switch row is hidden. A later call with another value installs
        // the listener but does not make the row visible again.
        if (bean.network != 1) {
            rl_switch.setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // Passes the current SSID and signal so WifiSwitchActivity can show the connected
                // network and leave it out of its list.
                ActivityUtils.startActivity(this, Intent(this, WifiSwitchActivity::class.java)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("name", bean.ssid)
                        .putExtra("signal", bean.signal), 0, 0, false)
            }
        } else {
            rl_switch.visibility = View.GONE
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        val typedValue = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_tool_backimage)
        setDisplayHomeAsUpEnabled(typedValue.resourceId, null)
        title = getString(CameraStringIds.ipc_settings_device_wf_title)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        wifiInfoReceived = false
        // 100 is the result code that WifiSwitchActivity passes back. Any other code only clears
        // the flag.
        if (resultCode == 100) {
            val dialog = SuccessDialog(this, DialogLayoutRes.face_detect_dialog, object : SuccessDialog.OnDismissListener {
                override fun onDismiss() {
                    // If showDeviceMessage ran before the dialog closed, the flag is already true
                    // and no spinner is shown. Otherwise the spinner stays up until the refetch
                    // answers.
                    if (!wifiInfoReceived) {
                        showLoading()
                    }
                }
            })
            dialog.show()
            presenter.getDeviceWifiInfo()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes4.ipc_camera_activity_device_message)
        initToolbar()
        showLoading()
        presenter.getDeviceWifiInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.registerMqttListener()
        presenter.onDestroy()
        CameraSession.release()
    }

    /**
     *  设备离线
     */
    override fun hideDeviceMessage() {
        hideLoading()
        // Only a confirm button is given, and it closes the page. Cancel does nothing else.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "",
                getString(CameraStringIds.ipc_settings_switch_offline_error), getString(CameraStringIds.action_back), "",
                true, object : BooleanConfirmAndCancelListener {
            override fun onConfirm(userData: Any?): Boolean {
                ActivityUtils.finishActivity(this@DeviceMessageActivity)
                return true
            }

            override fun onCancel(userData: Any?): Boolean {
                return true
            }
        })
    }

    override fun getPageName(): String {
        return "DeviceMessageActivity"
    }
}
