/*
 * Shows a tip screen for AP-mode setup: the user is sent to the system Wi-Fi settings and, on
 * returning or when the Wi-Fi helper reports a connected SSID, the screen passes token, SSID and
 * password to DeviceActivatorActivity in AP mode and finishes. When the pack config enables it, a
 * device scan runs at the same time. Each scan result with a non-blank icon and name feeds one
 * reusable dialog, whose connect action starts activation of the chosen devices. The Wi-Fi
 * callback, the scan, the observer and the dialog are released in onDestroy.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.dialog.ActivatorFindBlueDialog
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton
import com.syteno.stencil.adapter.TextAdapter
import com.calverex.smart.activator.ui.kit.presenter.DefaultBaseActivityImplWithPresenter
import unnamed.ActivatorBoolRes
import unnamed.ActivatorConfig
import unnamed.ActivatorDeviceManager
import unnamed.ActivatorScanManager
import unnamed.ActivatorStatsManager
import unnamed.ActivatorStrings
import unnamed.ActivatorTracker
import unnamed.BlueScanManager
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.thingpackconfig.PackConfig
import unnamed.LayoutIds4
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.android.common.utils.NetworkUtil
import unnamed.RecyclerDividerDecoration
import unnamed.ScanResultHolder
import unnamed.ViewIds5
import unnamed.ViewUtils3
import com.calverex.stencil.utils.ActivityUtils

@SuppressLint("DefaultLocale")
class WifiHotspotTipActivity : DefaultBaseActivityImplWithPresenter<BasePresenter>() {
    private var nextClicked = false

    /**
     * Setup values handed to DeviceActivatorActivity; they stay empty strings unless
     * parseArguments finds them.
     */
    private var token = ""
    private var ssid = ""
    private var password = ""
    private val tag = "WifiHotspotTipActivity"

    private var findBlueDialog: ActivatorFindBlueDialog? = null


    override fun getLayoutId(): Int {
        return LayoutIds4.activator_wifi_activity_wifi_hotspot_tip
    }

    /**
     * Reads the same three keys that start() writes. Bundle.getString with a default returns that
     * default for a missing key and for an explicit null, so start(activity, token, null, null)
     * leads to an ssid and password of "".
     */
    override fun parseArguments(bundle: Bundle?) {
        super.parseArguments(bundle)
        if (bundle != null) {
            token = bundle.getString("token", "")
            ssid = bundle.getString("ssid", "")
            password = bundle.getString("password", "")
        }
    }

    override fun initViews() {
        super.initViews()
        // The SSID list gets a vertical layout, a TextAdapter and a divider decoration; no items
        // are put into the adapter here.
        findViewById<RecyclerView>(ViewIds5.rvSSID).layoutManager = LinearLayoutManager(this)
        val textAdapter = TextAdapter(this).apply {
            // The item layout depends on whether the theme's B1 colour counts as dark: dark uses
            // the first layout, otherwise layout2 is used.
            if (ThingTheme.isDarkColor(ThingTheme.getB1())) {
                setResLayoutId(LayoutIds4.activator_item_wifi_list_layout)
            } else {
                setResLayoutId(LayoutIds4.activator_item_wifi_list_layout2)
            }
            setDisplayHelper(ViewUtils3.getDisplayHelper(this@WifiHotspotTipActivity))
        }
        findViewById<RecyclerView>(ViewIds5.rvSSID).adapter = textAdapter

        findViewById<RecyclerView>(ViewIds5.rvSSID).addItemDecoration(
            RecyclerDividerDecoration(
                this,
                RecyclerView.VERTICAL,
                R.drawable.config_item_recycle_line
            )
        )
        // Back records the tap through the shared BackClickListener, then closes the screen
        // without launching setup.
        findViewById<TextView>(ViewIds5.backTv).setOnClickListener { v ->
            BackClickListener.onClick(v)
            finish()
        }
        // Next only opens the system Wi-Fi settings; the screen moves on later from onRestart
        // (refreshWifiState) or from wifiCallback.
        findViewById<LoadingButton>(ViewIds5.mBtNext).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                Wifi.openWifiSettings()
                nextClicked = true
            }

        })
        // Confirm skips the Wi-Fi check and goes straight to setup; refreshWifiState makes it
        // visible when the check fails.
        findViewById<TextView>(ViewIds5.tvConfirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                openDeviceActivator()
            }
        })
        // Wifi is initialised with the application before the callback is added;
        // openDeviceActivator and onDestroy both remove it again.
        Wifi.apply {
            init(application)
            addCallback(wifiCallback)
        }
        // The scan and its observer are set up only when isApScanBleEnabled is true; the observer
        // follows this activity's lifecycle and null values are skipped.
        if (isApScanBleEnabled()) {
            ActivatorScanManager.getInstance().startScan()
            ScanResultHolder.getScanLiveData().observe(this) {
                it?.apply {
                    showFoundDevice(it)
                }
            }
        }
    }


    /**
     * The boolean resource is_ap_scan_ble_enable is only the default value passed to
     * PackConfig.getBoolean for the same key.
     */
    private fun isApScanBleEnabled(): Boolean {
        return PackConfig.getBoolean(
            "is_ap_scan_ble_enable",
            ThingSdk.getApplication().resources.getBoolean(ActivatorBoolRes.is_ap_scan_ble_enable)
        )
    }

    /**
     * Devices with a null or blank icon or name are ignored. The dialog is built once, from the
     * first device that qualifies. Later devices either reopen it, with the dismiss listener
     * attached again, or go to updateDevice while it is showing.
     */
    private fun showFoundDevice(deviceBean: TyActivatorScanDeviceBean) {
        if (!deviceBean.icon.isNullOrBlank()) {
            if (!deviceBean.name.isNullOrBlank()) {
                if (findBlueDialog == null) {
                    findBlueDialog = ActivatorFindBlueDialog.Builder(this)
                        .setDevice(deviceBean)
                        .setConnectClickListener(object : ActivatorFindBlueDialog.GetConnectClickListener {
                            // Starts activation with the beans the dialog hands back and tracks
                            // the click with their count. It then dismisses the dialog, which
                            // fires DialogDismissListener.
                            override fun onConnect(dialog: Dialog, beans: MutableList<TyActivatorScanDeviceBean>) {
                                sendDeviceList(this@WifiHotspotTipActivity, beans)
                                ActivatorStatsManager.getInstance()
                                    .trackConnectClick(beans.size, true)
                                dialog.dismiss()
                            }

                        })
                        .build()
                }
                findBlueDialog?.let {
                    if (!it.isShowing) {
                        it.setOnDismissListener(DialogDismissListener)
                        it.show()
                    } else {
                        it.updateDevice(deviceBean)
                    }
                }
            }
        }
    }

    /**
     * A null or empty list does nothing. Otherwise activation starts with pid and uuid from
     * ActivatorConfig, followed by an empty string, the beans and true.
     */
    private fun sendDeviceList(activity: Activity, devBeans: MutableList<TyActivatorScanDeviceBean>?) {
        if (devBeans == null || devBeans.isEmpty()) return
        val activatorConfig = ActivatorConfig
        val pid = activatorConfig.getPid()
        val uuid = activatorConfig.getUuid()
        ActivatorDeviceManager.getInstance().startActivate(activity, pid, uuid, "", devBeans, true)
    }

    /**
     * Shared stateless listener that tells BlueScanManager each time the found-device dialog
     * closes, whether through connect or by the user.
     */
    object DialogDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            BlueScanManager.getInstance().onDialogDismiss()
        }
    }

    /**
     * The reported ssid is not compared with the stored one, so any reported connection hides the
     * loading indicator and moves on to setup.
     */
    private val wifiCallback = object : Wifi.WifiCallback {
        override fun onSsidConnected(ssid: String) {
            ProgressUtils.hideLoading()
            openDeviceActivator()
        }
    }

    /**
     * A non-empty current SSID together with an available network moves on to setup. Otherwise the
     * screen stays, Confirm is shown and the next button is relabelled to reconnect. Example: the
     * user comes back from settings without joining a network, getCurrentSsid is empty, and the
     * retry UI appears.
     */
    private fun refreshWifiState() {
        if (!TextUtils.isEmpty(Wifi.getCurrentSsid())) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                openDeviceActivator()
                return
            }
        }
        findViewById<TextView>(ViewIds5.tvConfirm).visibility = View.VISIBLE
        findViewById<LoadingButton>(ViewIds5.mBtNext).setText(getString(ActivatorStrings.config_reconnect))
    }

    /**
     * Launches setup in AP mode with the values from parseArguments, then removes the Wi-Fi
     * callback before finishing so that a later SSID event cannot launch setup again from this
     * instance.
     */
    private fun openDeviceActivator() {
        DeviceActivatorActivity.launch(
            this, wifiSsid = ssid,
            wifiPass = password,
            configToken = token,
            mode = ConfigModeEnum.AP
        )
        Wifi.removeCallback(wifiCallback)
        finish()
    }

    override fun hasBackArrow(): Boolean {
        return true
    }

    /**
     * Releases the Wi-Fi callback, the device scan, the scan observer and any dialog that is still
     * open.
     */
    override fun onDestroy() {
        super.onDestroy()
        Wifi.removeCallback(wifiCallback)
        ActivatorScanManager.getInstance().stopScan()
        ScanResultHolder.getScanLiveData().removeObservers(this)
        findBlueDialog?.dismiss()
    }

    override fun onRestart() {
        super.onRestart()
        // 回到页面时刷新网络状态
        refreshWifiState()
    }

    companion object {
        fun start(
            activity: Activity?,
            token: String,
            ssid: String?,
            password: String?
        ) {
            // A null activity is ignored. token is non-null, while ssid and password may be null;
            // the extra keys must match the ones parseArguments reads.
            if (activity == null) {
                return
            }
            val intent = Intent(activity, WifiHotspotTipActivity::class.java).also {
                it.putExtra("token", token)
                it.putExtra("ssid", ssid)
                it.putExtra("password", password)
            }
            ActivityUtils.startActivity(
                activity,
                intent, -1, 0, false
            )
        }
    }

    /**
     * Shared listener that only records the back tap for tracking; each caller handles its own
     * navigation.
     */
    object BackClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ViewTrackerAgent.onClick(v)
            ActivatorTracker.onBackClick()
        }
    }

}
