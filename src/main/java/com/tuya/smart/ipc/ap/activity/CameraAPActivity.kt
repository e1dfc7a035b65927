/*
 * An Android screen for a camera's access-point mode: it shows the mode's state and lets the user
 * enter an SSID and password to connect. onCreate inflates the layout, binds views, builds the
 * presenter for mDevId with this activity as its view, then asks the presenter for the current
 * status. The ICameraAPView callbacks below redraw the screen for each state by switching panel
 * visibility, the status image and the action button's label, and some of them open dialogs. A
 * Wi-Fi state receiver is live only between onResume and onPause.
 */
package com.tuya.smart.ipc.ap.activity

import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.tuya.smart.ipc.ap.view.ICameraAPView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

import unnamed.CameraAPPresenter
import unnamed.CameraEvent
import unnamed.DeviceEventDispatcher
import unnamed.IdRes2
import unnamed.LayoutRes4
import unnamed.StringRes5
import unnamed.WifiStateReceiver

class CameraAPActivity : BaseCameraActivity(), ICameraAPView {
    /**
     * Null until initPresenter runs. Most calls go through ?. and are skipped while it is null.
     */
    private var presenter: CameraAPPresenter? = null
    /**
     * A new receiver is created on every resume, and onPause unregisters that same instance.
     */
    private var wifiReceiver: WifiStateReceiver? = null
    private val pageName = "CameraAPActivity"
    /**
     * Starts false, so the first tap on the toggle reveals the password.
     */
    private var passwordVisible = false
    private var apPanel: RelativeLayout? = null
    private var statusImage: ImageView? = null
    private var startApLayout: LinearLayout? = null
    private var ssidText: TextView? = null
    private var actionButton: TextView? = null
    private var onlineText: TextView? = null
    private var onlineHintText: TextView? = null
    private var passwordEdit: EditText? = null
    private var passwordToggle: ImageView? = null

    override fun showInfoMessage(info: String?) {

    }

    /**
     * checkInfo decides whether the error turns into a loading indicator. The !! throws if
     * presenter is unset or checkInfo returns null.
     */
    override fun showErrorMessage(info: String?) {
        if (presenter?.checkInfo(info)!!) {
            showLoading()
        }
    }

    override fun getPageName(): String {
        return pageName
    }

    /**
     * initPresenter must run before requestApStatus. Otherwise the presenter is still null and
     * fetchStatus is silently skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes4.activity_camera_ap)
        initToolbar()
        initView()
        initPresenter()
        requestApStatus()
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down the activity.
        presenter?.onDestroy()
        super.onDestroy()
    }

    fun initPresenter() {
        presenter = CameraAPPresenter(this, mDevId, this)
    }

    override fun onResume() {
        super.onResume()
        wifiReceiver = WifiStateReceiver(this)
        val filter = IntentFilter()
        // These two strings are the platform's Wi-Fi enabled-state and network-state change
        // broadcasts.
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        filter.addAction("android.net.wifi.STATE_CHANGE")
        registerReceiver(wifiReceiver, filter)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the receiver never outlives the visible
        // screen.
        unregisterReceiver(wifiReceiver)
    }

    override fun initToolbar() {
        super.initToolbar()
        this.setTitle(StringRes5.ipc_settings_ap_mode)
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"))
        this.setDisplayHomeAsUpEnabled(null)
    }

    fun initView() {
        apPanel = findViewById(IdRes2.rl_ap_panel)
        statusImage = findViewById(IdRes2.img_ap_mode_status)
        startApLayout = findViewById(IdRes2.ll_start_ap_model)
        actionButton = findViewById(IdRes2.camera_ap_action)
        onlineText = findViewById(IdRes2.camera_txt_ap_online)
        onlineHintText = findViewById(IdRes2.camera_txt_ap_online_hint)
        // ssidText and passwordEdit are bound after this listener is set, but clicks only arrive
        // after initView returns. If either view is missing, toString on null sends the text
        // "null".
        actionButton?.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            presenter?.startConnect(ssidText?.text.toString(), passwordEdit?.text.toString())
        }

        ssidText = findViewById(IdRes2.txt_ssid)
        passwordToggle = findViewById(IdRes2.camera_img_show_password)
        passwordEdit = findViewById(IdRes2.camera_ap_password_et)
        // Example: the first tap sets passwordVisible to true and shows plain text, and the next
        // tap masks it again. isSelected mirrors the flag so the icon can show the current state.
        passwordToggle?.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            if (passwordVisible) {
                passwordVisible = false
                passwordEdit?.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                passwordVisible = true
                passwordEdit?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            passwordToggle?.isSelected = passwordVisible
        }

    }

    fun requestApStatus() {
        presenter?.fetchStatus()
    }

    /**
     * Shows the entry form with the given SSID and puts the button in its start state.
     */
    override fun showSsid(ssid: String?) {
        apPanel?.visibility = View.VISIBLE
        ssidText?.text = ssid
        startApLayout?.visibility = View.VISIBLE
        actionButton?.text = getString(StringRes5.ipc_settings_ap_start)
    }

    /**
     * Switches to the offline image and the stop label, then shows the stop-failed dialog. Its
     * listener runs no code for either button.
     */
    override fun showSetupPage() {
        statusImage?.setImageResource(R.drawable.camera_ap_offline)
        startApLayout?.visibility = View.GONE
        actionButton?.text = getString(StringRes5.ipc_settings_ap_stop)

        FamilyDialogUtils.showConfirmCancelDialog(this, getString(StringRes5.ipc_settings_ap_stop_failed), getString(StringRes5.ipc_settings_ap_stop_failed_msg), getString(StringRes5.retry), getString(StringRes5.cancel), EmptyStopListener())
    }

    /**
     * Hides the form and shows the started message, with the button offering stop.
     */
    override fun showConfigSuccess() {
        apPanel?.visibility = View.VISIBLE
        startApLayout?.visibility = View.GONE
        onlineText?.visibility = View.VISIBLE
        onlineText?.text = getString(StringRes5.ipc_settings_ap_started)
        actionButton?.text = getString(StringRes5.ipc_settings_ap_stop)
    }

    /**
     * Shows the connected state with the device name in the hint. It also dispatches a
     * connect-success event for mDevId, tagged with this activity's identity hash.
     */
    override fun showConnectHint() {
        startApLayout?.visibility = View.GONE
        onlineText?.visibility = View.VISIBLE
        onlineText?.text = getString(StringRes5.ipc_settings_ap_start_succ)
        onlineHintText?.visibility = View.VISIBLE
        // If presenter is null, the text "null" is formatted in place of the name.
        onlineHintText?.text = String.format(resources.getString(StringRes5.ipc_settings_ap_start_succ_hint), presenter?.getDeviceName())
        statusImage?.setImageResource(R.drawable.camera_ap_online)
        actionButton?.text = getString(StringRes5.ipc_settings_ap_switch_wifi)
        DeviceEventDispatcher.dispatch(mDevId, CameraEvent.CameraEventType.IPC_AP_WIFI_CONNECT_SUCCESS, CameraEvent.CameraEventAction.NONE, System.identityHashCode(this@CameraAPActivity))
    }

    /**
     * Hides the panel and shows an offline dialog. Either button closes the activity.
     */
    override fun showSearchDevice() {
        apPanel?.visibility = View.GONE

        FamilyDialogUtils.showConfirmDialog(this, getString(StringRes5.ipc_settings_ap_offline_title), getString(StringRes5.ipc_settings_ap_offline_body), getString(StringRes5.action_back), object : FamilyDialogUtils.ConfirmAndCancelListener {
            override fun onConfirmClick() {
                finish()
            }

            override fun onCancelClick() {
                finish()
            }
        })

    }

    /**
     * Shows the stop-succeeded strings, the closed-online image and the back label on the button.
     */
    override fun showPasswordError() {
        startApLayout?.visibility = View.GONE
        onlineText?.visibility = View.VISIBLE
        onlineText?.text = getString(StringRes5.ipc_settings_ap_stop_succ)
        onlineHintText?.visibility = View.VISIBLE
        onlineHintText?.text = getString(StringRes5.ipc_settings_ap_stop_succ_hint)
        actionButton?.text = getString(StringRes5.ipc_settings_ap_stop_succ_back)
        statusImage?.setImageResource(R.drawable.camera_ap_online_close)
    }

    /**
     * The dialog has only a confirm action. Confirming passes 1 and the given credentials to
     * confirmSync, and dismissing it does nothing further.
     */
    override fun startApConnect(ssid: String, pwd: String) {
        FamilyDialogUtils.showConfirmDialog(this, getString(StringRes5.ipc_settings_ap_sync_hint), getString(StringRes5.ipc_settings_ap_sync_body), object : FamilyDialogUtils.ConfirmListener {
            override fun onConfirmClick() {
                presenter?.confirmSync(1, ssid, pwd)
            }

        })
    }

    /**
     * Resets to the offline image with the form and start label, then shows the start-failed
     * dialog with a no-op listener.
     */
    override fun onDeviceConnected() {
        statusImage?.setImageResource(R.drawable.camera_ap_offline)
        startApLayout?.visibility = View.VISIBLE
        actionButton?.text = getString(StringRes5.ipc_settings_ap_start)
        FamilyDialogUtils.showConfirmCancelDialog(this, getString(StringRes5.ipc_settings_ap_start_failed), getString(StringRes5.ipc_settings_ap_start_failed_msg), getString(StringRes5.retry), getString(StringRes5.cancel), EmptyConfirmListener())
    }

    /**
     * Both callbacks are empty, so retry and cancel trigger no follow-up action.
     */
    class EmptyStopListener : FamilyDialogUtils.ConfirmAndCancelListener {
        override fun onConfirmClick() {
        }

        override fun onCancelClick() {
        }
    }

    /**
     * Same no-op behaviour as EmptyStopListener. It is used by the start-failed dialog.
     */
    class EmptyConfirmListener : FamilyDialogUtils.ConfirmAndCancelListener {
        override fun onConfirmClick() {
        }

        override fun onCancelClick() {
        }

    }

}
