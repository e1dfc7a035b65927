/*
 * Runs the loading screen of device pairing. It copies the pairing parameters from the arguments
 * into a per-fragment view model, then reads the config mode from the activity-shared view model.
 * Based on that mode it either starts a scan (Bluetooth, EZ, sub-device, local gateway or NFC-BLE)
 * or starts activation at once. Results come back through LiveData and flows on the shared view
 * model, and the fragment turns them into presenter updates or into navigation to failure,
 * device-exist, mode-failure or result destinations. The init steps in onViewCreated run in order,
 * and initView creates the presenter that onResume and onDestroyView later use.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.c
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logDebug
import com.calverex.smart.activator.core.kit.utils.logError
import com.calverex.smart.activator.core.kit.utils.logInfo
import com.calverex.smart.activator.core.kit.utils.logWarn
import com.calverex.smart.activator.core.kit.utils.logWithTag
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchLoadingBinding
import com.calverex.smart.activator.search.result.enums.ThingDeviceActiveState
import com.calverex.smart.activator.search.result.service.SearchResultManager
import com.calverex.smart.activator.search.result.ui.control.SearchLoadingPresenter
import com.calverex.smart.activator.search.result.util.ScanState
import com.calverex.smart.activator.search.result.util.printActivatorLog
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.search.result.viewmodel.SearchLoadingViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.constant.defaultBleScanTypes
import com.calverex.smart.activator.ui.kit.extension.nav
import com.calverex.smart.activator.ui.kit.extension.navigateDelay
import com.calverex.smart.activator.ui.kit.extension.navigateTo
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant
import com.calverex.smart.activator.ui.kit.utils.BlueScanPermissionUtil
import com.calverex.smart.activator.ui.kit.utils.BluetoothLiveData
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.BLEUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import java.io.Serializable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 设备配网加载页
 */
class SearchLoadingFragment : BaseFragment() {

    /**
     * Activity-scoped, so the scan and activation state, the exit signal and the config mode are
     * shared with the other screens of the same activity.
     */
    private val activeViewModel: SearchActiveViewModel by activityViewModels()

    /**
     * Fragment-scoped store for the values copied from arguments in initModelData; the scan and
     * active builders handed to activeViewModel are produced from it.
     */
    private val loadingViewModel: SearchLoadingViewModel by viewModels()

    /**
     * This scope is not tied to the view lifecycle, so onDestroyView cancels its jobs; delayed EZ scans
     * and result navigation launched here stop with the view.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    /**
     * Assigned in onCreateView; onPause, onResume and every view update read it, so it must not be
     * touched before the view exists.
     */
    private lateinit var binding: ActivatorFragmentSearchLoadingBinding

    /**
     * Created in initView during onViewCreated, which precedes onResume; onResume, checkPermission
     * and onDestroyView all rely on it being set.
     */
    private lateinit var presenter: SearchLoadingPresenter

    /**
     * Created lazily by showBleTipDialog and reused while the view lives; nulled in onDestroyView
     * so a recreated view builds a new dialog.
     */
    private var bleTipDialog: DialogBleTip? = null

    /**
     * Reset in onDestroyView so that the next view registers its scan observers again on its own
     * viewLifecycleOwner.
     */
    private var scanObserverSet = false

    /**
     * Set to true at each place that calls startActive here, so onDestroyView knows whether
     * stopActive is needed.
     */
    private var activeStarted = false

    override fun getLogTag(): String = SearchLoadingFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container.
        binding = ActivatorFragmentSearchLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bleTipDialog?.dismiss()
        bleTipDialog = null
        // The presenter shares scope with this fragment, so it is released before the scope's jobs
        // are cancelled.
        presenter.release()
        // cancelChildren rather than cancel keeps the lazily created scope usable: the fragment
        // instance can get a new view that launches jobs in the same scope.
        scope.coroutineContext.cancelChildren()
        scanObserverSet = false

        //只有主动调用了配网的接口才需要取消
        if (activeStarted) {
            activeViewModel.stopActive()
        }
        // The scan is stopped in every case, because several paths (Bluetooth, EZ, sub, gateway,
        // NFC) can have started one.
        activeViewModel.stopScan()
    }

    override fun onPause() {
        super.onPause()
        // Tip flipping stops while the fragment is not visible; onResume starts it again.
        binding.viewFlipper.stopFlipping()
    }

    override fun onResume() {
        super.onResume()
        binding.viewFlipper.startFlipping()
        // For the four Bluetooth-dependent modes, each resume re-runs the permission chain until
        // the presenter is marked active, so returning from system settings after granting access
        // starts the work.
        if (activeViewModel.getConfigMode() == ConfigModeEnum.BT.type || activeViewModel.getConfigMode() == ConfigModeEnum.REPLACE_PID_MULTI_MODE.type || activeViewModel.getConfigMode() == ConfigModeEnum.BT_QRCODE.type || activeViewModel.getConfigMode() == ConfigModeEnum.BLE_NFC.type) {
            if (!presenter.isActive()) {
                checkPermission()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initModelData()
        initObservers()
        initView()
        initBackPressed()
    }

    /**
     * The Matter animation is used only in MATTER mode when isMatterCertified is true; MATTER
     * uncertified and every other mode get the generic search animation.
     */
    private fun updateLoadingAnimation() {
        val animation = if (activeViewModel.getConfigMode() == ConfigModeEnum.MATTER.type) {
            if (isMatterCertified()) {
                "matter_lottie.json"
            } else {
                "activator_search_device_loading.json"
            }
        } else {
            "activator_search_device_loading.json"
        }
        binding.animationView.setAnimation(animation)
    }

    /**
     * Runs on Bluetooth state changes and on the dialog's check action; it acts only while the tip
     * dialog is showing. With permission granted and the adapter on, it dismisses the dialog and
     * restarts checkPermission; otherwise it only refreshes the tip text.
     */
    private fun refreshBleTipDialog() {
        if (!ActivatorStateFromConstant.canShowBleTip()) {
            return
        }
        if (bleTipDialog?.isShowing == true) {
            if (PermissionUtil.hasBluetoothPermission(requireActivity()) && BLEUtil.isBluetoothOpened(requireActivity())) {
                bleTipDialog?.dismiss()
                checkPermission()
            } else {
                bleTipDialog?.refreshTip()
            }
        }
    }

    /**
     * Only EZ, WN, ZIGSUB and SUB433 start work here; BT, BT_QRCODE, REPLACE_PID_MULTI_MODE and
     * BLE_NFC fall through and are started by checkPermission from onResume instead.
     */
    private fun dispatchConfigMode() {
        val curConfigMode = activeViewModel.getConfigMode()
        if (curConfigMode == ConfigModeEnum.EZ.type) {
            checkMultiModePermission()
        } else if (curConfigMode == ConfigModeEnum.WN.type) {
            startLocalGatewayScan()
        } else if (curConfigMode == ConfigModeEnum.ZIGSUB.type || curConfigMode == ConfigModeEnum.SUB433.type) {
            startSubScan()
        }
    }

    /**
     * The staggered path needs all three: the "default_active_device" preference (default true),
     * Bluetooth plus location permission, and the first-activation flag. It starts Bluetooth alone
     * and adds EZ after a delay. Otherwise EZ and Bluetooth start together in one call.
     */
    private fun checkMultiModePermission() {
        val isAutoActive = PreferencesUtil.getBoolean("default_active_device", true)
        val hasBlePermission =
            PermissionUtil.hasBluetoothPermission(ThingSdk.getApplication()) && PermissionUtil.hasLocationPermission(ThingSdk.getApplication())
        val configHandle = DynmicConfigManager
        logDebug("checkMulitModeFirstPermission:isFirstActivateMultModeConfig -- " + configHandle.isFirstActivateMultModeConfig())
        if (isAutoActive && hasBlePermission && configHandle.isFirstActivateMultModeConfig()) {
            startScan(arrayListOf(ThingActivatorScanType.BLUETOOTH))
            // The delayed job runs in scope, so leaving the screen within 5000 ms cancels it
            // through onDestroyView before EZ starts.
            scope.launch {
                delay(5000)
                startEzScan()
            }
        } else {
            startScan(arrayListOf(ThingActivatorScanType.EZ, ThingActivatorScanType.BLUETOOTH))
        }
    }

    /**
     * Prerequisites are checked in a fixed order: Bluetooth and location permission, then the
     * location service, then the scan permission where it is required. Each failing step returns
     * and re-enters checkPermission from the top through a presenter callback, so the
     * mode-specific start runs only after all of them pass.
     */
    private fun checkPermission() {
        if (!PermissionUtil.hasBluetoothPermission(requireContext()) || !PermissionUtil.hasLocationPermission(requireContext())) {
            showBleTipDialog()
            return
        }

        if (!PermissionUtil.isLocationEnabled(requireActivity())) {
            presenter.ensureLocationEnabled {
                checkPermission()
            }
            return
        }

        if (BlueScanPermissionUtil.needBlueScanPermission()) {
            if (!PermissionUtil.hasBlueScanPermission(requireActivity())) {
                presenter.requestLocationPermission {
                    checkPermission()
                }
                return
            }
        }

        // BT_QRCODE starts activation rather than a scan, at most once per view thanks to
        // activeStarted; its loading views start here because initView skipped them for this mode.
        if (activeViewModel.getConfigMode() == ConfigModeEnum.BT_QRCODE.type) {
            if (!activeStarted) {
                //只有尚未调用配网时才开始配网
                activeViewModel.startActive(loadingViewModel.getActiveBuilder())
                activeStarted = true
                initLoadingViews()
            }
            return
        }

        // Any tip dialog still open is closed first; the presenter's active flag stops later
        // resumes from starting a second NFC scan and timeout.
        if (activeViewModel.getConfigMode() == ConfigModeEnum.BLE_NFC.type) {
            if (bleTipDialog?.isShowing == true) {
                bleTipDialog?.dismiss()
            }
            if (!presenter.isActive()) {
                presenter.setActive(true)
                startNfcBleScan()
            }
            return
        }

        // The remaining modes that reach here (BT and REPLACE_PID_MULTI_MODE) start a
        // Bluetooth-only scan.
        startBlueScan()
    }

    /**
     * Any open active dialog is closed first. The target is chosen in order: null bean, then
     * Matter mode, then 4G gateway mode, then the error code. Each navigation waits 500 ms.
     */
    private fun dispatchActiveError(errorBean: ThingDeviceActiveErrorBean?) {
        commonDialog?.dismiss()

        // A null bean still ends on the failure page, with an empty bundle instead of the
        // arguments.
        if (errorBean == null) {
            logError("errorBean is empty!!!")
            navigateDelay(
                nav(),
                R.id.action_to_failure,
                Bundle(),
                500L
            )
            return
        }

        if (errorBean.mode == ThingDeviceActiveModeEnum.MATTER) {
            logInfo("dispatchActiveError mode = matter")
            // apply writes into the fragment's arguments bundle and hands that same bundle on, so
            // the destination gets the original pairing keys plus the failure fields; with no
            // arguments, null is passed.
            val bundle = arguments?.apply {
                putString("failure_code", errorBean.errCode)
                putBoolean(
                    "config_matter_third_party_shared",
                    loadingViewModel.isMatterThirdPartyShared()
                )
            }

            navigateDelay(
                nav(),
                R.id.action_to_mode_failure,
                bundle,
                500L
            )
            return
        }
        if (errorBean.mode == ThingDeviceActiveModeEnum.THING_4G_GW) {
            logInfo("dispatchActiveError mode = THING_4G_GW")
            val bundle = arguments?.apply {
                putString("failure_code", errorBean.errCode)
            }

            navigateDelay(
                nav(),
                R.id.action_to_mode_failure,
                bundle,
                500L
            )
            return
        }

        logError("dispatchActiveError --- error = $errorBean")

        // Only EZ failures raise the shared fail count; the scan-failure path in
        // setScanDeviceObserver does the same.
        if (activeViewModel.getConfigMode() == ConfigModeEnum.EZ.type) {
            ActivatorContext.setFailCount(ActivatorContext.getFailCount() + 1)
        }

        // For "207302" the errMsg holds JSON, which dispatchDeviceExitError parses. "207301" is
        // passed on as failure_code "net_disconnect". Every other code passes its code, message,
        // SSID, Matter device type and gwId on to the failure page.
        if (errorBean.errCode == "207302") {
            dispatchDeviceExitError(errorBean)
        } else if (errorBean.errCode == "207301") {
            logError("is repeat scanning code error")
            navigateDelay(
                nav(),
                R.id.action_to_failure,
                arguments?.apply {
                    putString("failure_code", "net_disconnect")
                },
                500L
            )
        } else {
            navigateDelay(
                nav(),
                R.id.action_to_failure,
                arguments?.apply {
                    putString("failure_code", errorBean.errCode)
                    putString("config_failure_msg", errorBean.errMsg)
                    putString("config_ssid", loadingViewModel.getSsid())
                    putString(
                        "matter_device_type",
                        loadingViewModel.getMatterDeviceType()
                    )
                    putSerializable("config_gwid", loadingViewModel.getGwId())
                },
                500L
            )
        }
    }

    /**
     * Each field starts empty or false and is filled in key order: devId, changeSpace, group name,
     * errorMsg, errorCode. If a key is missing, the exception keeps the values read so far and
     * leaves the rest at their defaults. For example, errMsg {"devId":"d1"} yields devId "d1" and
     * everything else empty. Navigation to the device-exist page happens in every case.
     */
    private fun dispatchDeviceExitError(errorBean: ThingDeviceActiveErrorBean) {
        logError("is device exit error")
        var devId = ""
        var isChangeFamily = false
        var familyName = ""
        var errorMsg = ""
        var errorCode = ""
        try {
            val jsonObject = JSONObject(errorBean.errMsg)
            devId = jsonObject.getString("devId")
            isChangeFamily = jsonObject.getBoolean("changeSpace")
            // When changeSpace is false, groupName is not read and the local current-home string
            // is shown instead.
            familyName = if (isChangeFamily) {
                jsonObject.getString("groupName")
            } else {
                getString(R.string.current_home_name)
            }
            errorMsg = jsonObject.getString("errorMsg")
            errorCode = jsonObject.getString("errorCode")
        } catch (e: Exception) {
            logError("dispatchActiveError catch code=207302 error= ${errorBean.errMsg}")
        }

        navigateDelay(
            nav(), R.id.action_to_device_exist,
            arguments?.apply {
                putString("device_id", devId)
                putString("device_family_name", familyName)
                putBoolean("device_family_change", isChangeFamily)
                putString("config_failure_msg", errorMsg)
                putString("failure_code", errorCode)
            },
            500L
        )
    }

    /**
     * A status of 0 is ignored. For any other status, the Wi-Fi list for the mode is queried: an
     * empty list leads to the failure page with the SSID, and a non-empty list opens the Wi-Fi
     * picker with no SSID prefilled.
     */
    private fun dispatchWifiConnectionError(status: Int, mode: ThingDeviceActiveModeEnum) {
        if (status == 0) return
        activeViewModel.queryWifiList(mode) { wifiList ->
            if (wifiList.isEmpty()) {
                navigateDelay(
                    nav(),
                    R.id.action_to_failure,
                    arguments?.apply {
                        putString("config_ssid", loadingViewModel.getSsid())
                    },
                    500L
                )
            } else {
                showInputWifiDialog(false, wifiList)
            }
        }
    }

    /**
     * Built once by the active-dialog observer and dismissed by dispatchActiveError when an error
     * arrives.
     */
    private var commonDialog: ThingCommonDialog? = null

    /**
     * Used on NFC timeout. It stops both the search and the activation, and then the presenter
     * stops its loading UI.
     */
    private fun cancelActive() {
        activeViewModel.stopSearchAndActive()
        presenter.stopLoading()
    }

    /**
     * Must run before initView, because the scan and active builders read these values. gwId is
     * given to both view models, and the active mode comes from the shared config mode.
     */
    private fun initModelData() {
        arguments?.let {
            loadingViewModel.setSsid(it.getString("config_ssid"))
            loadingViewModel.setPassword(it.getString("config_pass"))
            loadingViewModel.setToken(it.getString("config_token"))
            loadingViewModel.setUuid(it.getString("config_uuid"))
            loadingViewModel.setMac(it.getString("config_mac"))
            loadingViewModel.setGwId(it.getString("config_gwid"))
            loadingViewModel.setDeviceName(it.getString("device_name"))
            activeViewModel.setGwId(it.getString("config_gwid"))
            activeViewModel.setMatterScanFrom(it.getString("matter_scan_from"))
            loadingViewModel.setScanDeviceBean(it.getSerializable("scan_device_list") as? ThingActivatorScanDeviceBean)
            loadingViewModel.setGwInfo(it.getParcelable("gw_info") as HgwBean?)
            loadingViewModel.setActiveMode(loadingViewModel.getActiveModeByConfigMode(activeViewModel.getConfigMode()))
            loadingViewModel.setApSecurityConfig(it.getString("config_ap_security_config"))
            loadingViewModel.setApnInfo(it.getSerializable("device_apn_info_config") as ApnInfoActiveBean?)
            // Bundle.getLong returns 0 for a missing key, so an absent or zero timeout becomes
            // 120; for example, 60 stays 60.
            val timeOut = it.getLong("active_timeout")
            loadingViewModel.setActiveTimeout(if (timeOut == 0L) 120L else it.getLong("active_timeout"))
            //matter config data
            loadingViewModel.setMatterSetupPayload(it.getSerializable("config_matter_qrcode_bean") as SetupPayload?)
            loadingViewModel.setMatterConnectResult(it.getSerializable("config_matter_connect_result") as ConnectResult?)
            loadingViewModel.setMatterDeviceType(it.getString("matter_device_type"))
            loadingViewModel.setInstallCode(it.getString("config_install_code"))
            loadingViewModel.setSubDevMac(it.getString("config_sub_dev_mac"))
            loadingViewModel.setPid(it.getString("config_pid"))
            // Bundle.getBoolean yields false when the key is absent.
            loadingViewModel.setMatterThirdPartyShared(it.getBoolean("config_matter_third_party_shared"))
        }
    }

    private fun initObservers() {

        // Observers bound to viewLifecycleOwner stop with the view, so no callback reaches a
        // destroyed binding.
        activeViewModel.getActiveStateLiveData().observe(viewLifecycleOwner) {
            logInfo("dispatchActiveState::${it.first}")
            when (it.first) {
                ThingDeviceActiveState.MATTER_NOCSIGNING,
                ThingDeviceActiveState.MATTER_COMMISSION,
                ThingDeviceActiveState.MATTER_ACTIVATING -> {
                    updateStepText(it.first)
                }

                // Error states carry their ThingDeviceActiveErrorBean in the pair's second
                // element, which may be null.
                ThingDeviceActiveState.DEVICE_ACTIVE_ERROR -> dispatchActiveError(it.second)
                else -> logWarn("dispatchActiveState do not it")
            }
        }

        // The dialog is built once and shown again on later events; its buttons read the latest
        // triple from the LiveData when clicked.
        activeViewModel.getActiveDialogLiveData().observe(viewLifecycleOwner) { triple ->
            if (commonDialog == null) {
                commonDialog = ThingCommonDialog.Builder(requireContext())
                    .setTitle(getString(R.string.active_dialog_title))
                    .setContent(getString(R.string.active_dialog_content))
                    .setConfirmButton(getString(R.string.active_dialog_confirm)) {
                        activeViewModel.onActiveDialogConfirm(activeViewModel.getActiveDialogLiveData().value ?: triple)
                    }
                    .setCancelButton(getString(R.string.active_dialog_cancel)) {
                        activeViewModel.onActiveDialogCancel(activeViewModel.getActiveDialogLiveData().value ?: triple)
                    }
                    .setCancelable(false)
                    .setContentGravity(1)
                    .setTitleGravity(1)
                    .setCanceledOnTouchOutside(false)
                    .build()
                    .apply {
                        this.showDialog()
                    }
            } else {
                commonDialog?.showDialog()
            }
        }


        // Success is collected in the fragment-owned scope, whose jobs are cancelled in onDestroyView.
        scope.launch {
            activeViewModel.getActiveSuccessFlow().collect {
                updateToStepThree(it)
            }
        }

        scope.launch {
            c {
                activeViewModel.getActiveStepFlow().collect {
                    updateStepText(it)
                }
            }
        }

        // lifecycleScope follows the fragment, not its view, and this collector only logs events.
        lifecycleScope.launch {
            activeViewModel.getActiveEventFlow().collect {
                logDebug("$it")
            }
        }

        // Only events with configStage 2 and a known active mode are handled. Status 3 reopens the
        // Wi-Fi dialog with the current SSID prefilled. Any other status goes to
        // dispatchWifiConnectionError, which ignores 0.
        activeViewModel.getPauseStateLiveData().observe(viewLifecycleOwner) {
            val mode = loadingViewModel.getActiveMode()
            logDebug("$mode mode pause state come: $it")
            if (it != null && mode != null && it.configStage == 2) {
                if (it.status != 3) {
                    dispatchWifiConnectionError(it.status, mode)
                } else {
                    showInputWifiDialog(true)
                }
            }
        }

        // The timeout is acted on only in BLE_NFC mode; cancelActive stops the search and
        // activation.
        activeViewModel.getNfcTimeoutLiveData().observe(viewLifecycleOwner) { isTimeout ->
            if (isTimeout && activeViewModel.getConfigMode() == ConfigModeEnum.BLE_NFC.type) {
                logWithTag("NFC pairing timed out in 10 seconds, redirecting to the onboarding page.", "NFC")
                cancelActive()
            }
        }
    }

    /**
     * Resumes with the SSID and password now in loadingViewModel, which the Wi-Fi dialog may have
     * just updated; does nothing when no active mode was set.
     */
    private fun resumeActive() {
        val mode = loadingViewModel.getActiveMode()
        if (mode != null) {
            activeViewModel.resumeActive(
                mode,
                ThingResumeActiveBuilder(
                    ssid = loadingViewModel.getSsid(),
                    password = loadingViewModel.getPassword()
                )
            )
        }
    }

    /**
     * With retryPwd true the current SSID is prefilled for a password retry; otherwise the SSID is
     * left empty and wifiList offers networks to choose from.
     */
    private fun showInputWifiDialog(
        retryPwd: Boolean,
        wifiList: List<ThingActiveWifiInfoBean> = emptyList()
    ) {
        val isApMode = loadingViewModel.getActiveMode() == ThingDeviceActiveModeEnum.AP
        val defaultSsid = if (retryPwd) loadingViewModel.getSsid() else ""
        ActivatorInputWifiManager.showInputWifi(
            requireContext(),
            InputWifiParams(
                showWifiSelect = true,
                isApMode = isApMode,
                wifiList = wifiList,
                ssid = defaultSsid
            ),
            object : InputWifiCallback {
                override fun onResult(
                    ssid: String?,
                    password: String?,
                    clickType: InputWifiClickTypeEnum
                ) {
                    // A non-empty SSID is stored and activation resumes. The password is replaced
                    // only when non-empty, so an empty entry keeps the previous one.
                    if (!ssid.isNullOrEmpty()) {
                        loadingViewModel.setSsid(ssid)
                        if (!password.isNullOrEmpty()) {
                            loadingViewModel.setPassword(password)
                        }
                        resumeActive()
                        return
                    }
                    // An empty SSID stops the active mode and leads to the failure page.
                    val mode = loadingViewModel.getActiveMode()
                    if (mode != null) {
                        activeViewModel.stopActiveMode(mode)
                    }
                    navigateDelay(
                        nav(),
                        R.id.action_to_failure,
                        arguments?.apply {
                            putString("config_ssid", loadingViewModel.getSsid())
                        },
                        500L
                    )
                }
            }
        )
    }


    @RequiresApi
    private fun initView() {
        // The presenter gets this fragment's scope, so its jobs are cancelled together with the
        // fragment's in onDestroyView.
        presenter = SearchLoadingPresenter(scope, loadingViewModel, activeViewModel, this)

        // Scan-based modes go to dispatchConfigMode; ZIGSUB with an install code, and any mode not
        // listed (for example MATTER), start activation directly.
        if (!isZigSubWithCode() && (
            activeViewModel.getConfigMode() == ConfigModeEnum.EZ.type ||
            activeViewModel.getConfigMode() == ConfigModeEnum.BT.type ||
            activeViewModel.getConfigMode() == ConfigModeEnum.BT_QRCODE.type ||
            activeViewModel.getConfigMode() == ConfigModeEnum.REPLACE_PID_MULTI_MODE.type ||
            activeViewModel.getConfigMode() == ConfigModeEnum.WN.type ||
            activeViewModel.getConfigMode() == ConfigModeEnum.ZIGSUB.type ||
            activeViewModel.getConfigMode() == ConfigModeEnum.SUB433.type ||
            activeViewModel.getConfigMode() == ConfigModeEnum.BLE_NFC.type)
        ) {
            dispatchConfigMode()
        } else {
            printActivatorLog("SearchLoadingFragment ---- startActive")
            activeViewModel.startActive(loadingViewModel.getActiveBuilder())
            activeStarted = true
        }
        // BT_QRCODE starts its loading views later, in checkPermission, once activation begins.
        if (activeViewModel.getConfigMode() != ConfigModeEnum.BT_QRCODE.type) {
            initLoadingViews()
        }
    }

    private fun initLoadingViews() {
        // The flag passed to startProgress is true only in MATTER mode.
        val isThreadConfig = activeViewModel.getConfigMode() == ConfigModeEnum.MATTER.type
        presenter.startProgress(binding.progressbar, isThreadConfig)
        presenter.startTipFlipper(binding.viewFlipper)
        updateLoadingAnimation()
    }

    /**
     * The presenter's active flag makes this run once; it only scans (no activation list is
     * passed), using the default BLE scan types, and binds the no-device tip card.
     */
    private fun startBlueScan() {
        if (!presenter.isActive()) {
            presenter.setActive(true)
            activeViewModel.startScan(
                loadingViewModel.getScanBuilder().apply {
                    setBlueToothScanTypeList(defaultBleScanTypes())
                    setScanTypeList(arrayListOf(ThingActivatorScanType.BLUETOOTH))
                }
            )
            setScanDeviceObserver()
            presenter.bindNoDeviceFindTip(
                binding.cardBlueFindTip.cdNoDeviceFind,
                binding.cardBlueFindTip.tvNoDeviceFind
            )
        }
    }

    /**
     * Reached 5000 ms after the Bluetooth-only start in checkMultiModePermission. It adds EZ
     * scan-and-activate with the logging extras. Its setScanDeviceObserver call returns early
     * because the observers already exist.
     */
    private fun startEzScan() {
        val extensionMap: Map<String, Any> =
            mapOf(
                "utm_rtid" to ThingActivatorEventPointsUploadKit.getInstance().rtid,
                "activatorEntryType" to ThingActivatorEventPointsUploadKit.getInstance().entryType,
                "link_mode" to activeViewModel.getConfigMode()
            )
        activeViewModel.startScanAndActive(
            loadingViewModel.getScanBuilder().apply {
                setBlueToothScanTypeList(arrayListOf(ScanType.SINGLE))
                setScanTypeList(arrayListOf(ThingActivatorScanType.EZ))
                setExtensions(mutableMapOf("CFG_EXTENDS_LOG_PARAMS" to extensionMap))
            },
            loadingViewModel.getActiveModeList()
        )
        setScanDeviceObserver()
    }


    /**
     * Scan-and-activate for the given scan types, with single BLE scanning and the same logging
     * extras as startEzScan.
     */
    private fun startScan(types: List<ThingActivatorScanType>) {
        val extensionMap: Map<String, Any> =
            mapOf(
                "utm_rtid" to ThingActivatorEventPointsUploadKit.getInstance().rtid,
                "activatorEntryType" to ThingActivatorEventPointsUploadKit.getInstance().entryType,
                "link_mode" to activeViewModel.getConfigMode(),
            )

        activeViewModel.startScanAndActive(
            loadingViewModel.getScanBuilder().apply {
                setBlueToothScanTypeList(arrayListOf(ScanType.SINGLE))
                setScanTypeList(types)
                setExtensions(mutableMapOf("CFG_EXTENDS_LOG_PARAMS" to extensionMap))
            },
            loadingViewModel.getActiveModeList()
        )
        setScanDeviceObserver()
    }

    /**
     * Limits activation to SINGLE_BLE and arms the NFC timeout that initObservers turns into
     * cancelActive.
     */
    private fun startNfcBleScan() {
        logWithTag("startNfcBLEScan called", "NFC")
        activeViewModel.startScanAndActive(
            loadingViewModel.getScanBuilder().apply {
                setScanTypeList(arrayListOf(ThingActivatorScanType.BLUETOOTH))
                setBlueToothScanTypeList(arrayListOf(ScanType.SINGLE))
            },
            arrayListOf(ThingDeviceActiveModeEnum.SINGLE_BLE)
        )
        activeViewModel.startNfcTimeout()
        setScanDeviceObserver()
    }

    /**
     * Sub-device search only scans; no activation mode list is passed.
     */
    private fun startSubScan() {
        activeViewModel.startScan(
            loadingViewModel.getScanBuilder().apply {
                setBlueToothScanTypeList(arrayListOf(ScanType.SINGLE))
                setScanTypeList(arrayListOf(ThingActivatorScanType.SUB))
            }
        )
        setScanDeviceObserver()
    }

    /**
     * Local gateway search only scans, like startSubScan.
     */
    private fun startLocalGatewayScan() {
        activeViewModel.startScan(
            loadingViewModel.getScanBuilder().apply {
                setBlueToothScanTypeList(arrayListOf(ScanType.SINGLE))
                setScanTypeList(arrayListOf(ThingActivatorScanType.LOCAL_GATEWAY))
            }
        )
        setScanDeviceObserver()
    }

    /**
     * Only the first call per view adds the collector and the LiveData observer; later calls
     * return at once.
     */
    @Suppress("DEPRECATION")
    private fun setScanDeviceObserver() {
        if (scanObserverSet) return
        scanObserverSet = true
        scope.launch {
            c {
                activeViewModel.getScanDeviceFlow().collect {
                    presenter.updateScanDevices(it)
                }
            }
        }

        // A failed scan with the over-limit flag set shows the limit tip and stops, without
        // navigating. Any other finish or failure goes to the failure page with the arguments
        // unchanged, after first raising the fail count in EZ mode.
        activeViewModel.getScanStateLiveData().observe(viewLifecycleOwner) { scanState ->
            printActivatorLog("scanState changed -------- $scanState")
            if (scanState == ScanState.FAILURE_SCAN && activeViewModel.getScanOverLimitLiveData().value == true) {
                logDebug("scanOverLimitError: ")
                presenter.showGwSubOverLimitTip()
                activeViewModel.stopSearchAndActive()
                return@observe
            }

            if (scanState == ScanState.FINISH_SCAN || scanState == ScanState.FAILURE_SCAN) {
                if (activeViewModel.getConfigMode() == ConfigModeEnum.EZ.type) {
                    ActivatorContext.setFailCount(ActivatorContext.getFailCount() + 1)
                }

                navigateDelay(
                    nav(),
                    R.id.action_to_failure,
                    arguments,
                    500L
                )
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun initToolbar() {
        // The close icon posts the same exit signal as the back press and records the current
        // stage as "activing".
        binding.toolbar.addAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.resId
            ) {
                activeViewModel.getExitLiveData().postValue(true)
                ThingActivatorEventPointsUploadKit.getInstance().trackCurrentStage(
                    "activing",
                    activeViewModel.getConfigMode()
                )
            }
        ).build()
        // Index 0 is the close action just added, which gets an accessibility description.
        binding.toolbar.getActionView(0)?.contentDescription = getString(R.string.close_description)
    }

    /**
     * Does nothing when tips are not allowed. A showing dialog only refreshes its text; otherwise
     * the dialog is created if needed, given listeners and shown, and Bluetooth state changes are
     * observed. Closing it finishes the activity.
     */
    private fun showBleTipDialog() {
        if (!ActivatorStateFromConstant.canShowBleTip()) {
            return
        }
        if (bleTipDialog?.isShowing == true) {
            bleTipDialog?.refreshTip()
            return
        }
        if (bleTipDialog == null) {
            bleTipDialog = DialogBleTip(requireContext())
        }
        bleTipDialog?.setOnCloseListener {
            finishActivity()
        }

        bleTipDialog?.setOnCheckListener {
            refreshBleTipDialog()
        }
        if (bleTipDialog?.isShowing == false) {
            bleTipDialog?.show()
        }
        registerBlueReceiver()
    }

    private fun registerBlueReceiver() {
        // Each Bluetooth state change calls refreshBleTipDialog, while the view lives.
        BluetoothLiveData.getInstance().observe(viewLifecycleOwner, {
            refreshBleTipDialog()
        })
    }

    /**
     * The packaging config value wins; the boolean resource serves only as its default.
     */
    private fun isMatterCertified(): Boolean {
        val app = ThingSdk.getApplication()
        val matterCertifiedId = R.bool.matter_certified_default
        return PackConfig.getBoolean("matter_certified", app.resources.getBoolean(matterCertifiedId))
    }

    /**
     * While the view lives, back presses never pop the screen; they post the exit signal for the
     * activity-level view model to handle.
     */
    private fun initBackPressed() {
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activeViewModel.getExitLiveData().postValue(true)
                }
            }

        val dispatcher: OnBackPressedDispatcher =
            requireActivity().onBackPressedDispatcher
        dispatcher.addCallback(viewLifecycleOwner, callback)
    }


    /**
     * 带安装码的 Zigbee 子设备
     */
    private fun isZigSubWithCode(): Boolean {
        // True only when an install code is present and the mode is ZIGSUB; initView then starts
        // activation instead of a sub scan.
        return !loadingViewModel.getInstallCode().isNullOrEmpty() && (activeViewModel.getConfigMode() == ConfigModeEnum.ZIGSUB.type)
    }


    /**
     * Non-Matter states fall back to the searching text.
     */
    private fun updateStepText(stepState: ThingDeviceActiveState) {
        binding.stepText.text = when (stepState) {
            ThingDeviceActiveState.MATTER_NOCSIGNING -> getString(R.string.matter_step_nocsigning)
            ThingDeviceActiveState.MATTER_COMMISSION -> getString(R.string.matter_step_commission)
            ThingDeviceActiveState.MATTER_ACTIVATING -> getString(R.string.matter_step_activating)
            else -> getString(R.string.searching_device)
        }
    }

    /**
     * Waits 1500 ms, saves the Wi-Fi password, and then opens the result. For the "matter_share"
     * device type it opens the result page directly; otherwise it navigates through the nearest
     * NavController.
     */
    private fun updateToStepThree(thingDisplayActiveBean: ThingDisplayActiveBean) {
        logInfo("updateToStepThree : viewModel.matterDeviceType = ${loadingViewModel.getMatterDeviceType()} ,thingDisplayActiveBean :$thingDisplayActiveBean")
        scope.launch {
            delay(1500)
            presenter.saveWifiPassword()
            if (loadingViewModel.getMatterDeviceType() == "matter_share") {
                SearchResultManager.openResultPage(requireContext(), listOf(thingDisplayActiveBean), false)
            } else {
                //逐级向上查找 NavHostFragment，找不到时不跳转
                var fragment: Fragment? = this@SearchLoadingFragment
                var controller: NavController? = null
                // Each pass checks the fragment itself, then the primary navigation fragment of
                // its parent manager, then moves up to the parent fragment. When this fragment
                // sits directly in a NavHostFragment, the second pass at the latest finds it. With
                // no host found, nothing navigates.
                while (fragment != null) {
                    if (fragment is NavHostFragment) {
                        controller = fragment.navController
                        break
                    }
                    val primaryFragment = fragment.parentFragmentManager.primaryNavigationFragment
                    if (primaryFragment is NavHostFragment) {
                        controller = primaryFragment.navController
                        break
                    }
                    fragment = fragment.parentFragment
                }
                if (controller != null) {
                    navigateTo(
                        controller,
                        R.id.action_to_active_result,
                        arguments?.apply {
                            // The success bean goes on as a one-element list under
                            // "display_device_list", added to the existing arguments.
                            val list = mutableListOf(thingDisplayActiveBean)
                            logInfo("updateToStepThree::putSerializable list -- $list")
                            putSerializable("display_device_list", list as Serializable)
                        }
                    )
                }
            }
        }
    }
}
