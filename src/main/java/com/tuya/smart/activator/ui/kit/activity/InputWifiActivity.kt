/*
 * Collects the Wi-Fi network name and password that device activation will use. onCreate binds the
 * buttons and calls initRuntime, which listens for connectivity and location-provider broadcasts,
 * registers a Wifi callback and checks location access. Once the location service is on and
 * permission is granted, startWifiSetup fills in the current SSID and any stored password. Confirm
 * leads to submitWifi: without a device id it hands the values back and finishes; with one it
 * saves them to ActivatorConfig and looks up guide info first. The flags panelHidden,
 * wifiDialogShowing and permissionDialogShowing are shared by callbacks, receivers and dialogs,
 * and keep the same dialog from stacking.
 */
package com.tuya.smart.activator.ui.kit.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean as TyPidGuideInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.deviceconfig.base.view.WifiChooseAndInputPasswordView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.PadStyleAdapter

import unnamed.ActivatorConfig
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.BluetoothPermissionHelper
import unnamed.DomainManager
import unnamed.GuideNavigator
import unnamed.LayoutModifier
import unnamed.PackageNameUtil
import com.calverex.smart.android.base.utils.PreferencesUtil
import unnamed.R
import com.calverex.smart.api.service.MicroServiceManager
import unnamed.StatusBarUtil
import unnamed.ViewUtils3

class InputWifiActivity : BaseActivity() {

    /**
     * Only the no-Wi-Fi dialog is kept, so dismissWifiDialog can close it once Wi-Fi comes up; the
     * location and permission dialogs are not stored.
     */
    private var wifiDialog: Dialog? = null
    /**
     * Set true by every onSsidConnected and reset to false at the start of each submitWifi.
     */
    private var connectPending = false
    /**
     * Taken from the "devId" extra; a null or empty value makes submitWifi return the credentials
     * directly instead of fetching guide info.
     */
    private var deviceId: String? = null
    /**
     * Becomes true in startWifiSetup; refreshWifiState shows the permission panel only while it is
     * false, and setWifiPanelShown keeps it the inverse of what it last showed.
     */
    private var panelHidden = false
    /**
     * Each flag is set when its dialog opens and cleared by that dialog's buttons;
     * permissionDialogShowing is shared by the location-service and permission dialogs, so only
     * one of the two can be up at a time.
     */
    private var wifiDialogShowing = false
    private var permissionDialogShowing = false
    /**
     * Nullable so the first layout pass always counts as a change, because null equals neither
     * true nor false.
     */
    private var keyboardShown: Boolean? = null
    /**
     * Looked up on the first fetchGuideInfo and reused after that.
     */
    private var guideService: TyGuideDeviceService? = null
    /**
     * Kept as fields so onDestroy can unregister the same instances that initRuntime registered.
     */
    private val connectivityReceiver = ConnectivityReceiver()
    private val wifiCallback = WifiCallbackListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.blescan_activity_input_wifi)
        StatusBarUtil.setStatusBarStyle(this, 0)
        // The skip link is made visible only when the caller passes is_need_skip as true;
        // initRuntime runs last so the click listeners are bound before any dialog or callback
        // touches the views.
        deviceId = intent.getStringExtra("devId")
        if (intent.getBooleanExtra("is_need_skip", false)) {
            val t: TextView = findViewById(R.id.tvSkip)
            t.visibility = View.VISIBLE
        }
        bindClickListeners()
        initRuntime()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both removals undo registrations made in initRuntime during onCreate.
        unregisterConnectivityReceiver()
        unregisterWifiCallback()
    }

    override fun getPageName(): String {
        return this.javaClass.simpleName
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return LayoutModifier(0)
    }

    override fun isDefaultScreenOrientation(): Boolean {
        // Android 8.0 keeps the orientation unspecified instead of the default one
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            false
        } else {
            true
        }
    }

    @SuppressLint("JavaChineseString")
    private fun bindClickListeners() {
        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        // Cancel goes through onBackPressed, so it returns RESULT_OK without extras, exactly like
        // the Back key.
        tvCancel.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        val tvSkip: TextView = findViewById(R.id.tvSkip)
        // Skip writes is_need_skip = true back into the launching intent and returns that intent
        // as the result, so the caller can tell a skip from a cancel by this extra.
        tvSkip.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            intent.putExtra("is_need_skip", true)
            setResult(RESULT_OK, intent)
            ActivityUtils.finishActivity(this@InputWifiActivity, 4)
        }
        val tvConfirm: LoadingButton = findViewById(R.id.tvConfirm)
        tvConfirm.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            submitWifi()
        }

        // Changing the network opens the system Wi-Fi settings, every SSID edit re-evaluates the
        // confirm button, and tapping the permission tip runs the location check again.
        findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).apply {
            setOnChangeWifiListener {
                Wifi.openWifiSettings()
            }

            setOnSsidChangeListener {
                updateConfirmButton()
            }
            setOnClickPermissionListener {
                checkLocationPermission()
            }
        }
    }

    private fun initRuntime() {
        // Registering the receiver first means location-provider changes that happen while the
        // check's dialogs are open still arrive; checkLocationPermission may already fill in the
        // SSID.
        registerConnectivityReceiver()
        initWifiManager()
        checkLocationPermission()
        observeKeyboardLayout()
    }


    private fun updateConfirmButton() {
        val wifiInputView = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
        val tvConfirm: LoadingButton = findViewById(R.id.tvConfirm)
        // Confirm is enabled only when an SSID is present; an empty password does not block it.
        tvConfirm.isEnabled = wifiInputView.getSsid() != ""
    }

    @SuppressLint("JavaChineseString")
    private fun observeKeyboardLayout() {
        val activityRootView = window.decorView.findViewById<View>(android.R.id.content)
        // The global layout listener fires on every layout pass, and comparing with keyboardShown
        // reduces that to open/close transitions. When the keyboard opens and the confirm button
        // would overlap the input view, the title is hidden to make room; on close the title is
        // always shown again.
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener(object:
            ViewTreeObserver.OnGlobalLayoutListener {

            //false 是键盘已关闭， true 是键盘已打开
            override fun onGlobalLayout() {
                val isOpen = isKeyboardOpen(activityRootView)
                if (keyboardShown == isOpen){
                  return
                }
                keyboardShown = isOpen
                if (isOpen){
                    if (isConfirmButtonCovered()) {
                        findViewById<TextView>(R.id.tvWifiTitle)?.visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tvWifiTitle)?.visibility = View.VISIBLE
                    }
                }else {
                    findViewById<TextView>(R.id.tvWifiTitle)?.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Compares screen coordinates: with the confirm button's top at 1200 px and the input view's
     * bottom at 1250 px, 1200 < 1250 gives true and the title is hidden.
     */
    private fun isConfirmButtonCovered(): Boolean {
        val confirmBtn = findViewById<LoadingButton>(R.id.tvConfirm)
        val confirmRect = Rect()
        confirmBtn.getGlobalVisibleRect(confirmRect)

        val wifiInputView = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
        val wifiInputRect = Rect()
        wifiInputView.getGlobalVisibleRect(wifiInputRect)

        L.e("TAG", "confirmRect=${confirmRect.top} wifiInputRect=${wifiInputRect.top}  ${wifiInputRect.bottom}")
        return confirmRect.top < wifiInputRect.bottom
    }

    /**
     * The keyboard counts as open when the visible frame is more than 100 dp shorter than the root
     * view. At density 2.75 the threshold is 275 px; a root bottom of 2200 and a visible bottom of
     * 1300 differ by 900 px, so the result is true.
     */
    private fun isKeyboardOpen(rootView: View): Boolean {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val heightDiff = rootView.bottom - r.bottom
        val visibleThreshold = (rootView.resources.displayMetrics.density * 100).toInt()
        return heightDiff > visibleThreshold
    }


    private fun onLocationProvidersChanged() {
        checkLocationPermission()
    }

    /**
     * The location-service switch is checked first; when it is off only the settings dialog is
     * shown and permission is not looked at. This also runs on every PROVIDERS_CHANGED broadcast,
     * so turning location on resumes the flow. On Android 12 (S) and later, coarse location must
     * be granted as well. Denial leads to a request with code 4099, answered in
     * onRequestPermissionsResult.
     */
    private fun checkLocationPermission() {
        if (!BluetoothPermissionHelper.isLocationEnabled(this)) {
            showLocationSettingsDialog()
            return
        }

        val locationPermission = BluetoothPermissionHelper.getInstance().isAccessLocationGranted(this)
        val handledLocationPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            locationPermission && ViewUtils3.isAccessCoarseLocationGranted(this)
        } else {
            locationPermission
        }

        if (handledLocationPermission) {
           startWifiSetup()
        } else {
            BluetoothPermissionHelper.requestPermission(this, 4099)
        }
    }

    private fun startWifiSetup() {
        // Setting panelHidden first keeps later refreshWifiState calls from showing the permission
        // panel again.
        panelHidden = true
        applyWifiSsid()
    }

    private fun refreshWifiState() {
        // Acts only while Wi-Fi is enabled; with Wi-Fi off the no-Wi-Fi dialog comes from
        // handleWifiUnavailable instead.
        if (Wifi.isWifiEnabled()) {
            setWifiPanelShown(!panelHidden)
            dismissWifiDialog()
        }
    }

    /**
     * The default argument reads the current SSID at call time; the Wifi callbacks pass the SSID
     * they received. A known SSID locks the field, while an empty one unlocks it for manual entry.
     */
    private fun applyWifiSsid(ssid: String = Wifi.getCurrentSsid()) {

        if (ssid.isNotEmpty()) {
            val inputView = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
            inputView.setSsid(ssid)

            // The password is looked up under the SSID appended to the key, first "TY_WIFI_PASSWD"
            // then "TY_AUTOSCAN_WIFI_PASSWD"; for SSID "Home" the first key is
            // "TY_WIFI_PASSWDHome".
            var psw = PreferencesUtil.getString("TY_WIFI_PASSWD" + ssid)
            if (TextUtils.isEmpty(psw)) {
                psw = PreferencesUtil.getString("TY_AUTOSCAN_WIFI_PASSWD" + ssid)
            }
            if (!psw.isNullOrEmpty()) {
                inputView.setPassword(psw)
            } else {
                // Clearing the field explicitly keeps a password from a previously shown network
                // from staying next to the new SSID.
                inputView.setPassword("")
            }
            updateConfirmButton()
            // With an SSID known, both the no-Wi-Fi tip and the permission tip are hidden.
            setPasswordHintShown(false)
            setWifiListShown(false)
            inputView.disableSsid()
        } else {
            val inputView = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
            inputView.enableSsid()
            handleWifiUnavailable()
        }
    }

    private fun handleWifiUnavailable() {
        // With Wi-Fi enabled but no SSID, no dialog appears and the field simply stays editable.
        if (!Wifi.isWifiEnabled()) {
            showNoWifiDialog()
            setPasswordHintShown(true)
        }
    }

    private fun initWifiManager() {
        Wifi.initialize()
        Wifi.addCallback(wifiCallback)
    }

    /**
     * Despite its name, this toggles the view's permission tip.
     */
    private fun setWifiListShown(isShow: Boolean) {
        val wifiInputView = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
        wifiInputView.showPermissionTip(isShow)
    }

    /**
     * Despite its name, this toggles the view's no-Wi-Fi tip.
     */
    private fun setPasswordHintShown(isShow: Boolean) {
        val wifiInputView = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
        wifiInputView.showNoWifiTip(isShow)
    }


    private fun showNoWifiDialog() {
        // The guard is cleared by either button and also by dismissWifiDialog.
        if (wifiDialogShowing) {
            return
        }
        wifiDialogShowing = true
        wifiDialog = FamilyDialogUtils.showDialogForActivity(this,
            getString(R.string.ty_simple_confirm_title),
            getString(R.string.ty_ez_current_no_wifi),
            getString(R.string.ty_ap_connect_go),
            getString(R.string.cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    Wifi.openWifiSettings()
                    wifiDialogShowing = false
                }

                override fun onCancelClick() {
                    wifiDialogShowing = false
                }
            })
    }

    private fun showPermissionSettingsDialog() {
        if (permissionDialogShowing) {
            return
        }
        // Shown only on Android 6.0 and later when the helper reports that no rationale is due;
        // confirm opens the app's settings page with request code 4098, and cancel brings back the
        // permission tip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !BluetoothPermissionHelper.shouldShowRationale(this)
        ) {
            permissionDialogShowing = true

            FamilyDialogUtils.showDialogForActivity(this,
                ViewUtils3.getString(R.string.ty_simple_confirm_title, this),
                ViewUtils3.getString(R.string.wifi_to_reopen_permission_location, this),
                ViewUtils3.getString(R.string.setup, this),
                ViewUtils3.getString(R.string.ty_cancel, this),
                object : ConfirmAndCancelAdapter() {
                    override fun onConfirmClick() {
                        openAppSettings()
                        permissionDialogShowing = false
                    }

                    override fun onCancelClick() {
                        setWifiPanelShown(true)
                        permissionDialogShowing = false
                    }
                })
        }
    }

    private fun showLocationSettingsDialog() {
        // Skipped while the permission dialog is up, because both share permissionDialogShowing.
        if (permissionDialogShowing) return

        permissionDialogShowing = true
        FamilyDialogUtils.showDialogForActivity(this,
            ViewUtils3.getString(R.string.ty_simple_confirm_title, this),
            ViewUtils3.getString(R.string.ty_notify_location_setup, this),
            ViewUtils3.getString(R.string.setup, this),
            ViewUtils3.getString(R.string.ty_cancel, this),
            object : ConfirmAndCancelAdapter() {
                override fun onConfirmClick() {
                    // Opens the location settings with request code 4097; the re-check comes from
                    // the PROVIDERS_CHANGED broadcast when the switch changes.
                    openLocationSettings()
                    permissionDialogShowing = false
                }

                override fun onCancelClick() {
                    setWifiPanelShown(true)
                    permissionDialogShowing = false
                }
            })
    }

    private fun dismissWifiDialog() {
        // The flag is cleared only when the dialog was actually showing.
        if (wifiDialog?.isShowing == true) {
            wifiDialog?.dismiss()
            wifiDialogShowing = false
        }
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Points the settings page at this app through a "package:" URI built from
        // PackageNameUtil.
        val uri: Uri = Uri.fromParts("package", PackageNameUtil.getPackageName(this), null)
        intent.data = uri
        ViewUtils3.startActivityForResult(
            this,
            intent,
            4098
        )
    }

    private fun openLocationSettings() {
        ViewUtils3.startActivityForResult(
            this,
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            4097
        )
    }

    private fun setWifiPanelShown(isShow: Boolean) {
        // Keeps panelHidden the inverse of the visibility that was just set.
        setWifiListShown(isShow)
        panelHidden = !isShow
    }

    private fun registerConnectivityReceiver() {
        val filter = IntentFilter()
        // Connectivity changes lead to refreshWifiState and provider changes lead to a new
        // location check, both dispatched by ConnectivityReceiver.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        registerReceiver(connectivityReceiver, filter)
    }

    private fun unregisterConnectivityReceiver() {
        unregisterReceiver(connectivityReceiver)
    }

    private fun unregisterWifiCallback() {
        Wifi.removeCallback(wifiCallback)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request 4099 is handled here. An empty grantResults counts as denied. After a
        // denial, a due rationale brings back the permission tip, whose listener can ask again;
        // otherwise the settings dialog is offered.
        if (requestCode == 4099) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startWifiSetup()
            } else {
                val shouldShowRationale = BluetoothPermissionHelper.shouldShowRationale(this)
                if (shouldShowRationale) {
                    setWifiPanelShown(true)
                } else {
                    showPermissionSettingsDialog()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results of the permission requests that come back without data are ignored
        if (requestCode != 4098 && requestCode != 4099 || data != null) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Finishes with RESULT_OK but no data, which is the same path as Cancel.
        setResult(RESULT_OK)
        ActivityUtils.finishActivity(this,4)
    }
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's window token, so the keyboard closes whichever field has focus
        // before the values are read.
        imm.hideSoftInputFromWindow(window?.decorView?.windowToken, 0)
    }

    private fun submitWifi() {
        hideKeyboard()
        connectPending = false
        val inputView =
            findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
        val ssid: String = inputView.getSsid()
        val password: String = inputView.getPassword()
        // An empty SSID makes this a no-op, though confirm is disabled in that state anyway.
        if (ssid.isNotEmpty()) {
            val deviceId = deviceId
            // Without a device id, the ssid and password go back to the caller as "ssid" and "psw"
            // result extras, and to the Wi-Fi operate service's caller, which opened the page
            // without asking for a result. With one, guide info is looked up first.
            if (deviceId == null || deviceId.isEmpty()) {
                intent.putExtra("ssid", ssid)
                intent.putExtra("psw", password)
                setResult(RESULT_OK, intent)
                val config: ActivatorConfig = ActivatorConfig.instance
                config.saveSsid(ssid)
                config.savePassword(password)
                config.commit()
                ActivityUtils.finishActivity(this,4)
            } else {
                fetchGuideInfo()
            }
        }
    }

    private fun fetchGuideInfo() {
        // The service is found by its class name through MicroServiceManager and cached in
        // guideService.
        if (guideService == null) {
            guideService =
                MicroServiceManager.getInstance().find(TyGuideDeviceService::class.java.name) as TyGuideDeviceService?
        }
        val dev: DeviceBean? = DomainManager.instance.deviceManager.getDev(deviceId)
        // If either the service or the device is missing, the page finishes without saving
        // anything or setting a result here.
        if (guideService == null || dev == null) {
            ActivityUtils.finishActivity(this,4)
            return
        }
        guideService?.queryPidGuideInfo(
            dev!!.productId,
            object : IResultResponse<TyPidGuideInfoBean> {
                // A non-empty guide list saves the SSID and password, opens the guide with the
                // fetched data and closes with finish(); an empty list is handled like an error.
                override fun onSuccess(data: TyPidGuideInfoBean) {
                    val isExist =
                        data != null && data.guideInfo != null && !data.guideInfo.isEmpty() && data.guideInfo.size != 0
                    if (isExist) {
                        val config: ActivatorConfig = ActivatorConfig.instance
                        config.saveSsid(findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getSsid())
                        config.savePassword(findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getPassword())
                        GuideNavigator.instance.openGuide(this@InputWifiActivity, data)
                        finish()
                    } else {
                        val config: ActivatorConfig = ActivatorConfig.instance
                        config.saveSsid(findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getSsid())
                        config.savePassword(findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getPassword())
                        config.commit()
                        ActivityUtils.finishActivity(this@InputWifiActivity,4)
                    }
                }

                // A failed lookup still keeps the entered credentials: they are saved and
                // committed before the page finishes.
                override fun onError(errorMessage: String?, errorCode: String?) {
                    val config: ActivatorConfig = ActivatorConfig.instance
                    config.saveSsid(findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getSsid())
                    config.savePassword(findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getPassword())
                    config.commit()
                    ActivityUtils.finishActivity(this@InputWifiActivity,4)
                }
            }
        )
    }
    /**
     * A no-op base, so a dialog listener only overrides the buttons it needs.
     */
    open class ConfirmAndCancelAdapter : FamilyDialogUtils.ConfirmAndCancelListener {
        override fun onConfirmClick() = Unit
        override fun onCancelClick() = Unit
    }
    /**
     * An inner class, so it can call the activity's methods directly; a null intent or action is
     * ignored.
     */
    inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.action ?: return
            if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                refreshWifiState()
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION == action) {
                onLocationProvidersChanged()
            }
        }
    }
    /**
     * Registered in initWifiManager and removed in onDestroy; both events refill the SSID and
     * password through applyWifiSsid.
     */
    inner class WifiCallbackListener : Wifi.WifiCallback {
        /**
         * A connect means Wi-Fi is there, so every connect dismisses the no-wifi dialog, the first
         * after a submit too. connectPending is cleared again by submitWifi.
         */
        override fun onSsidConnected(ssid: String) {
            dismissWifiDialog()
            applyWifiSsid(ssid)
            connectPending = true
        }

        /**
         * A change only refills the fields and leaves the no-Wi-Fi dialog as it is.
         */
        override fun onSsidChanged(ssid: String) {
            applyWifiSsid(ssid)
        }
    }
    companion object {
        @JvmStatic
        fun launch(context: Context, isNeedSkip:Boolean, requestCode: Int) {
          start(context, isNeedSkip, requestCode)
        }

        fun start(context: Context, isNeedSkip:Boolean, requestCode: Int) {
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance on top of the stack; the
            // context must be an Activity because of the cast, and requestCode is returned to that
            // Activity's onActivityResult.
            val intent = Intent(context, InputWifiActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("is_need_skip", isNeedSkip)
            ActivityUtils.startActivityForResult(context as Activity, intent, requestCode,3, false)
        }
    }
}
