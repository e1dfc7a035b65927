/*
 * Collects Wi-Fi credentials for a camera and hands them to WifiLinkingActivity. The "from" extra
 * picks the mode: 101, also the default, lets the user type the network name, while any other
 * value takes the name from the "name" extra and hides the name row. A tap on the link row
 * validates name and password in a fixed order before launching. Result codes 100 and 101
 * delivered to this activity are passed on to its caller and close it.
 */
package com.tuya.smart.camera.wifiswitch.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.RelativeLayout
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.android.synthetic.main.camera_activity_connect_network.*
import com.calverex.stencil.utils.ActivityUtils
import unnamed.AlertDialogUtils
import unnamed.CameraBaseActivity
import unnamed.CameraStringIds
import com.calverex.smart.uispecs.component.util.Utils
import unnamed.LayoutRes4

class ConnectNetworkActivity : CameraBaseActivity() {

    companion object

    /**
     * The name sent onward: in typed mode it is re-read from the input on every tap, otherwise it
     * is set once in initView.
     */
    private var wifiName: String = ""
    private var passwordVisible = false
    override fun getPageName(): String {
        return "ConnectNetworkActivity"
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes4.camera_activity_connect_network)
        initToolbar()
        initView()
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only 100 and 101 are forwarded before finishing; any other result leaves this screen
        // open.
        when(resultCode){
            100 ->{
                setResult(100)
                ActivityUtils.finishActivity(this)
            }
            101 ->{
                setResult(101)
                ActivityUtils.finishActivity(this)
            }
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(CameraStringIds.ipc_settings_switch_wf_connect_title))
        setDisplayHomeAsCancel(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            ActivityUtils.finishActivity(this)
        })
    }

    private fun initView() {
        val from = intent.getIntExtra("from", 101)
        if (from == 101) {
            rl_wifi_name.visibility = View.VISIBLE
            tv_input_hint.text = getString(CameraStringIds.ipc_settings_switch_wf_connect_manual_content)
            // Posted so both labels are laid out and report real widths before alignWifiFields
            // compares them.
            tv_wifi_name.post {
                alignWifiFields()
            }
        } else {
            rl_wifi_name.visibility = View.GONE
            // A missing extra gives an empty name; the empty-name check applies only to typed
            // mode, so here an empty name with no password reaches the no-password dialog.
            wifiName = intent.getStringExtra("name") ?: ""
            tv_input_hint.text = getString(CameraStringIds.ipc_settings_switch_wf_connect_content, wifiName)
        }
        et_wifi_password.setCleanEnabled(true)
        iv_password_status.setOnClickListener(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            // Read before it flips: false means the text is masked now, so this tap reveals it and
            // shows the matching icon.
            if (passwordVisible){
                iv_password_status.setImageResource(R.drawable.camera_password_hide)
                et_wifi_password.transformationMethod = PasswordTransformationMethod.getInstance()
            }else{
                iv_password_status.setImageResource(R.drawable.camera_password_show)
                et_wifi_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            et_wifi_password.setSelection(et_wifi_password.text.toString().length)
            passwordVisible = !passwordVisible
        })
        rl_wifi_link.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (from == 101) {
                wifiName = et_wifi_name.text.toString()
            }
            // The first matching check wins; for example a 33-character name with a 5-character
            // password gets the short-password message, not the long-name one.
            if (from == 101 && TextUtils.isEmpty(wifiName)) {
                FamilyDialogUtils.showSimpleConfirmDialog(this,
                        getString(CameraStringIds.ty_simple_confirm_title),
                        getString(CameraStringIds.wifi_ssid_empty))
            } else if (TextUtils.isEmpty(et_wifi_password.text) && wifiName.length <= 32) {
                FamilyDialogUtils.showBaseDialog(this, getString(CameraStringIds.ty_simple_confirm_title),
                        getString(CameraStringIds.ty_add_network_nocode), getString(CameraStringIds.ty_confirm),
                        getString(CameraStringIds.action_back), true, object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(data: Any?): Boolean {
                        launchWifiLinking()
                        return true
                    }

                    override fun onCancel(data: Any?): Boolean {
                        return true
                    }
                })
            } else if (!TextUtils.isEmpty(et_wifi_password.text) && et_wifi_password.text.toString().length < 8) {
                AlertDialogUtils.showConfirmDialog(this, getString(CameraStringIds.ty_simple_confirm_title),
                        getString(CameraStringIds.ipc_settings_switch_wf_connecting_invalid_code_1))
            } else if (wifiName.length > 32) {
                AlertDialogUtils.showConfirmDialog(this, getString(CameraStringIds.ty_simple_confirm_title),
                        getString(CameraStringIds.ipc_settings_switch_wf_connecting_invalid_ssid))
            } else if (et_wifi_password.text.toString().length > 58) {
                AlertDialogUtils.showConfirmDialog(this, getString(CameraStringIds.ty_simple_confirm_title),
                        getString(CameraStringIds.ipc_settings_switch_wf_connecting_invalid_code_2))
            } else {
                launchWifiLinking()
            }
        }
    }

    private fun launchWifiLinking() {
        val intent = Intent(this, WifiLinkingActivity::class.java)
                .putExtra("extra_camera_uuid", mDevId)
                .putExtra("name", wifiName)
        // The password is read from the field at launch rather than stored, and travels with the
        // device id and name as extras.
        ActivityUtils.startActivity(this, intent.putExtra("password", et_wifi_password.text.toString()), 0, 0, false)
    }

    private fun alignWifiFields() {
        // The narrower label gets the wider one's width, with a 16dp left margin and vertical
        // centering, so both labels end up equally wide; equal widths change nothing.
        if (tv_wifi_name.width > tv_wifi_password.width) {
            val params = RelativeLayout.LayoutParams(tv_wifi_password.layoutParams)
            params.width = tv_wifi_name.width
            params.setMargins(Utils.dp2px(this, 16f), 0, 0, 0)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            tv_wifi_password.layoutParams = params
        } else if (tv_wifi_name.width < tv_wifi_password.width) {
            val params = RelativeLayout.LayoutParams(tv_wifi_name.layoutParams)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            params.setMargins(Utils.dp2px(this, 16f), 0, 0, 0)
            params.width = tv_wifi_password.width
            tv_wifi_name.layoutParams = params
        }
    }
}
