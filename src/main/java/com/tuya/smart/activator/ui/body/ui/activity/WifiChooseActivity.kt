/*
 * Hosts the Wi-Fi selection step of device setup. The companion launchers put entry type, uuid, 5G
 * support, config mode or restart type into an intent, and restoreState reads those keys back from
 * the bundle it gets. initData then places a WifiChooseFragment in the container, sets the global
 * config mode and, when no SSID is known, checks location services and location permission, with
 * dialogs that lead to the system or app settings. A receiver registered in initView and
 * unregistered in onDestroy reacts to connectivity and location-provider changes. Results are
 * pushed to attached fragments, and the dialogShowing and locationGranted flags stop dialogs from
 * stacking and track whether the password panel is hidden.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.WindowManager
import android.widget.TextView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.activator.ui.body.ui.contract.PermissionGrantListener
import com.tuya.smart.activator.ui.body.ui.fragment.BaseWifiChooseFragment
import com.tuya.smart.activator.ui.body.ui.fragment.WifiChooseFragment
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.PadStyleAdapter

import kotlin.jvm.JvmOverloads

import com.calverex.smart.activator.ui.kit.presenter.DefaultBaseActivityImplWithPresenter
import unnamed.ActivatorConfig
import unnamed.ActivatorEntryType
import unnamed.ActivatorPadStyleAdapter
import unnamed.ActivatorStrings
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.utilscore.thingpermission.ThingPermission
import unnamed.BluetoothPermissionHelper
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import unnamed.DeviceConfigEvent
import unnamed.LayoutIds4
import unnamed.PackageNameUtil
import unnamed.RestartType
import com.calverex.smart.utils.CommonUtil
import unnamed.ViewIds5
import unnamed.ViewUtils3

class WifiChooseActivity : DefaultBaseActivityImplWithPresenter<BasePresenter>(),
    ActivityCloseEvent {

    /**
     * Static entry points; both do nothing at all when context is null, so the keep-portal-data
     * flag is then left unchanged as well.
     */
    companion object Launcher {
        /**
         * Restart this page with [restartType].
         */
        fun startRestart(
            context: Context?,
            restartType: RestartType = RestartType.RETRY,
            configMode: ConfigModeEnum? = null
        ) {
            // Sets only restart_type and config_mode, so uuid, type and 5G support are not passed
            // along by this path.
            context?.let {
                Intent(it, WifiChooseActivity::class.java).apply {
                    putExtra("restart_type", restartType)
                    putExtra("config_mode", configMode)
                    it.startActivity(this)
                }

                // PASSWORD_ERROR, RETRY and SWITCH set the keep-portal-data flag, BT_RETRY clears
                // it, and any other type leaves it as it was; the flag is written after
                // startActivity, which only queues the launch.
                when (restartType) {
                    RestartType.PASSWORD_ERROR -> {
                        ActivatorConfig.setKeepWifiPortalDataResult(true)
                    }
                    RestartType.RETRY -> {
                        ActivatorConfig.setKeepWifiPortalDataResult(true)
                    }
                    RestartType.SWITCH -> {
                        ActivatorConfig.setKeepWifiPortalDataResult(true)
                    }
                    RestartType.BT_RETRY -> {
                        ActivatorConfig.setKeepWifiPortalDataResult(false)
                    }
                    else -> {}
                }
            }
        }

        @JvmOverloads
        fun start(
            context: Context?,
            type: ActivatorEntryType = ActivatorEntryType.LIST_DEV,
            uuid: String = "",
            is5gSupported: Boolean = false,
            requestCode: Int = -1,
            flags: Int = 0,
            configMode: ConfigModeEnum? = null
        ) {
            context?.let {
                Intent(it, WifiChooseActivity::class.java).apply {
                    putExtra("type", type)
                    putExtra("uuid", uuid)
                    putExtra("is_support_5g", is5gSupported)
                    putExtra("config_mode", configMode)
                    // The context is cast to Activity, so callers must pass an Activity or the
                    // cast throws ClassCastException; requestCode -1 and flags 0 are the defaults.
                    ActivityUtils.startActivity(
                        it as Activity,
                        this,
                        requestCode,
                        flags,
                        false
                    )
                    // A fresh entry clears the keep-portal-data flag, unlike startRestart, which
                    // keeps it for most restart types.
                    ActivatorConfig.setKeepWifiPortalDataResult(false)
                }
            }
        }
    }

    override fun getLayoutId(): Int = LayoutIds4.activator_wifi_activity_wifi

    private var uuid: String? = null
    private var is5gSupported = false
    private var deviceType: ActivatorEntryType? = null
    private var configMode: ConfigModeEnum? = null

    /**
     * Guard shared by both dialogs and by initData so that only one confirm dialog is shown at a
     * time; each dialog button resets it.
     */
    private var dialogShowing = false

    /**
     * True once the permission is known to be held, or the password panel is hidden;
     * setPermissionPanelVisible also rewrites it.
     */
    private var locationGranted = false
    private var waitingPermissionResult = false

    /**
     * Values of the wrong type under type or config_mode become null instead of throwing, and a
     * null bundle leaves all fields at their defaults.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        savedInstanceState?.let {
            uuid = it.getString("uuid")
            is5gSupported = it.getBoolean("is_support_5g", false)
            deviceType =
                it.getSerializable("type").let { type ->
                    if (type is ActivatorEntryType) {
                        type
                    } else {
                        null
                    }
                }
            configMode =
                it.getSerializable("config_mode").let { config ->
                    if (config is ConfigModeEnum) {
                        config
                    } else {
                        null
                    }
                }
        }
    }

    /**
     * Registration here pairs with the unregister calls in onDestroy; the receiver must stay
     * registered for the whole life of the page.
     */
    override fun initView() {
        super.initView()
        ThingSdk.getEventBus().register(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        registerConnectivityReceiver()
    }

    /**
     * From Android S both fine and coarse location must be held, and below S fine alone is enough.
     * If they are held, fragments refresh their SSID. If they are missing and locationGranted is
     * still false, a request with code 4099 is made, answered in onRequestPermissionsResult. If
     * they are missing but locationGranted is already true, nothing happens.
     */
    private fun requestLocationPermission() {
        BluetoothPermissionHelper.getInstance()
        val fineLocationGranted: Boolean =
            ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val coarseGranted =
                ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            if (fineLocationGranted && coarseGranted) {
                notifyPermissionGranted()
                locationGranted = true
            } else if (!locationGranted) {
                waitingPermissionResult = true
                BluetoothPermissionHelper.requestPermission(this, 4099)
            }
        } else {
            if (fineLocationGranted) {
                notifyPermissionGranted()
                locationGranted = true
            } else if (!locationGranted) {
                waitingPermissionResult = true
                BluetoothPermissionHelper.requestPermission(this, 4099)
            }
        }
    }

    /**
     * Location services come first: with them off, only the dialog pointing to the system location
     * settings is shown and no permission check is made.
     */
    fun checkLocationPermission() {
        val locationEnable = BluetoothPermissionHelper.isLocationEnabled(this)
        if (!locationEnable) {
            showLocationDialog()
        } else {
            requestLocationPermission()
        }
    }

    /**
     * Runs only when Wi-Fi is enabled; a disabled adapter is ignored. The panel is shown when
     * location is not granted, then fragments dismiss their no-Wi-Fi dialog and reload the SSID,
     * in that order.
     */
    private fun handleWifiConnectivityChanged() {
        val enable = Wifi.isWifiEnabled()
        if (enable) {
            setPermissionPanelVisible(!locationGranted)
            notifyPermissionDenied()
            notifyPermissionGranted()
        }
    }

    /**
     * Turning location off shows the permission panel; turning it on goes through the permission
     * check again, which can trigger a request.
     */
    private fun handleLocationProvidersChanged() {
        val locationEnable = BluetoothPermissionHelper.isLocationEnabled(this)
        if (!locationEnable) {
            setPermissionPanelVisible(true)
        } else {
            requestLocationPermission()
        }
    }

    /**
     * Reaches only fragments currently attached that implement PermissionGrantListener; with none
     * attached this does nothing.
     */
    private fun notifyPermissionGranted() {
        supportFragmentManager.fragments.forEach {
            if (it is PermissionGrantListener) {
                it.refreshSsid()
            }
        }
    }

    private fun notifyPermissionDenied() {
        supportFragmentManager.fragments.forEach {
            if (it is PermissionGrantListener) {
                it.dismissNoWifiDialog()
            }
        }
    }

    /**
     * Request code 4098 is cleared in onActivityResult; returning from the app settings also
     * passes through onRestart.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", PackageNameUtil.getPackageName(this), null)
        intent.data = uri
        ActivityUtils.startActivityForResult(
            this@WifiChooseActivity,
            intent,
            4098,
            0,
            false
        )
    }

    /**
     * Request code 4097 has no branch of its own in onActivityResult and goes straight to super.
     */
    private fun openLocationSettings() {
        ActivityUtils.startActivityForResult(
            this@WifiChooseActivity,
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            4097,
            0, false
        )
    }

    /**
     * Created with the activity, so the same instance is registered in initView and unregistered
     * in onDestroy.
     */
    private val connectivityReceiver: BroadcastReceiver = ConnectivityReceiver()

    private fun registerConnectivityReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        registerReceiver(connectivityReceiver, intentFilter)
    }

    private fun showLocationDialog() {
        // Skips a second dialog while one is up. Confirm opens the location settings and cancel
        // shows the permission panel; both clear the guard.
        if (!dialogShowing) {
            dialogShowing = true
            FamilyDialogUtils.showDialogForActivity(
                this,
                ViewUtils3.getString(
                    ActivatorStrings.ty_simple_confirm_title,
                    this
                ),
                ViewUtils3.getString(
                    ActivatorStrings.ty_notify_location_setup,
                    this
                ),
                ViewUtils3.getString(
                    ActivatorStrings.setup,
                    this
                ),
                ViewUtils3.getString(ActivatorStrings.ty_cancel, this),
                object : ConfirmDialogListener() {
                    override fun onConfirmClick() {
                        openLocationSettings()
                        dialogShowing = false
                    }

                    override fun onCancelClick() {
                        setPermissionPanelVisible(true)
                        dialogShowing = false
                    }
                }
            )
        }
    }

    private fun showPermissionSettingsDialog() {
        if (!dialogShowing) {
            // Shown only on Android M and above and only when the helper reports that no rationale
            // should be shown; otherwise this does nothing and the panel stays as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!BluetoothPermissionHelper.shouldShowRationale(this)) {
                    dialogShowing = true
                    FamilyDialogUtils.showDialogForActivity(
                        this,
                        ViewUtils3.getString(
                            ActivatorStrings.ty_simple_confirm_title,
                            this
                        ),
                        ViewUtils3.getString(
                            ActivatorStrings.wifi_to_reopen_permission_location,
                            this
                        ),
                        ViewUtils3.getString(
                            ActivatorStrings.setup,
                            this
                        ),
                        ViewUtils3.getString(ActivatorStrings.ty_cancel, this),
                        object : ConfirmDialogListener() {
                            override fun onConfirmClick() {
                                openAppSettings()
                                dialogShowing = false
                            }

                            override fun onCancelClick() {
                                setPermissionPanelVisible(true)
                                dialogShowing = false
                            }
                        }
                    )
                }
            }
        }
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return ActivatorPadStyleAdapter()
    }

    private fun unregisterConnectivityReceiver() {
        unregisterReceiver(connectivityReceiver)
    }

    /**
     * Each listener fragment toggles its password input and sets locationGranted to the inverse.
     * For example, isShow true makes locationGranted false, so the next requestLocationPermission
     * asks again; with no listener fragment attached the flag is left unchanged.
     */
    private fun setPermissionPanelVisible(isShow: Boolean) {
        supportFragmentManager.fragments.forEach {
            if (it is PermissionGrantListener) {
                it.showPasswordInput(isShow)
                locationGranted = !isShow
            }
        }
    }

    /**
     * Abstract so that the anonymous dialog listeners must implement both the confirm and the
     * cancel callbacks.
     */
    abstract class ConfirmDialogListener
        : FamilyDialogUtils.ConfirmAndCancelListener

    override fun initData() {
        super.initData()
        // The argument keys match the ones restoreState reads, so the fragment gets the same uuid,
        // 5G flag, type and mode.
        val wifiChooseFragment = WifiChooseFragment().apply {
            arguments = Bundle().apply {
                putString("uuid", uuid)
                putBoolean("is_support_5g", is5gSupported)
                putSerializable("type", deviceType)
                putSerializable("config_mode", configMode)
            }
        }

        // replace rather than add, so a second run swaps the fragment instead of stacking another
        // one in fl_container.
        supportFragmentManager.beginTransaction()
            .replace(ViewIds5.fl_container, wifiChooseFragment)
            .commit()

        // The check is entered only for an empty SSID: TextUtils.equals(null, "") is false, so a
        // null SSID skips the location check.
        if (TextUtils.equals(Wifi.getCurrentSsid(), "")) {
            if (!dialogShowing) {
                checkLocationPermission()
            }
            dialogShowing = false
        }
        // Configuration mode from the intent, EZ by default
        if (intent.getSerializableExtra("config_mode") is ConfigModeEnum) {
            // Any value that is not a ConfigModeEnum, including a missing extra, falls back to EZ
            // in the else branch.
            ActivatorConfig.setConfigMode(intent.getSerializableExtra("config_mode") as ConfigModeEnum)
        } else {
            ActivatorConfig.setConfigMode(ConfigModeEnum.EZ)
        }
    }

    /**
     * Colors the status bar with theme color b1 and chooses the icon style from whether b1 is
     * light; the cancel view acts like the back button.
     */
    override fun initToolbar() {
        val theme = ThingTheme

        CommonUtil.setStatusBarColor(
            this,
            theme.b1,
            true,
            theme.isLightColor(theme.b1)
        )
        (findViewById<TextView>(ViewIds5.tvCancel)).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
    }

    /**
     * For 4098 and 4099 the waiting flag is cleared, and a null data intent returns early, so
     * super is skipped for those results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            4098,
            4099 -> {
                waitingPermissionResult = false
                if (data == null) {
                    return
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * super runs first, then every attached BaseWifiChooseFragment gets its own onBackPressed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        supportFragmentManager.fragments.forEach {
            if (it is BaseWifiChooseFragment) {
                it.onBackPressed()
            }
        }
    }

    /**
     * Unregisters the receiver and the event bus subscription, and clears the keep-portal-data
     * flag so a later entry starts without it.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterConnectivityReceiver()
        ThingSdk.getEventBus().unregister(this)
        ActivatorConfig.setKeepWifiPortalDataResult(false)
    }

    /**
     * Closes this page only when the event's page list names activity_wifi_choose; a null event or
     * a null list is ignored.
     */
    override fun onEvent(event: DeviceConfigEvent?) {
        if (event != null) {
            if (event.getPageList()?.contains("activity_wifi_choose") == true) {
                finish()
            }
        }
    }

    /**
     * Forwards the new intent to the attached BaseWifiChooseFragment instances; this activity's
     * own fields are not updated from it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        supportFragmentManager.fragments.forEach {
            if (it is BaseWifiChooseFragment) {
                it.onNewIntent(intent)
            }
        }
    }

    /**
     * Only code 4099 is handled and only the first result is checked, so an empty result array
     * counts as denied. When denied, a possible rationale shows the permission panel, and
     * otherwise the settings dialog is offered.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            4099 -> {
                waitingPermissionResult = false
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    notifyPermissionGranted()
                    locationGranted = true
                } else {
                    val shouldShowRationale =
                        BluetoothPermissionHelper.shouldShowRationale(this)
                    if (shouldShowRationale) {
                        setPermissionPanelVisible(true)
                    } else {
                        showPermissionSettingsDialog()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Runs whenever the stopped page comes back, for example after a settings screen; fragments
     * are told the permission was granted without it being checked here.
     */
    override fun onRestart() {
        super.onRestart()
        supportFragmentManager.fragments.forEach {
            if (it is BaseWifiChooseFragment) {
                it.onPermissionGranted()
            }
        }
    }

    /**
     * Inner so it can call the activity's private handlers; a null intent and actions other than
     * the two registered ones are ignored.
     */
    inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                handleWifiConnectivityChanged()
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
                handleLocationProvidersChanged()
            }
        }
    }

}
