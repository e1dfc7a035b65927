/*
 * Waits while the camera joins a new Wi-Fi network and reacts to the outcome the presenter
 * reports. On create it starts the presenter's network setting with the SSID and password from the
 * intent, and it shows a progress bar. One callback finishes with result 100 and another with
 * result 101, and WifiSwitchActivity acts on both codes. A third callback offers to re-configure
 * the device. On destroy the presenter's timer is stopped before the presenter itself is torn
 * down.
 */
package com.tuya.smart.camera.wifiswitch.activity

import android.os.Bundle
import android.view.View
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.wifiswitch.view.IWifiLinkingView
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.android.synthetic.main.camera_activity_linking_network.*
import unnamed.ActivityInitHelper
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.smart.camera.utils.L as AppLogger
import unnamed.CameraBaseActivity
import unnamed.CameraStringIds
import unnamed.LayoutRes4
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.router.UrlBuilder
import unnamed.WifiLinkingPresenter

/**
 * Wi-Fi功能页面
 */
class WifiLinkingActivity : CameraBaseActivity(), IWifiLinkingView {

    private val presenter by lazy {
        WifiLinkingPresenter(this, this, mDevId)
    }

    /**
     * Hides the progress bar together with its label.
     */
    private fun hideLinkingViews() {
        pb_linking.visibility  = View.GONE
        textView2.visibility = View.GONE
    }

    private fun showLinkingViews() {
        pb_linking.visibility = View.VISIBLE
        textView2.visibility = View.VISIBLE
    }


    /**
     * 设备连接失败，主动上报返回信息，连接原来wifi
     */
    override fun onLinkingStart() {
        // Despite the method name, this path reports a failed join in which the device has gone
        // back to its old Wi-Fi.
        AppLogger.log("WifiLinkingActivity", "The device fails to connect, and it actively reports the return message after connecting to the original wifi")
        FamilyDialogUtils.showConfirmDialog(this,
                getString(CameraStringIds.ipc_settings_switch_wf_connecting_error_title),
                getString(CameraStringIds.ipc_settings_switch_wf_connecting_error_content),
                object : FamilyDialogUtils.ConfirmListener {
                    override fun onConfirmClick() {
                        // Result 101 makes WifiSwitchActivity reload its Wi-Fi list, so the user
                        // can pick again.
                        setResult(101)
                        ActivityUtils.finishActivity(this@WifiLinkingActivity)
                    }
                })
    }

    /**
     * 连接超时
     */
    override fun onLinkingSuccess() {
        // Hides the progress bar first so that it does not spin behind the timeout dialog.
        hideLinkingViews()
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(CameraStringIds.ipc_settings_switch_wf_connecting_timeout_title),
                getString(CameraStringIds.ipc_settings_switch_wf_connecting_timeout_content),
                getString(CameraStringIds.ipc_settings_switch_wf_connecting_timeout_config),
                getString(CameraStringIds.ty_cancel),
                true,
                object : BooleanConfirmAndCancelListener {
                    override fun onCancel(userData: Any?): Boolean {
                        // Cancelling leaves through the base class's exit(), with no result code
                        // set here.
                        exit()
                        return true
                    }

                    override fun onConfirm(userData: Any?): Boolean {
                        // Confirming opens the "config_device" route through the URL router so the
                        // device can be configured again. This page is not finished here.
                        ActivityInitHelper.init()
                        UrlRouter.execute(UrlBuilder(this@WifiLinkingActivity, "config_device"))
                        return true
                    }
                })
    }

    override fun initToolbar() {
        super.initToolbar()
        title = getString(CameraStringIds.ipc_settings_switch_wf_connecting_titile)
        setDisplayHomeAsCancel(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            // Leaving during linking needs confirmation. Confirm calls exit() and also finishes
            // the page explicitly.
            FamilyDialogUtils.showConfirmAndCancelDialog(this@WifiLinkingActivity,
                    getString(CameraStringIds.ty_simple_confirm_title), getString(CameraStringIds.ipc_settings_switch_wf_connecting_exit),
                    getString(CameraStringIds.ty_confirm), getString(CameraStringIds.ty_cancel), true, object :
                    BooleanConfirmAndCancelListener {
                override fun onConfirm(userData: Any?): Boolean {
                    exit()
                    ActivityUtils.finishActivity(this@WifiLinkingActivity)
                    return true
                }

                override fun onCancel(userData: Any?): Boolean {
                    return true
                }
            })
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the presenter's timer before tearing the presenter down.
        presenter.stopTimer()
        presenter.onDestroy()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes4.camera_activity_linking_network)
        initToolbar()
        showLinkingViews()
        // Setting starts only when both "name" and "password" extras are present, which the !!
        // below rely on. Otherwise the progress bar stays up and no request is sent.
        if (intent.getStringExtra("name") != null && intent.getStringExtra("password") != null) {
            presenter.startTuyaMqttSetting(intent.getStringExtra("name")!!, intent.getStringExtra("password")!!)
        }
    }

    override fun onLinkingFailure() {
        // Result 100 is the code that WifiSwitchActivity passes on and that makes
        // DeviceMessageActivity show its success dialog.
        setResult(100)
        ActivityUtils.finishActivity(this)
        AppLogger.log("WifiLinkingActivity", "Wi-Fi already connected")
    }

    override fun getPageName(): String {
        return "WifiLinkingActivity"
    }

}
