/*
 * Shows a tip screen that sends the user to the system Wi-Fi settings and then starts AP-mode
 * device configuration with the token, SSID and password it was started with. The companion start
 * puts those three values into the intent, and initData reads them back under the same keys. The
 * Wi-Fi callback, the confirm text and the check run on onRestart can each call startDeviceConfig.
 * That method opens the config-and-result screen, detaches the callback and finishes, so this
 * screen hands off once.
 */
package com.tuya.smart.deviceconfig.base.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.tuya.smart.deviceconfig.utils.wifiutil.Wifi
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton
import com.syteno.stencil.adapter.TextAdapter
import unnamed.AppResources
import unnamed.BaseConfigActivity
import unnamed.ColorUtils
import unnamed.ItemDividerDecoration
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.NetworkUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.activator.ui.kit.utils.wifiutil.WifiScanResult

/**
 * Registers its Wi-Fi callback in initWifiListener and removes it both in startDeviceConfig and in
 * onDestroy.
 */
@SuppressLint("DefaultLocale")
class WifiHotspotTipActivity : BaseConfigActivity<BasePresenter>() {

    private var isNextClicked = false

    private var token = ""
    private var ssid = ""
    private var password = ""

    /**
     * Only the connect-success and connect-failed events act here; scan and connection-change
     * events just call the interface defaults.
     */
    private val wifiCallback = object : Wifi.WifiCallback {
        override fun onScanResultsUpdated(scanResults: MutableCollection<WifiScanResult>) {
            super.onScanResultsUpdated(scanResults)
        }

        override fun onConnectionChanged(ssid: String) {
            super.onConnectionChanged(ssid)
        }

        // Hides the progress dialog before leaving, because startDeviceConfig finishes this
        // activity.
        override fun onConnectSuccess(ssid: String) {
            ProgressUtils.dismiss()
            startDeviceConfig()
        }

        // Stays on this screen after a failed connect so the user can retry from the buttons.
        override fun onConnectFailed(ssid: String) {
            ToastUtil.showToast(
                this@WifiHotspotTipActivity,
                AppResources.string.config_wifi_connect_failed
            )
            ProgressUtils.dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return AppResources.layout.config_wifi_activity_wifi_hotspot_tip
    }

    /**
     * The extra keys must match those written in start, or the fields receive nothing from the
     * intent.
     */
    override fun initData() {
        token = intent.getStringExtra("token")
        ssid = intent.getStringExtra("ssid")
        password = intent.getStringExtra("password")
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayLeftFirstIcon { finish() }
        hideTitleBarLine()
    }

    override fun initView() {
        findViewById<RecyclerView>(AppResources.id.rvSSID).layoutManager =
            LinearLayoutManager(this)
        val adapter =
            TextAdapter(this).apply {
                setLayoutId(AppResources.layout.config_item_wifi_list_layout2)
                setSelectedId(ColorUtils.getThemeColor(this@WifiHotspotTipActivity))
            }
        findViewById<RecyclerView>(AppResources.id.rvSSID).adapter = adapter
        findViewById<RecyclerView>(AppResources.id.rvSSID).addItemDecoration(
            ItemDividerDecoration(
                this, DividerItemDecoration.VERTICAL,
                AppResources.drawable.config_item_recycle_line
            )
        )
        // Sets the flag before the user leaves for settings; the result is checked in onRestart
        // when the user comes back.
        findViewById<LoadingButton>(AppResources.id.mBtNext).setOnClickListener {
            Wifi.openWifiSettings()
            isNextClicked = true
        }
        // Lets the user start configuration without the automatic connection check in
        // updateButtonState.
        findViewById<TextView>(AppResources.id.tvConfirm).setOnClickListener {
            startDeviceConfig()
        }
    }

    /**
     * Runs when the activity comes back to the foreground, for example on return from the Wi-Fi
     * settings screen.
     */
    override fun onRestart() {
        super.onRestart()
        updateButtonState()
    }

    override fun initWifiListener() {
        Wifi.init(application)
        Wifi.addCallback(wifiCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        Wifi.removeCallback(wifiCallback)
    }

    /**
     * Starts configuration only when both a current SSID is reported and the network is connected.
     * If the SSID is empty, or it is present but NetworkUtils reports no connection, the confirm
     * text is shown and the button is relabelled as reconnect.
     */
    private fun updateButtonState() {
        if (!TextUtils.isEmpty(Wifi.getCurrentSsid())) {
            if (NetworkUtils.isConnected(this)) {
                startDeviceConfig()
            } else {
                findViewById<TextView>(AppResources.id.tvConfirm).visibility = View.VISIBLE
                findViewById<LoadingButton>(AppResources.id.mBtNext).text =
                    this.getString(AppResources.string.config_reconnect)
            }
        } else {
            findViewById<TextView>(AppResources.id.tvConfirm).visibility = View.VISIBLE
            findViewById<LoadingButton>(AppResources.id.mBtNext).text =
                this.getString(AppResources.string.config_reconnect)

        }
    }

    /**
     * Passes the stored ssid, password and token with AP mode. The callback is detached before
     * finishing so later connection events cannot launch the config screen a second time.
     */
    private fun startDeviceConfig() {
        DeviceConfigAndResultActivity.launch(
            this,
            ssid,
            password,
            token,
            mode = ConfigModeEnum.AP
        )
        Wifi.removeCallback(wifiCallback)
        finish()
    }

    companion object {
        /**
         * Does nothing when activity is null; otherwise the three values travel as string extras
         * read back by initData.
         */
        fun start(activity: Activity?, token: String, ssid: String, password: String) {
            activity?.run {

                val intent = Intent(this, WifiHotspotTipActivity::class.java).also {
                    it.putExtra("token", token)
                    it.putExtra("ssid", ssid)
                    it.putExtra("password", password)
                }
                ColorUtils.startActivity(this, intent)
            }
        }
    }
}
