/*
 * Drives the Wi-Fi credentials step of device pairing: it shows the phone's current network, lets
 * the user edit the SSID and password, and then hands off to the pairing screen that matches the
 * link mode. onViewCreated builds the toolbar, resolves a NavController, subscribes to the
 * LiveData events of WifiInputViewModel, and wires the input view and confirm button. A confirm
 * click copies the SSID and password into both view models and calls onNextClick. The view model
 * answers through LiveData events, and each event opens a dialog; most of those dialogs call
 * continueConfig, and the next-step event finally routes to an activity. The activity-scoped
 * ActivatorResetViewModel holds the link mode and credentials that every step reads, while network
 * and Wi-Fi callbacks keep re-running refreshWifiState until onDestroyView removes them.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logD
import com.calverex.smart.activator.core.kit.utils.logI
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentWifiInputBinding
import com.calverex.smart.activator.device.guide.ui.activity.DeviceCameraConfigActivity
import com.calverex.smart.activator.device.guide.ui.activity.DeviceQRCodeConfigActivity
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity
import com.calverex.smart.activator.device.guide.ui.dialog.CheckWifiInfoDialog
import com.calverex.smart.activator.device.guide.ui.dialog.WifiTipDialog
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.device.guide.viewmodel.WifiInputViewModel
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.dialog.WifiCenterDisplayDialog
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.theme.getThemeBackgroundColor
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkLiveData
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkUtils
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.permission.ui.callback.ClickConfirmAndIgnoreListener
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

/**
 * Screen for entering or confirming Wi-Fi credentials; the ordered setup lives in onViewCreated
 * and the matching teardown in onDestroyView.
 */
class WifiInputFragment : BaseFragment() {

    /**
     * Used as the log tag in updateSsid and as the request tag passed to
     * PermissionUtil.requestPermission.
     */
    private val tag = WifiInputFragment::class.java.simpleName

    /**
     * Assigned in onCreateView, and every other method reads it, so none of them may run before
     * the view is inflated.
     */
    private lateinit var binding: ActivatorFragmentWifiInputBinding

    /**
     * Scoped to this fragment, so its state is dropped with the fragment; it runs the Wi-Fi checks
     * and emits the dialog events.
     */
    private val wifiViewModel: WifiInputViewModel by viewModels()
    /**
     * Scoped to the activity, so the link mode, SSID and password written here are the same values
     * that other screens of that activity read.
     */
    private val resetViewModel: ActivatorResetViewModel by activityViewModels()

    /**
     * Recomputed in updateSsid on each refresh and reported with the next-click analytics event.
     */
    private var locationGranted = false

    /**
     * Set to true in updateSsid once a cached password is filled in, and never set back to false
     * in this class; it is only reported with the next-click event.
     */
    private var hasSavedPassword = false

    /**
     * wifi以及位置服务等提示框
     */
    private var tipDialog: WifiTipDialog? = null

    /**
     * 需要在onResume判断是否刷新wifi列表
     */
    private var shouldRefreshOnResume = true

    /**
     * The exact view and listener are kept so that onDestroyView can remove the same listener from
     * the same tree observer it was added to.
     */
    private var keyboardRootView: View? = null
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun getPageName(): String {
        return WifiInputFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentWifiInputBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        // initData asks for a Wi-Fi list refresh before initObservers subscribes. A value the view
        // model sets meanwhile is still delivered, because LiveData hands its latest value to an
        // observer when it becomes active.
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initData()
        initObservers()
        initView()
        // Runs last: it registers the Wi-Fi callback, which calls refreshWifiState and therefore
        // needs the views that the earlier steps configured.
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registrations from initListener and addKeyboardListener; otherwise Wi-Fi and
        // layout callbacks would keep touching the binding of a view that no longer exists.
        unregisterWifiCallback()
        keyboardLayoutListener?.let { keyboardRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardRootView = null
        keyboardLayoutListener = null
        dismissTipDialog()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the page becomes visible again, for example after returning from the
        // system Wi-Fi or location settings that this screen opens.
        refreshWifiState()
    }

    /**
     * Shared by onResume, the network LiveData and both Wi-Fi callbacks, so one network change can
     * trigger it several times. updateSsid therefore rewrites the password only when the SSID
     * really differs.
     */
    private fun refreshWifiState() {
        //更新ssid
        updateSsid(Wifi.getCurrentSsid())
        updateConfirmButton()
        // Once the user has closed the tip dialog, this flag is false, and later calls only update
        // the SSID and the button state.
        if (shouldRefreshOnResume)
            wifiViewModel.refreshWifiList()
    }

    private fun initToolbar() {
        binding.toolbar
            .addStartAction(
                ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) {
                    finishActivity()
                    // The close event is sent under the page key "wifi_connect" together with the
                    // current link mode.
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .uploadPageClose("wifi_connect", resetViewModel.getLinkMode())
                }
            )
            .hideDivider()
        binding.toolbar.setToolbarBackgroundColor(requireContext().getThemeBackgroundColor())
        // Index 0 is the close icon that was added just above; the description gives it an
        // accessible label.
        binding.toolbar.getStartView(0)?.contentDescription = getString(R.string.activator_close)
    }

    /**
     * Resolves the NavController for the view model, refreshes the Wi-Fi list once and reports the
     * page view.
     */
    private fun initData() {
        //向上查找NavHostFragment获取NavController
        var fragment: Fragment? = this
        var navController: NavController? = null
        // Example: this fragment sits inside a child fragment. It is not a NavHostFragment, so the
        // primary navigation fragment of its parent manager is checked, then the loop moves up one
        // parent; if the top is reached with no match, navController stays null and null is passed
        // on.
        while (fragment != null) {
            if (fragment is NavHostFragment) {
                navController = fragment.navController
                break
            }
            val primaryFragment = fragment.parentFragmentManager.primaryNavigationFragment
            if (primaryFragment is NavHostFragment) {
                navController = primaryFragment.navController
                break
            }
            fragment = fragment.parentFragment
        }
        wifiViewModel.setNavController(navController)
        wifiViewModel.refreshWifiList()
        ThingActivatorEventPointsUploadKit.getInstance()
            .uploadWifiPageShow(resetViewModel.getLinkMode())
    }

    @RequiresApi
    private fun initObservers() {
        // A true value shows the Wi-Fi or location tip dialog, and a false value dismisses it.
        wifiViewModel.getTipDialogLiveData().observe(viewLifecycleOwner) {
            if (it)
                showTipDialog()
            else
                dismissTipDialog()
        }
        //网络变化时刷新
        NetworkLiveData.getInstance().observe(viewLifecycleOwner) {
            refreshWifiState()
        }

        wifiViewModel.getLoadingDialogLiveData().observe(viewLifecycleOwner) {
            logI("loadingDialogLiveData observe result = $it")
            // The global progress dialog and the button spinner are switched together, so the
            // button cannot be pressed twice during a check.
            if (it) {
                ProgressUtils.showLoadDialog(context)
                binding.btnConfirm.setLoading(true)
            } else {
                ProgressUtils.hideLoadDialog()
                binding.btnConfirm.setLoading(false)
            }
        }

        // The view model decides which case applies: true asks the user to confirm the Wi-Fi
        // connection, while false warns that the network has no password.
        wifiViewModel.getNeedPasswordLiveData().observe(viewLifecycleOwner) {
            if (it)
                showWifiConnectDialog()
            else
                showNoPasswordDialog()
        }
        wifiViewModel.getSwitchDialogLiveData().observe(viewLifecycleOwner) {
            showSwitchDialog()
        }
        // Routes by link mode. QRCODE opens the QR screen without any credentials.
        // ROUTER_BOARDBAND or AP opens the hotspot screen with the SSID, the password and the
        // value this event carries. QC opens the camera screen. REPLACE_PID_MULTI_MODE passes the
        // multi-mode config without that value. Any other mode goes to the generic activator with
        // the extra params.
        wifiViewModel.getNextStepLiveData().observe(viewLifecycleOwner) { wifiPassword ->
            val linkMode = resetViewModel.getLinkMode()
            if (linkMode == ConfigModeEnum.QRCODE.type) {
                DeviceQRCodeConfigActivity.actionStart(
                    context,
                    linkMode,
                    resetViewModel.getProductId(),
                    resetViewModel.getCategory(),
                    0,
                    false
                )
            } else if (linkMode == ConfigModeEnum.ROUTER_BOARDBAND.type
                || linkMode == ConfigModeEnum.AP.type
            ) {
                HotspotConnectActivity.actionStart(
                    requireActivity(),
                    resetViewModel.getSsid(),
                    resetViewModel.getPassword(),
                    wifiPassword,
                    resetViewModel.getProductId(),
                    resetViewModel.getApSsidPrefix(),
                    linkMode,
                    0,
                    true
                )
            } else if (linkMode == ConfigModeEnum.QC.type) {
                DeviceCameraConfigActivity.actionStart(
                    context,
                    resetViewModel.getSsid(),
                    resetViewModel.getPassword(),
                    wifiPassword,
                    0,
                    true
                )
            } else if (linkMode == ConfigModeEnum.REPLACE_PID_MULTI_MODE.type) {
                RouterOperator.gotoMultiModeActivator(
                    requireActivity(),
                    linkMode,
                    resetViewModel.getSsid(),
                    resetViewModel.getPassword(),
                    resetViewModel.getMultiModeConfig(),
                )
            } else {
                RouterOperator.gotoActivator(
                    requireActivity(),
                    resetViewModel.getLinkMode(), resetViewModel.getSsid(), resetViewModel.getPassword(),
                    wifiPassword, resetViewModel.getExtraParams()
                )
            }
        }
        wifiViewModel.getHelpDialogLiveData().observe(viewLifecycleOwner) {
            showHelpDialog()
        }
        // If the 5G-band check is enabled and the flow is not in 5G switch mode, the input dialog
        // opens; otherwise the Wi-Fi center dialog is shown.
        wifiViewModel.getMixedWifiLiveData().observe(viewLifecycleOwner) {
            if (isDynamicConfigEnabled()) {
                startWifiInput()
            } else {
                showWifiCenterDialog()
            }
        }
        wifiViewModel.getNoWifiLiveData().observe(viewLifecycleOwner) {
            showNoWifiDialog()
        }
        // Shows the SSID and password exactly as they currently stand in the input view. Only a
        // confirm continues the configuration; cancelling leaves the user on this page to edit
        // them.
        wifiViewModel.getCheckWifiInfoLiveData().observe(viewLifecycleOwner) {
            requireContext().run {
                CheckWifiInfoDialog(
                    this, binding.wifiInputView.ssid, binding.wifiInputView.password,
                    object : CheckWifiInfoDialog.OnClickListener {
                        override fun onClick(isConfirm: Boolean) {
                            if (isConfirm) {
                                wifiViewModel.continueConfig(resetViewModel.getLinkMode())
                            }
                        }
                    }
                ).show()
            }
        }
    }

    private fun initView() {
        updateDeviceDisplay()
        addKeyboardListener()
    }

    private fun initListener() {
        // Initialized with the context each time the view is created, before any listener here can
        // trigger a location check.
        HardwareModuleStateManager.init(requireContext())
        //跳转wifi设置,
        binding.wifiInputView.setOnChangeWifiListener {
            ThingActivatorEventPointsUploadKit.getInstance()
                .uploadChangeWifi("manual")
            Wifi.openWifiSettings()
        }

        //ssid变化更新按钮
        binding.wifiInputView.setOnSsidChangeListener {
            updateConfirmButton()
        }

        //密码更新按钮
        binding.wifiInputView.setOnPasswordChangeListener {
            updateConfirmButton()
        }

        binding.wifiInputView.setOnClickPermissionListener { checkPermissions() }

        // Hides the keyboard, then writes the credentials into both view models. resetViewModel is
        // what the routing and dialog callbacks read later, and wifiViewModel runs the checks.
        // onNextClick then decides which LiveData event fires.
        binding.btnConfirm.setOnClickListener {
            hideKeyboard()

            resetViewModel.setSsid(binding.wifiInputView.ssid)
            resetViewModel.setPassword(binding.wifiInputView.password)

            wifiViewModel.setSsid(binding.wifiInputView.ssid)
            wifiViewModel.setPassword(binding.wifiInputView.password)
            wifiViewModel.onNextClick(
                resetViewModel.getLinkMode(),
                resetViewModel.isSwitch5GFreq(),
                isWifiCheckEnabled()
            )
            ThingActivatorEventPointsUploadKit.getInstance()
                .uploadNextClick(
                    locationGranted,
                    hasSavedPassword, resetViewModel.getLinkMode(), "full"
                );
        }
        // Paired with unregisterWifiCallback in onDestroyView.
        registerWifiCallback()
    }

    /**
     * 生命周期监听wifi 变化
     */
    private fun registerWifiCallback() {
        // Skipped when the fragment has no activity; Wifi.initialize is called before the callback
        // is added.
        activity?.run {
            Wifi.initialize()
            Wifi.addCallback(wifiCallback)
        }
    }

    /**
     * Both callbacks ignore the SSID they receive and let refreshWifiState read the current one
     * again.
     */
    private val wifiCallback: Wifi.WifiCallback = object : Wifi.WifiCallback {
        override fun onSsidConnected(ssid: String) {
            refreshWifiState()
        }

        override fun onSsidChanged(ssid: String) {
            refreshWifiState()
        }
    }

    private fun unregisterWifiCallback() {
        Wifi.removeCallback(wifiCallback)
    }



    /**
     * Reached for a mixed-band network when dynamic config is off. Continue proceeds with the
     * current credentials, and Confirm opens Wi-Fi settings so that onResume picks up the new
     * network. Cancel does nothing.
     */
    private fun showWifiCenterDialog() {
        ThingActivatorEventPointsUploadKit.getInstance()
            .uploadWifiCenterDialogShow(resetViewModel.getLinkMode())
        WifiCenterDisplayDialog(requireContext(), null)
            .setDisplayClickListener(object : WifiCenterDisplayDialog.DisplayClickListener {
                override fun onContinue() {
                    ThingActivatorEventPointsUploadKit
                        .getInstance()
                        .uploadWifiCenterContinue()
                    ThingActivatorEventPointsUploadKit
                        .getInstance()
                        .uploadContinueConfig(resetViewModel.getLinkMode())
                    //保留当前的按钮点击逻辑，继续配网
                    wifiViewModel.continueConfig(resetViewModel.getLinkMode())
                }

                override fun onConfirm() {
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .uploadWifiCenterConfirm()
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .uploadChangeWifi("5gwifi")
                    //点击弹框的确定，前往wifi设置页面
                    Wifi.openWifiSettings()
                }

                override fun onCancel() {}
            })
            .show()
    }

    /**
     * Confirm continues the configuration with the current credentials; cancel just closes the
     * dialog.
     */
    private fun showSwitchDialog() {
        FamilyDialogUtils.showBooleanConfirmAndCancelDialog(
            requireActivity(),
            getString(R.string.activator_switch_dialog_title),
            getString(R.string.activator_switch_dialog_content),
            getString(R.string.activator_dialog_confirm),
            getString(R.string.activator_dialog_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(p0: Any?): Boolean {
                    //保留当前的按钮点击逻辑
                    wifiViewModel.continueConfig(resetViewModel.getLinkMode())
                    return true
                }

                override fun onCancel(p0: Any?): Boolean {
                    //点击离开无操作动作
                    return true
                }
            },
        )
    }

    private fun showWifiConnectDialog() {
        ThingCommonDialog.Builder(requireContext())
            .setTitle(getString(R.string.activator_wifi_connect_dialog_title))
            .setContent(getString(R.string.activator_wifi_connect_dialog_content))
            .setCancelText(getString(R.string.activator_dialog_cancel))
            .setOnClickListener(object : IThingCommonDialog.OnClickListener {
                override fun onClick(dialog: IThingCommonDialog, which: Int) {
                    // Button index 0 starts the connection check, and isChecking prevents a second
                    // check from starting while one is running. The dialog is dismissed whichever
                    // button is pressed.
                    if (which == 0 && !wifiViewModel.isChecking()) {
                        wifiViewModel.checkWifiConnect(
                            resetViewModel.getLinkMode(),
                            resetViewModel.isSwitch5GFreq()
                        )
                    }
                    dialog.dismiss()
                }
            })
            .setConfirmStyle(1)
            .setCancelStyle(1)
            .setCancelable(false)
            .setAutoDismiss(true)
            .show()
    }

    /**
     * Same shape as the switch dialog: only confirm continues the configuration, even though the
     * network has no password.
     */
    private fun showNoPasswordDialog() {
        FamilyDialogUtils.showBooleanConfirmAndCancelDialog(
            requireActivity(),
            getString(R.string.activator_no_password_dialog_title),
            getString(R.string.activator_no_password_dialog_content),
            getString(R.string.activator_dialog_confirm),
            getString(R.string.activator_dialog_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(p0: Any?): Boolean {
                    //保留当前的按钮点击逻辑
                    wifiViewModel.continueConfig(resetViewModel.getLinkMode())
                    return true
                }

                override fun onCancel(p0: Any?): Boolean {
                    //点击离开无操作动作
                    return true
                }
            },
        )
    }

    /**
     * Informational only; both buttons just close the dialog.
     */
    private fun showNoWifiDialog() {
        FamilyDialogUtils.showBooleanTipDialog(
            activity,
            getString(R.string.activator_no_wifi_dialog_title),
            null,
            getString(R.string.activator_no_wifi_dialog_confirm),
            "",
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(p0: Any?): Boolean {
                    //点击离开无操作动作
                    return true
                }

                override fun onConfirm(p0: Any?): Boolean {
                    return true
                }
            }
        )
    }

    /**
     * 显示提示弹框
     */
    private fun showTipDialog() {
        // Created lazily and reused while the reference stays non-null. Its constructor arguments
        // are captured once, so later changes to the link mode are not reflected in an existing
        // instance.
        if (tipDialog == null) {
            tipDialog = WifiTipDialog(
                requireActivity(),
                resetViewModel.isSwitch5GFreq(),
                resetViewModel.getTypeConfig().getName(),
                resetViewModel.getLinkMode()
            )
        }

        // 如果当前 dialog 未显示，就 show
        if (tipDialog?.isShowing == false) {
            // The dismiss listener is set again before each show, so the flag is cleared whenever
            // this instance closes.
            tipDialog?.setOnDismissListener {
                //只有用户关闭执行之后, 下次才不用刷新wifi列表
                shouldRefreshOnResume = false
            }
            tipDialog?.show()
        }
        // The event is uploaded every time a true value arrives, even when the dialog was already
        // showing.
        ThingActivatorEventPointsUploadKit.getInstance()
            .uploadTipDialogShow(resetViewModel.getLinkMode())
    }

    /**
     * 关闭提示框
     */
    private fun dismissTipDialog() {
        // When the dialog is not showing, the reference is kept, so the next showTipDialog reuses
        // the same instance.
        if (tipDialog?.isShowing == true) {
            tipDialog?.dismiss()
            tipDialog = null
        }
    }

    /**
     * Triggered from the permission tip inside the input view.
     */
    private fun checkPermissions() {
        ThingActivatorEventPointsUploadKit.getInstance().uploadPermissionClick()
        getPermissionData()
    }

    private fun showHelpDialog() {
        FamilyDialogUtils.showSingleConfirmDialog(
            requireActivity(),
            getString(R.string.activator_help_dialog_title),
            getString(R.string.activator_help_dialog_content),
            getString(R.string.activator_help_dialog_confirm),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {

                }

                override fun onConfirmClick() {
                    wifiViewModel.openHelp(resetViewModel.getLinkMode())
                }
            },
        )
    }

    /**
     * 获取权限
     */
    private fun getPermissionData() {
        // Location service is checked first; the runtime permission is requested only when the
        // service is already on. If both are satisfied, nothing happens.
        if (!PermissionUtil.isLocationServiceEnabled(requireContext())) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                requireActivity(),
                getString(R.string.activator_location_service_dialog_title),
                getString(R.string.activator_location_service_dialog_content),
                getString(R.string.activator_location_service_dialog_confirm),
                getString(R.string.activator_location_service_dialog_cancel),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onCancelClick() {

                    }

                    override fun onConfirmClick() {
                        openLocationSettings()
                    }
                }
            )
        } else if (!PermissionUtil.hasLocationPermission(requireContext())) {
            requestLocationPermission()
        }
    }

    /**
     * The EZ-mode flag is true for EZ and AP link modes; the dialog result flows back into the
     * same continueConfig path as the other dialogs.
     */
    private fun startWifiInput() {
        ActivatorInputWifiManager.showInputWifiDialog(
            requireContext(),
            InputWifiParams(
                isEzMode = isSettingConnect(),
                isSwitch5GFreq = resetViewModel.isSwitch5GFreq()
            ),
            object : InputWifiCallback {
                override fun onResult(
                    ssid: String?,
                    password: String?,
                    clickType: InputWifiClickTypeEnum
                ) {
                    // CONFIRM writes the returned SSID into the view and both view models, and
                    // turns a null or empty password into "". MIX_FREQ continues with the
                    // credentials already set. Any other click type is ignored.
                    if (clickType == InputWifiClickTypeEnum.CONFIRM) {
                        binding.btnConfirm.setLoading(true)
                        binding.wifiInputView.setSsid(ssid!!)
                        resetViewModel.setSsid(ssid)
                        wifiViewModel.setSsid(ssid)
                        if (password.isNullOrEmpty()) {
                            //输入的密码为空时，设置密码为空字符串
                            binding.wifiInputView.setPassword("")
                            resetViewModel.setPassword("")
                            wifiViewModel.setPassword("")
                        } else {
                            binding.wifiInputView.setPassword(password)
                            resetViewModel.setPassword(password)
                            wifiViewModel.setPassword(password)
                        }
                        wifiViewModel.continueConfig(resetViewModel.getLinkMode())
                    } else if (clickType == InputWifiClickTypeEnum.MIX_FREQ) {

                        wifiViewModel.continueConfig(resetViewModel.getLinkMode())
                    }
                }
            })
    }

    private fun hideNoWifiViews() {
        binding.ivWifiIcon.visibility = View.GONE
        binding.tvWifiContent.visibility = View.GONE
    }

    private fun showNoWifiViews() {
        binding.ivWifiIcon.visibility = View.VISIBLE
        binding.tvWifiContent.visibility = View.VISIBLE
    }

    /**
     * 输入键盘的弹出与隐藏
     */
    private fun addKeyboardListener() {
        // Uses the activity content view; without an activity or window, no listener is registered
        // and nothing is saved for removal.
        val rootView = activity?.window?.decorView?.findViewById<View>(android.R.id.content) ?: return

        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Does nothing once the activity is finishing or destroyed, or in 5G switch mode, so
            // in those cases the visibility of the icon and content text is left as it is.
            if (activity != null && activity?.isDestroyed != true && activity?.isFinishing != true
                && !resetViewModel.isSwitch5GFreq()
            ) {
                isKeyboardVisible(rootView).let {
                    if (it) {
                        hideNoWifiViews()
                    } else {
                        showNoWifiViews()
                    }
                }
            }

        }
        keyboardRootView = rootView
        keyboardLayoutListener = listener
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun isKeyboardVisible(rootView: View): Boolean {
        val displayFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(displayFrame)
        val displayMetrics: DisplayMetrics = rootView.resources.displayMetrics
        val keypadHeight = rootView.bottom - displayFrame.bottom
        // Example: root bottom 2400 px, visible frame bottom 1500 px, density 3.0. The gap of 900
        // px exceeds the 300 px threshold, so the keyboard counts as shown and the icon and
        // content text are hidden.
        return keypadHeight > 100 * displayMetrics.density // 高度差大于100dp时，认为是键盘弹出
    }

    /**
     * 打开定位服务设置
     */
    private fun openLocationSettings() {
        // Checked again because the service may have been switched on while the dialog was open.
        if (!PermissionUtil.isLocationServiceEnabled(requireContext())) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            ActivityUtils.startActivity(requireActivity(), intent, 0, false)
        }
    }

    private fun requestLocationPermission() {
        // When the location state is already Available, the method returns without asking.
        // Otherwise it logs the request and shows the permission UI. A negative click or a dismiss
        // resets the request state, and the grant and deny callbacks do nothing here. The new
        // permission state is read by updateSsid on the next refresh.
        val locationAvailable =
            AutoScanActivatorHelper.getLocationState(requireContext()) is HardwareModuleState.Available
        logI("requestLocationPermission : locationIsAvailable = $locationAvailable")
        if (locationAvailable) {
            return
        } else {
            ThingActivatorEventPointsUploadKit.getInstance()
                .uploadLocationPermissionRequest(resetViewModel.getLinkMode())
            PermissionUtil.requestPermission(
                requireContext(),
                tag,
                false,
                getString(R.string.activator_location_permission_tip),
                object : PermissionUIListener {
                    override fun onPermissionGranted(
                        grantPermission: MutableList<String>,
                        isAllGranted: Boolean
                    ) {}

                    override fun onPermissionDenied(refusePermission: MutableList<String>) {}

                    override fun onRequestPermissionsResult(
                        requestPermission: Array<String>,
                        grantResultList: IntArray
                    ) {
                    }

                },
                object : PermissionUIDismissListener {
                    override fun onNegativeClick() {
                        PermissionUtil.resetRequestState()
                    }

                    override fun onPositiveClick() {

                    }

                    override fun onDismiss() {
                        PermissionUtil.resetRequestState()
                    }
                },
                {},
                object : ClickConfirmAndIgnoreListener {
                    override fun onClickConfirm() {
                        ThingActivatorEventPointsUploadKit.getInstance()
                            .uploadPermissionConfirm(resetViewModel.getLinkMode())
                    }

                    override fun onClickIgnore() {
                        ThingActivatorEventPointsUploadKit.getInstance()
                            .uploadPermissionIgnore(resetViewModel.getLinkMode())
                    }
                }
            )
        }
    }


    /**
     * Reads the display settings of the current category, if any, for the title, icon and the text
     * shown below them.
     */
    private fun updateDeviceDisplay() {
        ActivatorContext.getCurrentCategory()?.run {
            display?.run {
                binding.tvWifiTitle.text = wifiTitle
                // With no icon URL, the hide flag is stored in resetViewModel and the title is
                // replaced. The icon ends as INVISIBLE, which keeps its space, while
                // hideNoWifiViews leaves the content text GONE.
                if (wifiIconUrl.isNullOrBlank()) {
                    resetViewModel.setHideWifiIcon(true)
                    hideNoWifiViews()
                    binding.tvWifiTitle.text = getString(R.string.activator_wifi_no_icon_title)
                    binding.ivWifiIcon.visibility = View.INVISIBLE
                } else {
                    binding.ivWifiIcon.visibility = View.VISIBLE
                    Glide
                        .with(this@WifiInputFragment)
                        .load(wifiIconUrl)
                        .centerInside()
                        .into(binding.ivWifiIcon)
                    // The default title is used only when an icon exists but the configured title
                    // is empty.
                    if (TextUtils.isEmpty(wifiTitle)) {
                        binding.tvWifiTitle.text = getString(R.string.activator_wifi_default_title)
                    }
                }
                //设置没有wifi文本内容
                wifiContent.run {
                    // LinkMovementMethod makes the clickable spans in the formatted text respond
                    // to taps, and the transparent highlight removes the tap highlight color.
                    if (this.isNotBlank()) {
                        binding.tvWifiContent.movementMethod = LinkMovementMethod.getInstance()
                        binding.tvWifiContent.highlightColor = Color.TRANSPARENT
                        binding.tvWifiContent.text = wifiViewModel.formatWifiContent(wifiContent)
                    }
                }


            }
        }
    }

    /**
     * Enabled when the SSID is non-empty and it either differs from the connected network or has a
     * password at least as long as the value of Wi-Fi.getSecurityType(). Example: the SSID equals
     * the current one, that value is 8 and the password has 7 characters, so the button is
     * disabled.
     */
    private fun updateConfirmButton() {
        val inputWifi = binding.wifiInputView
        val confirmButton = binding.btnConfirm
        var confirmBtnState =
            !TextUtils.equals(inputWifi.getSsid(), "")

        if (confirmBtnState) {
            val currentSsid = Wifi.getCurrentSsid()
            // 如果是空，或者是当前ssid且密码长度不足的时候就disable
            val currentSsidNotLegal = TextUtils.equals(currentSsid, inputWifi.getSsid())

            confirmBtnState =
                !currentSsidNotLegal || inputWifi.getPassword().length >= Wifi.getSecurityType()
        }
        confirmButton.setEnabled(confirmBtnState)
    }

    private fun hideKeyboard() {
        // Uses the decor view's window token, so the keyboard is hidden whichever field has focus.
        val imm = getActivity()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }

    /**
     * True only when the pack config "Wifi_check_v2" (with a default from resources) is on and the
     * stored "don't tip" preference is false.
     */
    private fun isWifiCheckEnabled(): Boolean {
        val agree: Boolean =
            ThingSecurityPreferenceGlobalUtil.getBoolean("activator_wifi_check_dont_tip")
        logI("manualCloseCheckWifiInfoDialog = $agree")
        val ngSupport: Boolean =
            PackConfig.getBoolean(
                "Wifi_check_v2",
                this.resources.getBoolean(R.bool.activator_wifi_check_v2_default)
            )
        logI("ngSupport = $ngSupport")
        return ngSupport && !agree
    }

    /**
     * True only when the 5G-band check is enabled and the flow is not in 5G switch mode.
     */
    private fun isDynamicConfigEnabled(): Boolean {
        val isEnableCheckMixedWifi: Boolean = DynmicConfigManager.isEnable5GWifiBand()
        return isEnableCheckMixedWifi && !resetViewModel.isSwitch5GFreq()
    }

    private fun isSettingConnect(): Boolean {
        logI("isSettingConnect : linkmode = ${resetViewModel.getLinkMode()}")
        // The link mode is looked up twice; any mode other than EZ or AP gives false.
        return ConfigModeEnum.findByType(resetViewModel.getLinkMode()) == ConfigModeEnum.EZ
                || ConfigModeEnum.findByType(resetViewModel.getLinkMode()) == ConfigModeEnum.AP
    }

    /**
     * For a new non-blank SSID, the view is filled and the password cached under
     * "THING_WIFI_PASSWD" plus the SSID is loaded, or cleared if there is none. For the same SSID,
     * the typed password is kept. A blank SSID shows the disconnected state and marks Wi-Fi as
     * closed when it is off.
     */
    private fun updateSsid(ssid: String) {
        logD("setSSID::ssid=$ssid", tag)
        val isBlank = ssid.isBlank()
        if (!isBlank) { //有的话直接显示
            if (ssid != binding.wifiInputView.getSsid()) {
                binding.wifiInputView.setSsid(ssid)
                // 获得缓存password
                val lastSsidPwd = ThingSecurityPreferenceGlobalUtil.getString(
                    "THING_WIFI_PASSWD" + ssid
                )
                if (lastSsidPwd.isNotEmpty()) {
                    hasSavedPassword = true
                    binding.wifiInputView.setPassword(lastSsidPwd)
                } else {
                    binding.wifiInputView.setPassword("")
                }
            }
            binding.wifiInputView.showConnectedState()
        } else {
            binding.wifiInputView.showDisconnectedState()
            binding.wifiInputView.setSsid(ssid)
            //没有打开wifi场景
            if (!NetworkUtils.isWifiEnabled()) {
                binding.wifiInputView.setWifiClosed(true)
            }
        }
        // Refreshed on every call, so granting the permission in settings is noticed when the user
        // returns.
        locationGranted = PermissionUtil.hasLocationPermission(context)
        if (Wifi.isWifiEnabled()) {
            binding.wifiInputView.setPermissionTipVisible(!locationGranted) //获取ssid需要位置权限
        }
    }
}
