/*
 * Wi-Fi credential entry screen for device activation: it shows the phone's current SSID with any
 * saved password, watches connectivity, location-provider and SSID changes, and hands SSID and
 * password to ActivatorInputWifiManager to start pairing. onViewCreated sets up toolbar and views,
 * then registers a broadcast receiver, a Wifi callback and a keyboard layout listener, and
 * onDestroyView removes all three; onResume re-reads the SSID so changes made in system settings
 * appear. Location permission is checked at start and on every provider change, and a grant leads
 * to refreshWifiInfo, which fills the input view. Pressing Next runs onDialogConfirm, which either
 * runs the 5G, location and empty-password checks before starting activation, or, when the shared
 * view model holds a device id, fetches the product guide first. Boolean fields keep dialogs from
 * stacking and record, for analytics, whether the input was hidden and whether the password came
 * from storage.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.utils.logInfo
import com.calverex.smart.activator.core.kit.utils.logWithTag
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.databinding.FragmentWifiinputHomeBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.extension.safeNavigate
import com.calverex.smart.activator.ui.kit.theme.getPageBackgroundColor
import com.calverex.smart.activator.ui.kit.theme.getThemeColor
import com.calverex.smart.activator.ui.kit.theme.isDarkStatusBar
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.getScreenHeight
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth
import com.calverex.smart.activator.ui.kit.utils.logHkError
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkUtils
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.BaseActivityUtils

class InputWifiHomeFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so every method that touches views must run after it; the network
     * callbacks in connectPidGuideDevice also read it when their result arrives.
     */
    private lateinit var binding: FragmentWifiinputHomeBinding

    /**
     * Scoped to the hosting activity, so it is shared with any other fragment of that activity
     * that asks for it the same way; it supplies the mode flags, the retry SSID, the Wi-Fi list
     * and the device id.
     */
    private val viewModelLazy: InputWifiHomeViewModel by activityViewModels()

    /**
     * Holds the dialog opened by showPermissionDialog so dismissLocationDialog can close it when
     * Wi-Fi comes on or an SSID connects.
     */
    private var infoDialog: Dialog? = null

    /**
     * Set to true once location permission is confirmed in requestLocationPermission;
     * handleConnectivityChanged then keeps the permission tip hidden, and the value is reported by
     * the autofill tracking call.
     */
    private var isInputHidden = false

    /**
     * True when refreshWifiInfo found a saved password for the shown SSID; read only by the
     * tracking call in onDialogConfirm.
     */
    private var isPasswordFromStorage = false

    private var isLocationDialogShown = false

    /**
     * Guards showPermissionDialog against opening a second dialog; cleared by either dialog button
     * or by dismissLocationDialog.
     */
    private var isPermissionDialogShowing = false

    /**
     * False until the first onSsidConnected, which then closes the info dialog; onDialogConfirm
     * sets it back to false so the next connect closes it again.
     */
    private var isWifiConnected = false

    /**
     * Set when the change-Wi-Fi action sends the user to system Wi-Fi settings, so onSsidChanged
     * then tells the input view about the switch.
     */
    private var isChangeWifiPending = false

    /**
     * Null until the first layout pass, so the keyboard listener always applies its first result;
     * afterwards it lets the listener skip passes where visibility did not change.
     */
    private var isKeyboardVisible: Boolean? = null

    /**
     * Kept so onDestroyView can remove the same listener instance from the content view.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Registered in initWifiMonitoring and unregistered in onDestroyView; the two calls must stay
     * paired, since unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private val networkReceiver = MyReceiver()

    override fun getPageName(): String {
        return InputWifiHomeFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWifiinputHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initWifiMonitoring so the click and text-change listeners exist
        // before the permission check may fill the SSID at once through refreshWifiInfo.
        setupToolbar()
        initView()
        initWifiMonitoring()
        val currentPageWidth = getScreenWidth(requireContext())
        val currentPageHeight = getScreenHeight(requireContext())
        logWithTag(
            "current page width = $currentPageWidth,page height = $currentPageHeight",
            "InputWifiHomeFragment"
        )
        logHkError("is pnp ${viewModel.isPnp()} ,${viewModel.isShowSkip()}")
    }

    override fun onDestroyView() {
        // Teardown mirrors initWifiMonitoring: receiver, Wifi callback and keyboard listener are
        // all removed so none of them keeps acting on this view after it is gone.
        super.onDestroyView()
        unregisterNetworkReceiver()
        unregisterWifiCallback()
        // Looks up the same android.R.id.content view used in addKeyboardListener; if the activity
        // is already gone, the listener reference is simply dropped.
        keyboardLayoutListener?.let {
            activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
    }

    private fun unregisterNetworkReceiver() {
        context?.unregisterReceiver(networkReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, for example after the user comes back from system
        // Wi-Fi or location settings, so the shown SSID and stored password follow the current
        // network.
        refreshWifiInfo()
    }

    /**
     * Used only in sub-page mode: paints status bar and toolbar with the page background, clears
     * the toolbar's top margin and recolors both titles with theme color index 1.
     */
    private fun applyThemeColors() {
        CommonUtil.setStatusBarColor(
            requireActivity(),
            getPageBackgroundColor(requireContext()),
            true,
            isDarkStatusBar(requireContext())
        )
        binding.layoutToolbar.setBackgroundColor(getPageBackgroundColor(requireContext()))
        // The cast assumes the toolbar's parent is a LinearLayout; any other parent type throws
        // ClassCastException here.
        val layoutParams = binding.layoutToolbar.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = 0

        binding.layoutToolbar.layoutParams = layoutParams
        binding.tvTitle.setTextColor(getThemeColor(requireContext(), 1))
        binding.tvSubTitle.setTextColor(getThemeColor(requireContext(), 1))
    }

    /**
     * Starts all monitoring together; the permission check passes the activity's simple class name
     * and true on to PermissionUtil.showPermissionRequest, whereas a tap on the permission tip
     * uses the empty defaults.
     */
    private fun initWifiMonitoring() {
        registerNetworkReceiver()
        registerWifiCallback()
        checkLocationPermission(requireActivity()::class.java.simpleName, true)
        addKeyboardListener()
    }

    private fun
        /**
         * Reports whether the soft keyboard covers the window; from API 30 it asks the root window
         * insets for the IME type, and null insets count as hidden.
         */
        isKeyboardShowing(rootView: View): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets = rootView.rootWindowInsets
            return insets?.isVisible(WindowInsets.Type.ime()) == true
        }
        // Older APIs: a gap of more than 100dp below the visible frame is taken as the soft keyboard
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        // Example: a density of 2.75 gives a threshold of 275 px; with the root's bottom at 2400
        // and the visible frame ending at 1500, the 900 px gap exceeds it and the keyboard counts
        // as showing.
        val screenHeight = rootView.resources.displayMetrics.density
        val keypadHeight = rootView.bottom - rect.bottom
        val x = keypadHeight > screenHeight * 100
        return x
    }

    private fun onLocationPermissionGranted() {
        requestLocationPermission()
    }

    private fun onLocationProvidersChanged() {
        checkLocationPermissionAgain()
    }

    private fun onBackCallback(iCallback: Boolean) {
    }

    private fun setWifiConnected(value: Boolean) {
        isWifiConnected = value
    }

    private fun updateSsid(ssid: String) {
        refreshWifiInfo(ssid)
    }

    /**
     * Internal rather than private so the dialog listener classes in this module can show the
     * permission tip.
     */
    internal fun setInputVisibleFromFragment(value: Boolean) {
        setInputVisible(value)
    }

    /**
     * Written by the location dialog listener classes when their dialog closes.
     */
    internal fun setLocationDialogShown(value: Boolean) {
        isLocationDialogShown = value
    }

    private fun setPermissionDialogShowing(value: Boolean) {
        isPermissionDialogShowing = value
    }

    private fun dismissInfoDialog() {
        dismissLocationDialog()
    }

    private fun onNetworkChanged() {
        handleConnectivityChanged()
    }

    /**
     * Reached from the empty-password dialog's confirm button, so activation continues even with
     * an empty password.
     */
    private fun confirmAndProceed() {
        startDeviceConfig()
    }

    /**
     * On API 31 and later both fine and coarse location must already be held, below that fine
     * location alone; if so it goes straight to requestLocationPermission. Otherwise
     * PermissionUtil shows its request UI: a grant takes the same path, and a denial shows the
     * permission tip when shouldShowLocationRequest returns true. Nothing happens while the
     * fragment has no activity.
     */
    private fun checkLocationPermission(
        permission: String = "",
        backCallback: Boolean = false
    ) {
        activity?.let { activity ->
            PermissionUtil.getInstance()
            val hasFineLocation =
                PermissionUtil.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, activity)
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    val hasCoarseLocation = PermissionUtil.hasPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        activity
                    )
                    if (hasFineLocation && hasCoarseLocation) {
                        requestLocationPermission()
                        return
                    }
                    // The listener, dismiss handler and time-limit callback match the ones in the
                    // branch below; only the condition for skipping the request differs.
                    PermissionUtil.showPermissionRequest(
                        activity,
                        permission,
                        backCallback,
                        object : PermissionUIListener {
                            override fun onGranted(permissons: List<String>?, isAllGranted: Boolean) {
                                onLocationPermissionGranted()
                            }

                            override fun onDenied(permissons: List<String>?) {
                                val isActivatorLocationPermission: Boolean =
                                    PermissionUtil.shouldShowLocationRequest(this@InputWifiHomeFragment.activity)
                                if (isActivatorLocationPermission) {
                                    setInputVisibleFromFragment(true)
                                }
                            }

                            override fun onRequestPermissionsResult(
                                permissions: Array<out String>,
                                grantResult: IntArray
                            ) {
                            }
                        },
                        PermissionDismissListener(),
                        LimitTimeCallBack { iCallback ->
                            onBackCallback(
                                iCallback
                            )
                        }
                    )
                }

                else -> {
                    if (hasFineLocation) {
                        requestLocationPermission()
                        return
                    }
                    PermissionUtil.showPermissionRequest(
                        activity,
                        permission,
                        backCallback,
                        object : PermissionUIListener {
                            override fun onGranted(permissons: List<String>?, isAllGranted: Boolean) {
                                onLocationPermissionGranted()
                            }

                            override fun onDenied(permissons: List<String>?) {
                                val isActivatorLocationPermission: Boolean =
                                    PermissionUtil.shouldShowLocationRequest(this@InputWifiHomeFragment.activity)
                                if (isActivatorLocationPermission) {
                                    setInputVisibleFromFragment(true)
                                }
                            }

                            override fun onRequestPermissionsResult(
                                permissions: Array<out String>,
                                grantResult: IntArray
                            ) {
                            }
                        },
                        PermissionDismissListener(),
                        LimitTimeCallBack { iCallback ->
                            onBackCallback(
                                iCallback
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * Acts only when the Wi-Fi radio is off: it opens the dialog that leads to Wi-Fi settings and
     * shows the Wi-Fi-off tip; with Wi-Fi on but no SSID, only the disconnected state stays shown.
     */
    private fun handleWifiNotConnected() {
        val wifiDisabled = !Wifi.isWifiEnabled()
        if (wifiDisabled) {
            showPermissionDialog()
            setActionButtonVisible(true)
        }
    }

    /**
     * Called on every connectivity broadcast. setInputVisible(!isInputHidden) leaves isInputHidden
     * unchanged: with it true the permission tip is hidden and the flag stays true, with it false
     * the tip is shown. Any open Wi-Fi dialog is then closed.
     */
    private fun handleConnectivityChanged() {
        val wifiEnabled = Wifi.isWifiEnabled()
        if (wifiEnabled) {
            setInputVisible(!isInputHidden)
            dismissLocationDialog()
        }
    }

    private fun hideSoftKeyboard() {
        // Needs an attached activity, since the cast to a non-null InputMethodManager fails on
        // null; its only caller, onDialogConfirm, runs from the Next button click.
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            activity?.window?.decorView?.windowToken,
            0
        )
    }

    /**
     * Alias for the activity-scoped view model; all code below reads flags through it.
     */
    private val viewModel: InputWifiHomeViewModel
        get() = viewModelLazy

    private fun startDeviceConfig() {
        // getDevId()?.isEmpty() != false is true for a null id (null != false) and for an empty
        // one, so only a non-empty id reaches connectPidGuideDevice, whose !! depends on this. The
        // no-device branch starts activation directly because onConfirmWifi already ran its 5G and
        // location checks before showing the empty-password dialog.
        if (viewModel.getDevId()?.isEmpty() != false) {
            val activity = requireActivity()
            val ssid = binding.chooseAndInputWifiView.getSsid()
            val pwd = binding.chooseAndInputWifiView.getPassword()
            ActivatorInputWifiManager.startActivator(
                activity,
                ssid,
                pwd
            )
        } else {
            connectPidGuideDevice()
        }
    }

    @SuppressLint("JavaChineseString")
    private fun addKeyboardListener() {

        val activityRootView: View? =
            activity?.window?.decorView?.findViewById(android.R.id.content)

        if (activityRootView != null) {
            // This listener is removed in onDestroyView and runs on every layout pass; the equality check
            // below stops repeated view updates.
            val listener = ViewTreeObserver.OnGlobalLayoutListener {

                activityRootView.let { view ->
                    val visible = isKeyboardShowing(view)

                    // Example: the first pass with the keyboard closed stores false and applies
                    // it; later closed passes return here until the keyboard opens.
                    if (isKeyboardVisible == visible) return@OnGlobalLayoutListener

                    isKeyboardVisible = visible

                    if (visible) {
                        binding.tvTitle.visibility = View.GONE
                        binding.tvSubTitle.visibility = View.GONE
                        binding.tvSkip.visibility = View.GONE
                    } else {
                        binding.tvTitle.visibility = View.VISIBLE
                        binding.tvSubTitle.visibility = View.VISIBLE
                        // Skip reappears as VISIBLE for pnp or when the view model allows
                        // skipping, otherwise as INVISIBLE so it keeps its layout space.
                        if (viewModel.isShowSkip() || viewModel.isPnp()) {
                            binding.tvSkip.visibility = View.VISIBLE
                        } else {
                            binding.tvSkip.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            keyboardLayoutListener = listener
            activityRootView.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        }
    }

    /**
     * Receives SSID events from the Wifi helper between registerWifiCallback and
     * unregisterWifiCallback; both handlers end by refreshing the shown SSID and password through
     * updateSsid.
     */
    private val wifiCallback = object : Wifi.WifiCallback {
        override fun onSsidConnected(ssid: String) {
            logInfo("InputWifi onWifiConnectSuccess:" + ssid)
            // Only the first connect after a reset closes the dialog; later ones just refresh the
            // SSID.
            if (!isWifiConnected) {
                dismissInfoDialog()
            }
            updateSsid(ssid)
            setWifiConnected(true)
        }

        override fun onSsidChanged(ssid: String) {
            logInfo("InputWifi onWifiChanged:" + ssid + " +  " + Wifi.getCurrentSsid())
            // The switch notice fires only for a non-empty SSID that differs from the retry SSID,
            // and only after the user went to Wi-Fi settings from this screen.
            if (!TextUtils.isEmpty(ssid)) {
                if (!TextUtils.equals(viewModel.getRetryWifiSsid(), ssid)) {
                    if (isChangeWifiPending) {
                        binding.chooseAndInputWifiView.onWifiSwitched()
                    }
                }
            }

            updateSsid(ssid)
        }
    }

    private fun registerWifiCallback() {
        if (activity != null) {
            Wifi.initialize()
            Wifi.addCallback(wifiCallback)
        }
    }

    private fun unregisterWifiCallback() {
        Wifi.removeCallback(wifiCallback)
    }

    /**
     * The default argument calls Wifi.refreshCurrentSsid on each call made without an SSID. In
     * retry mode with a saved retry SSID, that SSID wins and no password is loaded. Otherwise a
     * non-empty SSID loads its password from secure storage, first under THING_WIFI_PASSWD plus
     * the SSID, then under THING_AUTOSCAN_WIFI_PASSWD plus the SSID, and switches to the connected
     * state; an empty one shows the disconnected state.
     */
    private fun refreshWifiInfo(ssid: String = Wifi.refreshCurrentSsid()) {
        val isRetry = viewModel.isRetry()
        if (isRetry) {
            val pnpWifiSsid = viewModel.getRetryWifiSsid()
            if (!pnpWifiSsid.isNullOrEmpty()
                && pnpWifiSsid.length > 0
            ) {
                binding.chooseAndInputWifiView.setSsid(pnpWifiSsid)
                updateNextButtonState()
                // Both tips are hidden once an SSID is shown; setInputEnabled(false) hides the
                // permission tip, not the text fields.
                setActionButtonVisible(false)
                setInputEnabled(false)
                binding.chooseAndInputWifiView.showConnectedState()
                return
            }
        }
        // Example: for SSID Home with nothing under the first key but a value under the autoscan
        // key, that value is filled in and isPasswordFromStorage becomes true.
        if (ssid.isNotEmpty()) {
            binding.chooseAndInputWifiView.setSsid(ssid)
            var password = ThingSecurityPreferenceGlobalUtil.getString(
                "THING_WIFI_PASSWD" + ssid
            )
            logInfo("InputWifi THING_WIFI_PASSWD :ssid:" + ssid)
            if (TextUtils.isEmpty(password)) {
                password =
                    ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD" + ssid)
            }
            if (password.isNotEmpty()) {
                isPasswordFromStorage = true
                binding.chooseAndInputWifiView.setPassword(password)
            } else {
                isPasswordFromStorage = false
                binding.chooseAndInputWifiView.setPassword("")
            }
            updateNextButtonState()
            setActionButtonVisible(false)
            setInputEnabled(false)
            binding.chooseAndInputWifiView.showConnectedState()
        } else {
            binding.chooseAndInputWifiView.showDisconnectedState()
            handleWifiNotConnected()
        }
    }

    fun initView() {
        // Sets titles and skip text by mode, checking Wi-Fi list mode before pnp; a retry with a
        // saved SSID then overrides the titles and prefills the SSID with a password hint, and
        // finally all click and change listeners and the back handler are bound.
        if (viewModel.isSubPage()) {
            applyThemeColors()
        }
        when {
            viewModel.isWifiListMode() -> {
                binding.tvSkip.visibility =
                    if (viewModel.isShowSkip()) View.VISIBLE else View.INVISIBLE
                binding.tvTitle.text =
                    getString(R.string.ty_connect_wifi_title)
                binding.tvSubTitle.text =
                    getString(R.string.bl_connect_wlan_beginner)
                binding.tvSkip.text =
                    getString(R.string.ty_access_point_main_other)
            }

            viewModel.isPnp() -> {
                binding.tvSkip.visibility = View.VISIBLE
                binding.tvTitle.text =
                    getString(R.string.connect_wifi_pnp)
                binding.tvSubTitle.text =
                    getString(R.string.connect_wifi_pnp_tip)
            }

            else -> {
                binding.tvSkip.visibility = View.INVISIBLE
                binding.tvTitle.text =
                    getString(R.string.ty_connect_wifi_title)
                binding.tvSubTitle.text =
                    getString(R.string.ty_connect_wifi_title_tip)
            }
        }
        logInfo("activityViewModel.retryWifiSsid:" + viewModel.getRetryWifiSsid())
        if (viewModel.isRetry()) {
            val pnpWifiSsid = viewModel.getRetryWifiSsid()
            if (!pnpWifiSsid.isNullOrEmpty() && pnpWifiSsid.isNotEmpty()) {
                binding.chooseAndInputWifiView.setSsid(pnpWifiSsid)
                binding.chooseAndInputWifiView.setPwdTipError(
                    getString(R.string.tip_input_password)
                )
                if (!viewModel.isPnp()) {
                    binding.tvTitle.text =
                        getString(R.string.wifi_device_recovery_title)
                    binding.tvSubTitle.text =
                        getString(R.string.wifi_device_recovery_tips)
                } else {
                    binding.tvTitle.text =
                        getString(R.string.connect_wifi_pnp)
                    binding.tvSubTitle.text =
                        getString(R.string.connect_wifi_pnp_tip)
                }
            }
        }

        binding.tvSkip.setOnClickListener {
            // Skip navigates to the pnp destination in pnp mode and otherwise reports a SKIP
            // event; view?.let ignores clicks once the view is gone.
            view?.let {
                if (viewModel.isPnp()) {
                    Navigation.findNavController(it).navigate(R.id.action_inputWifiHome_to_pnp)
                } else {
                    logHkError("is click skip")
                    ActivatorInputWifiManager.onClickEvent(
                        requireActivity(),
                        InputWifiClickTypeEnum.SKIP
                    )
                }
            }
        }
        binding.btnNext.setOnClickListener {
            onDialogConfirm()
        }
        binding.chooseAndInputWifiView.setOnChangeWifiListener {
            // In list mode with a non-empty list the in-app Wi-Fi list opens; otherwise system
            // Wi-Fi settings open and isChangeWifiPending is set, so the next SSID change notifies
            // the input view.
            if (viewModel.isWifiListMode() && viewModel.getWifiList().isNotEmpty()) {
                Navigation.findNavController(binding.chooseAndInputWifiView)
                    .navigate(R.id.action_inputWifiHome_to_wifiList)
            } else {
                Wifi.openWifiSettings()
                isChangeWifiPending = true
            }
        }
        binding.chooseAndInputWifiView.setOnSsidChangeListener {
            // Both text fields re-evaluate the Next button on every change.
            updateNextButtonState()
        }
        binding.chooseAndInputWifiView.setOnPasswordChangeListener {
            updateNextButtonState()
        }
        binding.chooseAndInputWifiView.setOnClickPermissionListener {
            // A tap on the permission tip repeats the check with the default arguments, an empty
            // string and false.
            checkLocationPermission()
        }
        initBackPressed()
    }

    private fun updateNextButtonState() {
        // Next stays disabled for an empty SSID. Otherwise it is enabled when the typed SSID is
        // not the phone's current one, or when the password is at least as long as the value
        // Wifi.getSecurityType returns. Example: current and typed SSID both Home with a
        // 3-character password enables it only if getSecurityType returns 3 or less; typing Office
        // instead enables it whatever the password.
        binding.btnNext.isEnabled = if (TextUtils.equals(
                binding.chooseAndInputWifiView.getSsid(),
                ""
            )
        ) {
            false
        } else {
            if (!TextUtils.equals(
                    Wifi.getCurrentSsid(),
                    binding.chooseAndInputWifiView.getSsid()
                ) || binding.chooseAndInputWifiView.getPassword().length >= Wifi.getSecurityType()
            ) {
                true
            } else {
                false
            }
        }
    }

    private fun onConfirmWifi() {
        val ssid = binding.chooseAndInputWifiView.getSsid()
        val password = binding.chooseAndInputWifiView.getPassword()
        // Branches are tried in order and the first match wins: checkWifiType true while
        // isSupport5G is false and the dynamic 5G flag is on, then the chosen SSID being the
        // current one with location off, then an empty password; only when none match does
        // activation start. Example: an empty password under the first condition shows the 5G tip,
        // not the empty-password dialog.
        when {
            NetworkUtils.checkWifiType() && !viewModel.isSupport5G() && DynmicConfigManager.isEnable5GWifiBand() -> {
                // Walk up the fragment tree to find the hosting NavController
                var navController: NavController? = null
                var fragment: Fragment? = this
                while (fragment != null) {
                    if (fragment is NavHostFragment) {
                        navController = fragment.navController
                        break
                    }
                    // Each level also checks the primary navigation fragment of its parent
                    // manager, which finds a NavHostFragment that is a sibling rather than an
                    // ancestor.
                    val primaryFragment = fragment.parentFragmentManager.primaryNavigationFragment
                    if (primaryFragment is NavHostFragment) {
                        navController = primaryFragment.navController
                        break
                    }
                    fragment = fragment.parentFragment
                }
                // If no NavHostFragment is found the press does nothing; the 5G tip receives SSID
                // and password under the keys ssid and password.
                navController?.let {
                    val action = R.id.action_inputWifiHome_to_5gTip
                    val bundle = Bundle().apply {
                        putString("ssid", ssid)
                        putString("password", password)
                    }
                    it.safeNavigate(action, bundle)
                }
            }

            // Compared with the current SSID, so a manually typed different network skips the
            // location-off dialog.
            TextUtils.equals(Wifi.getCurrentSsid(), ssid) && !Wifi.isLocationEnabled() -> {
                showLocationOffDialog()
            }

            TextUtils.isEmpty(password) -> { showPasswordEmptyDialog() }

            else -> {
                val activity = requireActivity()
                ActivatorInputWifiManager.startActivator(
                    activity,
                    ssid,
                    password
                )
            }
        }
    }

    private fun initBackPressed() {

        val onBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val activity = requireActivity()
                    ActivatorInputWifiManager.onClickEvent(
                        activity,
                        InputWifiClickTypeEnum.CANCEL
                    )
                }
            }

        // Bound to viewLifecycleOwner, so the callback is removed with the view; while it is
        // active, back reports CANCEL to the activator manager instead of running the default back
        // handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    private fun requestLocationPermission() {
        // Reached once location permission is held; marking the input hidden first makes later
        // connectivity broadcasts keep the permission tip hidden.
        isInputHidden = true
        refreshWifiInfo()
    }

    private fun dismissLocationDialog() {
        // Clears isPermissionDialogShowing only when the dialog was still showing; otherwise the
        // dialog's own buttons have already reset it.
        if (infoDialog?.isShowing == true) {
            infoDialog?.dismiss()
            isPermissionDialogShowing = false
        }
    }

    private fun onDialogConfirm() {
        // Without a device id the Wi-Fi checks in onConfirmWifi run; with one, an empty password
        // asks for confirmation and any other goes to connectPidGuideDevice. The tracking call
        // runs on every press regardless of branch, with a fixed 0 and "dialog".
        hideSoftKeyboard()
        isWifiConnected = false
        val password = binding.chooseAndInputWifiView.getPassword()
        if (viewModel.getDevId()?.isEmpty() != false) {
            onConfirmWifi()
        } else {
            if (TextUtils.isEmpty(password)) {
                showPasswordEmptyDialog()
            } else {
                connectPidGuideDevice()
            }
        }

        ThingActivatorEventPointsUploadKit.getInstance().trackPositionAutofill(isInputHidden, isPasswordFromStorage, 0, "dialog")
    }

    private fun connectPidGuideDevice() {
        // Requires a non-empty device id, which both callers check first. A missing device bean
        // passes the activity and 4 to BaseActivityUtils.finishActivity and stops. Otherwise the
        // product's guide info is requested and guided activation starts with the result when its
        // guide list is non-empty, and with null on an empty or null result or on failure. SSID
        // and password are read when the response arrives, so edits made while waiting are used.
        val pid = viewModel.getDevId()!!
        val deviceBean = SDKOperateManager.getDeviceBean(pid)
        if (deviceBean == null) {
            BaseActivityUtils.finishActivity(
                activity,
                4
            )
            return
        }
        val productId: String = deviceBean.getProductId()
        ThingActivatorCoreKit.getCommonBizOpt().getPidGuideInfo(productId,
            object : Business.ResultListener<ThingPidGuideInfoBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ThingPidGuideInfoBean?,
                    apiName: String?
                ) {
                    // Nothing happens if the fragment detached before the network result
                    // arrives.
                    val activity = this@InputWifiHomeFragment.activity ?: return
                    val ssid = binding.chooseAndInputWifiView.getSsid()
                    val pwd = binding.chooseAndInputWifiView.getPassword()
                    ActivatorInputWifiManager.startActivatorWithGuide(
                        activity,
                        null,
                        ssid,
                        pwd
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: ThingPidGuideInfoBean?,
                    apiName: String?
                ) {
                    if (result != null && !result.getGuideInfo().isNullOrEmpty()) {
                        if (result.getGuideInfo().size != 0) {
                            val activity = this@InputWifiHomeFragment.activity ?: return
                            val ssid = binding.chooseAndInputWifiView.getSsid()
                            val pwd = binding.chooseAndInputWifiView.getPassword()
                            ActivatorInputWifiManager.startActivatorWithGuide(
                                activity,
                                result,
                                ssid,
                                pwd
                            )
                            return
                        }
                    }

                    val activity = this@InputWifiHomeFragment.activity ?: return
                    val ssid = binding.chooseAndInputWifiView.getSsid()
                    val pwd = binding.chooseAndInputWifiView.getPassword()
                    ActivatorInputWifiManager.startActivatorWithGuide(
                        activity,
                        null,
                        ssid,
                        pwd
                    )
                }

            })
    }

    internal fun openLocationSettings() {
        // Opens system location settings through ActivityUtils with request code 4097, distinct
        // from the 4098 used by openAppSettings.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        ActivityUtils.startActivityForResult(
            requireActivity(),
            intent,
            4097,
            0,
            false
        )
    }

    fun openAppSettings() {
        // Opens this app's details page, addressed by a package URI built from the context's
        // package name.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        ActivityUtils.startActivityForResult(
            requireActivity(),
            intent,
            4098,
            0,
            false
        )
    }

    private fun checkLocationPermissionAgain() {
        checkLocationPermission(requireActivity()::class.java.simpleName, true)
    }

    private fun registerNetworkReceiver() {
        // One receiver covers both connectivity changes and location provider toggles; MyReceiver
        // dispatches on the action.
        val intFilter = IntentFilter()
        intFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        context?.registerReceiver(networkReceiver, intFilter)
    }

    /**
     * Inner so it can call the fragment's handlers; a null intent or any other action is ignored.
     */
    inner class MyReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return

            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                onNetworkChanged()
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
                onLocationProvidersChanged()
            }
        }
    }

    /**
     * Toggles only the input view's permission tip; setInputVisible calls it and stores the
     * opposite in isInputHidden.
     */
    private fun setInputEnabled(visible: Boolean) {
        binding.chooseAndInputWifiView.setPermissionTipVisible(visible)
    }

    /**
     * Toggles the input view's Wi-Fi-off tip.
     */
    private fun setActionButtonVisible(visible: Boolean) {
        binding.chooseAndInputWifiView.setWifiOffTipVisible(visible)
    }

    /**
     * Example: setInputVisible(true) shows the permission tip and sets isInputHidden to false.
     */
    private fun setInputVisible(visible: Boolean) {
        setInputEnabled(visible)
        isInputHidden = !visible
    }

    private fun setupToolbar() {
        // Sub-page mode gets a back icon on the left, tinted with theme color index 6, and other
        // modes a close icon on the right with a cancel content description; both report CANCEL.
        // getActionView(0) returns the action just added, and the cast assumes it is a
        // ThingImageView.
        if (viewModel.isSubPage()) {
            binding.toolbar.addLeftAction(
                ToolbarBean(
                    ToolbarActionType.Icon,
                    ToolbarIcon.BACK.resId
                ) {
                    ActivatorInputWifiManager.onClickEvent(
                        requireActivity(),
                        InputWifiClickTypeEnum.CANCEL
                    )
                }
            )
            val view = binding.toolbar.getActionView(0)
            val imgIcon = view as ThingImageView
            imgIcon.setDrawableWithTint(imgIcon.drawable, getThemeColor(requireContext(), 6))
        } else {
            binding.toolbar.addRightAction(
                ToolbarBean(
                    ToolbarActionType.Icon,
                    ToolbarIcon.CLOSE.resId
                ) {
                    ActivatorInputWifiManager.onClickEvent(
                        requireActivity(),
                        InputWifiClickTypeEnum.CANCEL
                    )
                }
            )
            binding.toolbar.getActionView(0)?.contentDescription = getString(R.string.ty_tips_cancel)
        }
    }

    private fun showPasswordEmptyDialog() {
        // Lets the user go on with an empty password: which equal to 0 runs confirmAndProceed, any
        // other value only dismisses; setCancelable(false) keeps it from closing any other way.
        activity?.let {
            ThingCommonDialog.Builder(it)
                .setTitle(getString(R.string.ty_tips_title))
                .setConfirmText(
                    getString(R.string.ty_dialog_empty_message)
                )
                .setCancelText(
                    getString(R.string.ty_cancel)
                )
                .setOnClickListener(object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        if (which == 0) {
                            confirmAndProceed()
                        }
                        dialog.dismiss()
                    }
                })
                .setConfirmTextStyle(1)
                .setCancelTextStyle(1)
                .setCancelable(false)
                .setAutoDismiss(true)
                .show()
        }
    }

    private fun showLocationOffDialog() {
        // Offers to open location settings when the current network was chosen with location
        // services off; both listener methods return true.
        FamilyDialogUtils.showBooleanConfirmDialog(
            requireActivity(),
            getString(R.string.ble_bl_sw_gps_dialog_title),
            getString(R.string.ble_bl_sw_gps_dialog_content2),
            getString(R.string.bl_go_setting),
            getString(R.string.ty_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(data: Any?): Boolean {
                    return true
                }

                override fun onConfirm(data: Any?): Boolean {
                    openLocationSettings()
                    return true
                }
            }
        )
    }

    private fun showPermissionDialog() {
        // Shows the dialog whose confirm opens Wi-Fi settings and keeps it in infoDialog; the flag
        // blocks a second copy while one is open, and each button sends its own tracking event and
        // clears the flag.
        if (isPermissionDialogShowing || requireContext() == null) return
        isPermissionDialogShowing = true
        ThingActivatorEventPointsUploadKit.getInstance().trackLocationDialogShow()
        infoDialog = FamilyDialogUtils.showConfirmDialog(
            getActivity(),
            getString(R.string.bl_open_location_dialog),
            getString(R.string.bl_open_location_dialog_info),
            getString(R.string.bl_open_location_dialog_go),
            getString(R.string.ty_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    ThingActivatorEventPointsUploadKit.getInstance().trackLocationDialogConfirm()
                    Wifi.openWifiSettings()
                    setPermissionDialogShowing(false)
                }
                override fun onCancelClick() {
                    ThingActivatorEventPointsUploadKit.getInstance().trackEntryType()

                    setPermissionDialogShowing(false)
                }
            }
        )
    }

}
