/*
 * Lets the user pick a Wi-Fi network and enter its password, checks the entry, and then either
 * starts the next pairing screen or returns the credentials to the calling activity. Control runs
 * from startConnect through checkWifiAndConnect and onWifiConnected, then dispatchByLinkMode or
 * proceedByMode. From there navigateByPid requests a token, and onTokenReceived routes on scanType
 * and configMode. SSID and password are stored in ActivatorConfig at the start and read back at
 * each later step. Fragment state such as scanType, configMode, support5g, switchRestart and
 * selectedLinkMode comes from arguments, restart intents and dialog choices. A global layout
 * listener hides the 2.4 GHz tip while the soft keyboard is open; it is registered in initViews
 * and removed in onDestroyView.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiHotspotTipActivity
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.deviceconfig.base.view.WifiChooseAndInputPasswordView
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import java.io.Serializable
import unnamed.ActivatorConfig
import unnamed.ActivatorEntryType
import unnamed.ActivatorTracker
import unnamed.BlueScanManager
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.RestartType
import unnamed.asString
import androidx.core.content.ContextCompat

/**
 * Open, and proceedByMode is open, so a subclass can replace the routing that follows a confirmed
 * Wi-Fi choice.
 */
open class WifiChooseFragment : BaseWifiChooseFragment() {
    /**
     * Read from the "is_support_5g" argument, and forced to true by setupHelpText when the
     * category display has no wifi icon URL. While false, the tip image and help text are shown
     * and checkWifiAndConnect may raise the 5 GHz warning.
     */
    private var support5g: Boolean = false
    /**
     * Set to true only by a RestartType.SWITCH restart intent. onWifiConnected then opens the
     * reset screen in AP mode and skips every password and length check.
     */
    private var switchRestart = false
    private var configMode: ConfigModeEnum? = null
    /**
     * -1 means no choice yet. It is set only from the device-status dialog and read by
     * onTokenReceived when no Bluetooth devices were scanned.
     */
    private var selectedLinkMode = -1
    /**
     * Starts as LIST_DEV. It is replaced by the "type" argument or remapped from a restart type in
     * onNewIntent.
     */
    private var scanType = ActivatorEntryType.LIST_DEV
    /**
     * Stays empty unless the category display supplies a title, so initViews knows whether to keep
     * that title or set its default one.
     */
    private var wifiTitle: String = ""
    /**
     * Held together with the listener below so onDestroyView can unregister from the same view
     * tree it was added to.
     */
    private var keyboardRootView: View? = null
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Only values of the expected types are taken, so a missing or foreign "type" or "config_mode"
     * leaves the defaults in place. A missing 5G flag reads as false.
     */
    override fun readArguments(arg: Bundle?) {
        super.readArguments(arguments)
        val z = arguments?.getSerializable("type")
        val obj = arguments?.getSerializable("config_mode")
        if (z != null) {
            if (z is ActivatorEntryType) scanType = z
        }

        if (obj != null) {
            if (obj is ConfigModeEnum) configMode = obj
        }
        arguments?.let {
            support5g = it.getBoolean("is_support_5g")
        }
    }

    /**
     * Runs when the hosting activity is re-launched with a restart extra. A config mode is
     * replaced only when the extra is a ConfigModeEnum.
     */
    override fun onNewIntent(intent: Intent) {
        val obj = intent.getSerializableExtra("config_mode")

        if (obj != null) {
            if (obj is ConfigModeEnum) configMode = obj
        }
        ActivatorConfig.isBlueScanMode()
        val restartType = intent.getSerializableExtra("restart_type")

        if (restartType != null) {
            if (restartType is RestartType) {
                if (restartType == RestartType.PASSWORD_ERROR) {
                    // requireView throws if the fragment view has not been created yet.
                    requireView().findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).showPasswordError()
                }
                switchRestart = restartType == RestartType.SWITCH
                // Mapping example: H5_RETRY gives FAILURE_FEEDBACK_OLD and BT_RETRY gives
                // BLUE_SCAN. Any other restart type, including SWITCH and PASSWORD_ERROR, gives
                // FAILURE_FEEDBACK_NEW.
                scanType = when (restartType) {
                    RestartType.H5_RETRY -> ActivatorEntryType.FAILURE_FEEDBACK_OLD
                    RestartType.BT_RETRY -> ActivatorEntryType.BLUE_SCAN
                    else -> ActivatorEntryType.FAILURE_FEEDBACK_NEW
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        if (scanType == ActivatorEntryType.LIST_DEV) {
            ActivatorConfig.isBlueScanMode()
        }
    }

    override fun initViews(contentView: View) {
        super.initViews(contentView)
        //键盘控制
        val activity = activity
        if (activity != null) {
            //为这个Activity的根视图设置一个全局布局监听器
            val rootView: View = activity.window.decorView.findViewById(android.R.id.content)
            // Fires on every layout pass of the activity content view. It only toggles views under
            // the same condition that shows the tip in the block near the end of this method.
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (!support5g && scanType != ActivatorEntryType.AUTO_SCAN) {
                        // Hiding the tip image and help text while the keyboard is up leaves room
                        // for the password field.
                        if (isKeyboardShown(rootView)) {
                            // Views are looked up through the activity with nullable types, so the
                            // listener does nothing if they are not present.
                            activity.findViewById<SimpleDraweeView?>(R.id.iv245G)?.visibility = View.GONE
                            activity.findViewById<TextView?>(R.id.tvHelp)?.visibility = View.GONE
                        } else {
                            activity.findViewById<SimpleDraweeView?>(R.id.iv245G)?.visibility = View.VISIBLE
                            activity.findViewById<TextView?>(R.id.tvHelp)?.visibility = View.VISIBLE
                        }
                    }
                }
            }
            keyboardRootView = rootView
            keyboardLayoutListener = listener
            rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }


        // Picks the dark variant of the tip image when ThingTheme.b4 counts as a dark color.
        if (ThingTheme.isDarkColor(ThingTheme.b4)) {
            requireView().findViewById<SimpleDraweeView>(R.id.iv245G).setActualImageResource(R.drawable.activator_body_wifi_choose_tip_dark)
        } else {
            requireView().findViewById<SimpleDraweeView>(R.id.iv245G).setActualImageResource(R.drawable.activator_body_wifi_choose_tip)
        }
        // setupHelpText can set support5g to true when no icon URL is configured. The check below
        // then reads the new value, so the tip and help are hidden in that case.
        if (scanType != ActivatorEntryType.AUTO_SCAN && scanType != ActivatorEntryType.LIST_SEARCH && !support5g) {
            //如果上层透传了icon、内容和title,需要设置显示
            setupHelpText()
        }

        if (!support5g && scanType != ActivatorEntryType.AUTO_SCAN) {
            requireView().findViewById<TextView>(R.id.tvHelp).visibility = View.VISIBLE
            requireView().findViewById<SimpleDraweeView>(R.id.iv245G).visibility = View.VISIBLE
            // An empty wifiTitle means setupHelpText set no custom title, so the default is
            // applied; otherwise the custom title is kept.
            if (TextUtils.isEmpty(wifiTitle)) {
                requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.config_wifi_ez_fragment_title)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvHelp).visibility = View.GONE
            requireView().findViewById<SimpleDraweeView>(R.id.iv245G).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.ty_ez_wifi_title)
        }

    }

    /**
     * Builds the help text from either the layout's current text or the display's wifiContent,
     * then appends the router-help string and makes that appended part clickable. Worked example:
     * normal "Tip" (length 3) and help "Help" give "Tip Help", then "Tip Help " of length 9, with
     * the span covering indices 3 to 8, i.e. " Help". The trailing space stays outside the link.
     */
    fun setupHelpText() {
        var normal = requireView().findViewById<TextView>(R.id.tvHelp).text.toString()

        val activatorBean = ActivatorConfig.getCategoryBean()
        if (activatorBean != null) {
            val display = activatorBean.display
            if (display != null) {
                if (TextUtils.isEmpty(display.wifiIconUrl)) {
                    // No icon URL is treated as 5G support, which later hides the tip image and
                    // help text in initViews.
                    support5g = true
                } else {
                    (requireView().findViewById<SimpleDraweeView>(R.id.iv245G).hierarchy as GenericDraweeHierarchy).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    requireView().findViewById<SimpleDraweeView>(R.id.iv245G).setImageURI(display.wifiIconUrl)
                }
                if (!TextUtils.isEmpty(display.wifiTitle)) {
                    requireView().findViewById<TextView>(R.id.tvTitle).text = display.wifiTitle
                    // Remembered so initViews does not overwrite this title with its default one.
                    wifiTitle = display.wifiTitle
                }
                if (!TextUtils.isEmpty(display.wifiContent)) normal = display.wifiContent
            }
        }

        val normalstring = "$normal ${getString(R.string.config_wifi_set_router_help)}"
        val start = normal.length
        val normalSb = SpannableString("${normalstring.trim()} ")
        normalSb.setSpan(object : ClickableSpan() {
            override fun onClick(v: View) {
                presenter?.showRouterHelp()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The link is drawn in ThingTheme.m4 and without an underline.
                ds.color = ThingTheme.m4
                ds.isUnderlineText = false
            }
        }, start, normalSb.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight removes the colored press background.
        requireView().findViewById<TextView>(R.id.tvHelp).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.tvHelp).highlightColor = Color.TRANSPARENT
        requireView().findViewById<TextView>(R.id.tvHelp).text = normalSb

    }

    /**
     * An empty SSID does nothing. Credentials go into ActivatorConfig before any check, because
     * every later step reads them from there. Order of checks: an empty password asks for
     * confirmation, a password with a space asks for confirmation, and anything else goes to
     * checkWifiAndConnect.
     */
    override fun startConnect() {
        val chooseWifiView = requireView().findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
        val ssid = chooseWifiView.getSsid()
        if (ssid.isNotEmpty()) {
            val password = chooseWifiView.getPassword()
            ActivatorConfig.ssid = ssid
            ActivatorConfig.password = password
            if (TextUtils.isEmpty(password)) {
                showNoCodeDialog(ssid)
            } else if (containsSpace(password)) {
                showBlankSsidDialog(ssid)
            } else {
                checkWifiAndConnect(ssid)
            }
        }
    }


    /**
     * Acts only while isStarted() is true. With switchRestart set it goes straight to reset in AP
     * mode. With QC mode it checks lengths. Otherwise it hands off to dispatchByLinkMode.
     */
    override fun onWifiConnected(isConnect: Boolean) {
        if (isStarted()) {
            if (switchRestart) {
                val activity = activity
                if (activity != null) {
                    DeviceResetActivity.startWithLinkMode(activity, ConfigModeEnum.AP.type);
                }
            } else {
                if (configMode == ConfigModeEnum.QC) {
                    // A null SSID or password counts as length 0. Example: a 21-character SSID
                    // with a 10-character password still triggers the dialog, because either value
                    // over 20 is enough.
                    val pwdLengthMax = ActivatorConfig.password?.length ?: 0
                    val ssidLengthMax = ActivatorConfig.ssid?.length ?: 0
                    if (pwdLengthMax > 20 || ssidLengthMax > 20) {
                        FamilyDialogUtils.showConfirmDialogTextThreeForActivity(
                            activity,
                            getString(R.string.wifi_info_long_title),
                            getString(R.string.wifi_info_long_content),
                            getString(R.string.ty_ez_status_failed_know),
                            object : FamilyDialogUtils.ConfirmAndCancelListener {
                                // Confirm continues anyway; cancel leaves the user on this screen.
                                override fun onConfirmClick() {
                                    proceedByMode()
                                }

                                override fun onCancelClick() {
                                }
                            }
                        )
                    } else {
                        proceedByMode()
                    }
                } else {
                    dispatchByLinkMode()
                }

            }
        }
    }


    /**
     * Dispatch by selected link mode.
     */
    fun dispatchByLinkMode() {
        // The password-length rules apply only to LIST_DEV. With no link mode types nothing
        // happens. Over 64 characters gives a tip with no continue path. Lengths from 59 to 64
        // inclusive depend on configMode and the link modes. Example: with configMode null, a
        // 60-character password and types [EZ], the tip is shown with continue. Types [AP]
        // proceed. Several types that include AP open the reset screen in AP mode. Several types
        // without AP do nothing.
        if (scanType == ActivatorEntryType.LIST_DEV) {
            val activatorBean = ActivatorConfig.getCategoryBean()
            val linkModeTypes = activatorBean?.linkModeTypes
            if (linkModeTypes.isNullOrEmpty()) return
            val chooseWifiView = requireView().findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
            if (chooseWifiView.getPassword().length > 64) {
                // false means this tip's cancel path does not continue, so the user can only close
                // it or reset Wi-Fi.
                showPasswordLengthTip(false)
            } else {
                val sum = chooseWifiView.getPassword().length
                //密码长度在 59~64 之间时按可用的配网方式提示
                if (59 > sum || 64 < sum) {
                    proceedByMode()
                } else {
                    if (this.configMode == null) {
                        // A single type that is neither EZ nor AP matches no branch here, so
                        // nothing happens.
                        if (linkModeTypes.size == 1) {
                            if (linkModeTypes[0] == ConfigModeEnum.EZ.type) {
                                showPasswordLengthTip(true)

                            } else if (linkModeTypes[0] == ConfigModeEnum.AP.type) {
                                proceedByMode()

                            }
                        } else if (linkModeTypes.size > 1) {
                            val typeAP = ConfigModeEnum.AP.type
                            if (linkModeTypes.contains(typeAP)) {
                                val activity = activity
                                if (activity != null) {
                                    DeviceResetActivity.startWithLinkMode(activity, typeAP)
                                }
                            }
                        }
                    } else {
                        if (configMode == ConfigModeEnum.EZ) {
                            if (linkModeTypes.contains(ConfigModeEnum.AP.type)) {
                                val activity = activity
                                if (activity != null) {
                                    // In EZ mode with AP available, confirm switches to the reset
                                    // screen in AP mode and cancel continues in the current mode.
                                    FamilyDialogUtils.showBooleanDialog(activity, "",
                                            R.string.ty_config_dev_pwd_length_too_long.asString(activity),
                                            R.string.config_wifi_continue.asString(activity),
                                            R.string.cancel.asString(activity), object : BooleanConfirmAndCancelListener {
                                        override fun onCancel(cancel: Any?): Boolean {
                                            proceedByMode()
                                            return true
                                        }

                                        override fun onConfirm(cancel: Any?): Boolean {
                                            DeviceResetActivity.startWithLinkMode(activity, ConfigModeEnum.AP.type);
                                            return true
                                        }
                                    })
                                }
                            } else {
                                showPasswordLengthTip(true)
                            }
                        } else {
                            proceedByMode()
                        }

                    }

                }

            }
        } else {
            proceedByMode()
        }
    }

    /**
     * Proceed by auth mode.
     */
    open fun proceedByMode() {
        // Routes on scanType. LIST_DEV in Bluetooth scan mode needs scanned devices, or it shows
        // the status dialog. AUTO_SCAN returns SSID and password to the caller with result code
        // 101 and finishes. FAILURE_FEEDBACK_NEW with no scanned devices opens reset, using
        // configMode or EZ. Every other path requests a token, and onTokenReceived continues from
        // there.
        when (scanType) {
            ActivatorEntryType.LIST_DEV -> {
                if (ActivatorConfig.isBlueScanMode()) {
                    if (BlueScanManager.getInstance().hasScannedDevices()) {
                        navigateByPid()
                    } else {
                        //本地扫描的设备没有找到，弹出异常窗
                        showDeviceStatusDialog()
                    }
                } else {
                    navigateByPid()
                }
            }
            ActivatorEntryType.AUTO_SCAN -> {
                val data = Intent()
                data.putExtra("ssid", ActivatorConfig.ssid)
                data.putExtra("password", ActivatorConfig.password)
                val activity = activity
                if (activity != null) {
                    activity.setResult(101, data)
                }
                val currentActivity = activity
                if (currentActivity != null) {
                    currentActivity.finish()
                }
            }
            ActivatorEntryType.FAILURE_FEEDBACK_NEW -> {
                if (BlueScanManager.getInstance().hasScannedDevices()) {
                    navigateByPid()
                } else {
                    DeviceResetActivity.startWithLinkMode(context, configMode?.type ?: ConfigModeEnum.EZ.type);
                }
            }
            else -> {
                // Loading started here is hidden at the top of onTokenReceived.
                ProgressUtils.showLoading(context)
                navigateByPid()
            }
        }
    }

    /**
     * fetchTokenByPid is used only when configMode is AP, the category has exactly one link mode
     * and its pid is non-empty. Example: AP with two link modes, or AP with a blank pid, falls
     * back to fetchToken.
     */
    fun navigateByPid() {
        val activatorBean = ActivatorConfig.getCategoryBean()
        val linkType = activatorBean?.linkModes?.size ?: 0
        val pid: String = activatorBean?.pid ?: ""
        if (configMode == ConfigModeEnum.AP && linkType == 1) {
            if (!TextUtils.isEmpty(pid)) fetchTokenByPid(pid) else fetchToken()
        } else {
            fetchToken()
        }
    }


    /**
     * Show device status dialog.
     */
    fun showDeviceStatusDialog() {
        // With no deviceStatus entries it goes straight to the reset screen. Otherwise it offers
        // one row per entry, labelled by stateDes. A choice records that entry's link mode and
        // requests a token; cancel opens the reset screen.
        val activatorBean = ActivatorConfig.getCategoryBean()
        val listOfType = activatorBean?.display?.deviceStatus
        if (listOfType.isNullOrEmpty()) {
            DeviceResetActivity.start(context)
        } else {
            val size = listOfType.size
            val title = getString(R.string.tx_status_content)
            val contents = Array<String?>(size) { index: Int ->
                listOfType[index]?.stateDes
            }
            val failureStr = getString(R.string.tx_status_block)
            context?.let {
                FamilyDialogUtils.showStyledSingleChooseDialog(
                    it,
                    title,
                    "",
                    contents,
                    failureStr,
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.personal_color_primary_blue
                    ),
                    13f,
                    object : FamilyDialogUtils.SingleChooseListener {
                        override fun onChoose(index: Int) {
                            // Stored so onTokenReceived can pick the pairing screen when no
                            // Bluetooth devices were scanned.
                            selectedLinkMode = listOfType[index].linkMode
                            navigateByPid()
                        }

                        override fun onCancelClick() {
                            DeviceResetActivity.start(context)
                        }
                    }
                )
            }

        }
    }

    override fun onPermissionGranted() {
        super.onPermissionGranted()
        if (ActivatorConfig.isBlueScanMode() && scanType == ActivatorEntryType.LIST_DEV) {
        }
    }

    /**
     * Hides the progress first, then routes on scanType to a pairing screen, the device list or a
     * result for the caller. If ActivatorConfig.shouldFinishOnToken() is set, the host activity is
     * finished afterwards.
     */
    override fun onTokenReceived(token: String) {
        ProgressUtils.hideLoading()
        when (scanType) {
            ActivatorEntryType.LIST_DEV ->
                if (ActivatorConfig.isBlueScanMode()) {
                    if (BlueScanManager.getInstance().hasScannedDevices()) {
                        finishWithDevices(token)
                    } else {
                        // If no status was chosen (still -1), nothing is launched on this path.
                        if (selectedLinkMode != -1) {
                            if (selectedLinkMode == ConfigModeEnum.AP.type) {
                                WifiHotspotTipActivity.start(activity, token, ActivatorConfig.ssid, ActivatorConfig.password)
                            } else {
                                // A type that getFromType cannot map launches nothing.
                                ConfigModeEnum.getFromType(selectedLinkMode)?.let { configMode ->
                                    DeviceActivatorActivity.launch(activity, ActivatorConfig.ssid, ActivatorConfig.password, token, mode = configMode)
                                }
                            }
                        }
                    }
                } else {
                    configMode?.let {
                        when (it) {
                            ConfigModeEnum.EZ -> DeviceActivatorActivity.launch(activity, ActivatorConfig.ssid, ActivatorConfig.password, token, mode = it)
                            ConfigModeEnum.AP -> WifiHotspotTipActivity.start(activity, token, ActivatorConfig.ssid, ActivatorConfig.password)
                            ConfigModeEnum.QC -> DeviceCameraConfigActivity.start(activity, ActivatorConfig.ssid, ActivatorConfig.password, token)
                            else -> {}
                        }
                    }
                }

            ActivatorEntryType.LIST_SEARCH -> {
                // A missing "uuid" argument returns at once, which also skips hideLoading and the
                // finish check at the end.
                val uuid = arguments?.getString("uuid") ?: return
                DeviceActivatorActivity.launch(
                    activity,
                    ActivatorConfig.ssid,
                    ActivatorConfig.password,
                    token,
                    configUuid = uuid,
                    mode = ConfigModeEnum.BLE_WIFI
                )
            }
            ActivatorEntryType.BLUE_SCAN -> {
                when (configMode) {
                    ConfigModeEnum.BLE_WIFI -> {
                        val uuid = arguments?.getString("uuid") ?: return
                        DeviceActivatorActivity.launch(activity, ActivatorConfig.ssid, ActivatorConfig.password, token, configUuid = uuid, mode = ConfigModeEnum.BLE_WIFI)
                    }
                    // MESH_GW hands SSID, password and token back to the caller with result code
                    // 101 instead of launching a screen.
                    ConfigModeEnum.MESH_GW -> {
                        val data = Intent()
                        data.putExtra("ssid", ActivatorConfig.ssid)
                        data.putExtra("password", ActivatorConfig.password)
                        data.putExtra("token", token)
                        val activity = activity
                        if (activity != null) {
                            activity.setResult(101, data)
                        }
                        val currentActivity = activity
                        if (currentActivity != null) {
                            currentActivity.finish()
                        }
                    }
                    ConfigModeEnum.AP -> WifiHotspotTipActivity.start(activity, token, ActivatorConfig.ssid, ActivatorConfig.password)
                    else -> {
                    }
                }
            }
            ActivatorEntryType.FAILURE_FEEDBACK_OLD -> {
                if (BlueScanManager.getInstance().hasScannedDevices()) {
                    finishWithDevices(token)
                } else {
                    configMode?.let {
                        when (it) {
                            ConfigModeEnum.AP -> {
                                WifiHotspotTipActivity.start(activity, token, ActivatorConfig.ssid, ActivatorConfig.password)
                            }
                            ConfigModeEnum.EZ -> DeviceActivatorActivity.launch(activity, ActivatorConfig.ssid, ActivatorConfig.password, token, mode = it)
                            else -> {
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
        // Reached after every branch except the early returns on a missing uuid.
        hideLoading()
        if (ActivatorConfig.shouldFinishOnToken()) {
            activity?.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Packs the credentials, the link mode (only when configMode is set) and the scanned device
     * list. It opens the device list through ActivatorTracker and then finishes the host activity;
     * with no context it does neither.
     */
    fun finishWithDevices(token: String) {

        val data = Bundle()
        data.putString("ssid", ActivatorConfig.ssid)
        data.putString("password", ActivatorConfig.password)
        if (configMode != null) {
            data.putInt("linkmode", configMode?.type ?: ConfigModeEnum.AP.type)
        }
        //蓝牙连接
        val deviceList = BlueScanManager.getInstance().getScannedDevices()
        data.putSerializable("flagDeviceList", deviceList as Serializable)
        context?.let {
            ActivatorTracker.openDeviceList(it, data)
            activity?.finish()
        }
    }


    /**
     * When isSsidEnabled() is true the 5 GHz check is skipped. Otherwise, if the phone is on the
     * chosen SSID and 5G is not supported, the warning is shown and the flow stops until the user
     * answers.
     */
    fun checkWifiAndConnect(ssid: String) {
        if (requireView().findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).isSsidEnabled()) {
            onWifiConnected(false)
        } else {
            if (Wifi.getCurrentSsid() == ssid) {
                if (!support5g) {
                    showFiveGhzWarning()
                    return
                }
            }
            onWifiConnected(false)
        }

    }

    /**
     * Shown when the password is empty. Confirm continues with the normal SSID check; cancel does
     * nothing.
     */
    fun showNoCodeDialog(ssid: String) {
        FamilyDialogUtils.showDialogForActivity(
            activity, "",
            getString(R.string.ty_add_network_nocode),
            getString(R.string.ty_add_network_nocode_goon),
            getString(R.string.cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    checkWifiAndConnect(ssid)
                }

                override fun onCancelClick() {}
            }
        )
    }

    /**
     * Shown by startConnect when the password contains a space. Confirm continues with the SSID
     * check; cancel just closes.
     */
    fun showBlankSsidDialog(ssid: String) {
        FamilyDialogUtils.showBooleanDialog(requireActivity(), "",
                R.string.ty_add_network_blank.asString(requireContext()),
                R.string.config_wifi_continue.asString(requireContext()),
                R.string.cancel.asString(requireContext()), object : BooleanConfirmAndCancelListener {
            override fun onCancel(cancel: Any?): Boolean {
                return true
            }

            override fun onConfirm(cancel: Any?): Boolean {
                checkWifiAndConnect(ssid)
                return true
            }
        })
    }

    /**
     * Matches only the ASCII space character, so tabs and other whitespace pass.
     */
    fun containsSpace(password: String): Boolean {
        return password.contains(" ")
    }

    /**
     * The showing flag stops a second warning from stacking on an open one; dismissing the dialog
     * clears it. onConfirm calls resetWifi and onCancel continues the flow as if connected.
     */
    fun showFiveGhzWarning() {
        if (isNoWifiDialogShowing()) {
            return
        }
        context?.let {
            setNoWifiDialogShowing(true)
            val dialog = FamilyDialogUtils.showBooleanDialog(it, "",
                R.string.config_wifi_5g_warn.asString(it),
                R.string.config_wifi_switch.asString(it),
                R.string.config_wifi_continue.asString(it), object : BooleanConfirmAndCancelListener {
                    override fun onCancel(cancel: Any?): Boolean {
                        onWifiConnected(false)
                        return true
                    }

                    override fun onConfirm(cancel: Any?): Boolean {
                        resetWifi()
                        return true
                    }

                })
            dialog?.setOnDismissListener {
                setNoWifiDialogShowing(false)
            }
        }
    }

    /**
     * onConfirm always calls resetWifi. onCancel continues with proceedByMode only when v is true.
     */
    fun showPasswordLengthTip(v: Boolean) {
        val activity = activity
        if (activity != null) {
            FamilyDialogUtils.showBooleanDialog(activity, "",
                R.string.ty_config_dev_pwd_length_over_tip.asString(activity),
                R.string.config_wifi_continue.asString(activity),
                R.string.cancel.asString(activity), object : BooleanConfirmAndCancelListener {
                    override fun onCancel(cancel: Any?): Boolean {
                        if (v) {
                            proceedByMode()
                        }
                        return true
                    }

                    override fun onConfirm(cancel: Any?): Boolean {
                        resetWifi()
                        return true
                    }

                })
        }
    }

    /**
     * Treats more than 100 dp between the root's bottom and the visible frame's bottom as an open
     * keyboard. Example: bottom 2000 px, frame bottom 1200 px and density 2.75 give about 291 dp,
     * which counts as shown.
     */
    fun isKeyboardShown(rootView: View): Boolean {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val heightDiff = rootView.bottom - r.bottom
        val dm = rootView.resources.displayMetrics
        val dpHeightDiff = heightDiff / dm.density
        return dpHeightDiff > 100
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The root view belongs to the activity and outlives this fragment's view. Without
        // removal, the anonymous listener would keep firing and keep a reference to this fragment.
        keyboardLayoutListener?.let { keyboardRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardRootView = null
        keyboardLayoutListener = null
    }
}
