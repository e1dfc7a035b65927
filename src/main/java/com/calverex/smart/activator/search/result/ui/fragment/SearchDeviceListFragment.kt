/*
 * Shows the devices found by a scan as a list, lets the user activate them one by one or all at
 * once, and serves as the view that a SearchDeviceListPresenter drives through
 * ISearchDeviceListView. onViewCreated runs in a fixed order: toolbar, then list and adapter, then
 * data, then observers. The data step reads the arguments, creates and starts the presenter, seeds
 * the adapter and may start activation, BLE or ipc scans and MQTT; the observers step needs both
 * the adapter and the presenter to exist. The presenter reports progress through the interface
 * overrides, and each one maps to an item state in the adapter. The Wi-Fi input dialogs store the
 * SSID, password and skip flag in fields, which the presenter reads back through the getter
 * overrides.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.c as isWifiQueryDevice
import com.calverex.smart.activator.core.kit.utils.b
import com.calverex.smart.activator.core.kit.utils.d
import com.calverex.smart.activator.core.kit.utils.f
import com.calverex.smart.activator.core.kit.utils.h
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.inter.InputWifiRefreshRequest
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchDeviceListBinding
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.BleWiredWifiChooseTypeActivity
import com.calverex.smart.activator.search.result.ui.adapter.SearchDeviceListAdapter
import com.calverex.smart.activator.search.result.ui.control.SearchDeviceListPresenter
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.ScanState
import com.calverex.smart.activator.search.result.util.scanDebug
import com.calverex.smart.activator.search.result.util.scanError
import com.calverex.smart.activator.search.result.util.scanInfo
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.a as defaultScanTypeList
import com.calverex.smart.activator.ui.kit.theme.a as activatorColor
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.b as getStringById
import com.calverex.smart.activator.ui.kit.utils.b as logHkError
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.panel.common.api.PreDownloadService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * The search result Fragment used to display the list of device search
 */
class SearchDeviceListFragment : BaseFragment(), ISearchDeviceListView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only non-null while the view
     * exists.
     */
    private var binding: ActivatorFragmentSearchDeviceListBinding? = null
    /**
     * Assigned in initData; every listener and observer that calls it is registered after that
     * assignment.
     */
    private lateinit var presenter: SearchDeviceListPresenter
    /**
     * Created in initRecyclerView, which runs before initData, because initAdapterData and the
     * activation calls at startup already write into the adapter.
     */
    private lateinit var deviceListAdapter: SearchDeviceListAdapter

    /**
     * Read from the "default_active_device" preference, which defaults to true. When true, every
     * device is activated at startup and the "add all" control is never switched on.
     */
    private var autoStartActiveAll = false
    /**
     * Becomes true after the user presses either button of the connection-type dialog; from then
     * on showLoading opens the chooser page directly.
     */
    private var bleChooseDialogShown = false
    /**
     * Starts from the "config_ssid" argument. The Wi-Fi input callbacks overwrite it, and
     * hideLoading empties it. getCurrentWifiName and startBleScan read it.
     */
    private var configSsid: String? = null
    /**
     * Starts from the "config_pass" argument and is updated together with configSsid. It is
     * returned by getDeviceName2 and passed to the scan builder.
     */
    private var configPassword: String? = null
    /**
     * Set to true by any Wi-Fi input dialog that returns SKIP and never reset here; hasDevices
     * exposes it.
     */
    private var wifiInputSkipped = false

    /**
     * Scoped to the host activity, so scan state, the device flow and the config values are shared
     * with every other fragment that uses the same activity.
     */
    private val viewModel: SearchActiveViewModel by activityViewModels()
    /**
     * Comes from the "ble_template_auto_config_id" argument. An empty string means no single
     * device is to be activated automatically.
     */
    private var autoActivateDeviceId = ""
    private var zigbeeInstallCode: String? = null

    /**
     * Uses a non-null assertion, so any call before onCreateView or after onDestroyView throws.
     */
    private fun requireBinding(): ActivatorFragmentSearchDeviceListBinding {
        return binding!!
    }

    /**
     * Only the QC config mode type maps to QC. Any other value, including null, maps to
     * QC_NO_WIFI. The ipc activation in initData is the only caller.
     */
    private fun getConfigActiveMode(): ThingDeviceActiveModeEnum {
        return if (viewModel.getConfigModeType() == ConfigModeEnum.QC.type) {
            ThingDeviceActiveModeEnum.QC
        } else {
            ThingDeviceActiveModeEnum.QC_NO_WIFI
        }
    }

    /**
     * Returns the adapter items flagged isActiveSuccess, in list order.
     */
    override fun getDevices(): List<ThingDisplayActiveBean> {
        return deviceListAdapter.items.filter { it.isActiveSuccess }
    }

    /**
     * Returns the stored Wi-Fi password. It can be null, or empty after hideLoading has run.
     */
    override fun getDeviceName2(): String? {
        return configPassword
    }

    /**
     * Get the current  wifi name
     *
     * @return currentWifiName
     */
    override fun getCurrentWifiName(): String? {
        // Returns whichever SSID was stored last, whether from the arguments or from an input
        // dialog.
        return configSsid
    }

    /**
     * Returns null when the fragment has no arguments, and the "" default only when the
     * "config_token" key is absent.
     */
    override fun getWifiName(): String? {
        return arguments?.getString("config_token", "")
    }

    /**
     * Get the current blue mode
     *
     * @return activeMode
     */
    override fun getActiveMode(): ThingDeviceActiveModeEnum? {
        // Ble configuration
        val activityDevConfigList =
            deviceListAdapter.items.filter { it.isActiving && it.isBlueToothTypeDevice }
        // Returns null when no Bluetooth item is currently activating. Otherwise adapter order
        // decides which device's first supported mode is returned.
        if (activityDevConfigList.isEmpty()) return null

        scanInfo("getCurrentBlueToothActiveModeType --- ${activityDevConfigList.map { it.deviceName }}")
        // Take the first one
        return activityDevConfigList[0].scanDeviceBean.supprotActivatorTypeList[0]
    }

    /**
     * Whether the Wi-Fi input was skipped
     */
    override fun hasDevices(): Boolean {
        // Becomes true the first time the user skips Wi-Fi input, and stays true for the life of
        // the fragment.
        return wifiInputSkipped
    }

    /**
     * Get the list of devices displayed
     *
     * @return deviceList
     */
    override fun getDeviceList(): List<ThingDisplayActiveBean> {
        // Keeps only real, unfinished devices: items in the complete state and both title row
        // types are dropped. The "add all" threshold and the confirmation dialog count on this
        // list.
        return deviceListAdapter.items.filter {
            it.deviceState != ThingDeviceStateEnum.DEVICE_COMPLETE_STATE
                    && it.deviceItemType != ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE
                    && it.deviceItemType != ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE
        }
    }

    /**
     * Get displayed devices
     *
     * @return displayDevices
     */
    override fun getDisplayDevices(): List<ThingDisplayActiveBean> {
        // Keeps items that can be added or activated, except those that support product
        // replacement without isPidBindLast. For example, supportProductReplace=true with
        // isPidBindLast=false is excluded, while supportProductReplace=false is always kept if
        // addable or activatable.
        return deviceListAdapter.items.filter {
            (it.isAddible || it.isActivatable)
                    && !(it.supportProductReplace && !it.isPidBindLast)
        }
    }

    /**
     * Initialization data adaptation
     */
    private fun initAdapterData() {
        // The cast is a safe cast, so a missing argument or one of another type gives null instead
        // of throwing. The list is mutable because it gets reordered and its beans get changed
        // below.
        val dataList =
            arguments?.getSerializable("display_device_list") as? MutableList<ThingDisplayActiveBean>

        // When DynmicConfigManager.d() holds, the first item that passes isWifiQueryDevice is
        // moved to the front. For example, [A, B, W] becomes [W, A, B]; if W is already first,
        // nothing changes.
        if (DynmicConfigManager.d() && dataList != null) {
            dataList.find { it.scanDeviceBean.isWifiQueryDevice() }?.let {
                f("dataList: find wifi query device, index: ${dataList.indexOf(it)},uniqueId: ${it.uniqueId}")
                if(dataList.indexOf(it) != 0){
                    dataList.remove(it)
                    dataList.add(0, it)
                }
            }

        }

        f("dataList = $dataList")
        // With no data, the adapter holds only a normal title row. Sub-device conversion, auto
        // activation, the add-all flag and panel preload are all skipped.
        if (dataList.isNullOrEmpty()) {
            deviceListAdapter.setItems(
                mutableListOf(
                    ThingDisplayActiveBean(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE)
                )
            )
            return
        }

        // Outside zigbee sub mode, every bean that supports ZIGBEE_SUB has its mode list replaced
        // in place with just SUB. The scan beans are then handed to the presenter. These are the
        // same objects that are added to the adapter further down.
        if (!presenter.isZigbeeSubMode()) {
            // zigbee_sub -> sub
            val changedBeanList = dataList.filter {
                it.isSupport(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
            }.onEach {
                it.scanDeviceBean.supprotActivatorTypeList =
                    mutableListOf(ThingDeviceActiveModeEnum.SUB)
            }

            presenter.setSubDeviceList(changedBeanList.map { it.scanDeviceBean }.toList())
        }
        // Zigbee install code activation for a single device
        if (dataList.size == 1) {
            // Install-code activation runs only for a single device, with auto activate on,
            // activator type "zigbeeInstallCode" and a non-empty install code. The event point is
            // uploaded even if successDevId is null and no activation call is made.
            if (presenter.isAutoActivate()) {
                if (TextUtils.equals(
                        viewModel.getActivatorType(),
                        "zigbeeInstallCode"
                    )
                ) {
                    if (!TextUtils.isEmpty(zigbeeInstallCode)) {
                        dataList.first().successDevId?.let {
                            presenter.activateByInstallCode(it)
                        }
                        ThingActivatorEventPointsUploadKit.getInstance()
                            .Y("thing_di1ibpfuj3egnjtapqgv7h2hbrjdykmx")
                    }
                }
            }
        }

        // Two or more incoming devices show the "add all" control, unless auto start will activate
        // them all anyway.
        if (dataList.size >= 2 && !autoStartActiveAll) {
            deviceListAdapter.setShowAddAll(true)
        }
        // Only the first successful device's panel is preloaded. A null successDevId becomes "",
        // which preloadPanel rejects.
        val successBeanList = dataList.filter {
            it.isActiveSuccess
        }
        if (successBeanList.isNotEmpty()) {
            preloadPanel(successBeanList[0].successDevId.orEmpty())
        }
        // Successful items are marked from a coroutine in the fragment's lifecycleScope, not the
        // view's. The items that are not yet successful are added right after the launch.
        lifecycleScope.launch {
            successBeanList.forEach {
                deviceListAdapter.markSuccess(it)
            }
        }
        // Every item that is not successful goes through removeDevice, which adds it to the
        // adapter and fills in a missing error message.
        dataList.filterNot {
            it.isActiveSuccess
        }.forEach {
            removeDevice(it)
        }
    }

    /**
     * Gives up quietly at each missing piece: an empty id, no PreDownloadService registered in
     * MicroContext, or no cached DeviceBean in the core kit. Otherwise it passes a one-element
     * list to the service.
     */
    private fun preloadPanel(devId: String) {
        if (devId.isEmpty()) {
            d("preload panel failed, devId is empty")
            return
        }
        val service: PreDownloadService =
            MicroContext.d().a(PreDownloadService::class.java.name) ?: return
        val deviceBean: DeviceBean =
            ThingActivatorDeviceCoreKit.dataInstance.getDev(devId) ?: run {
                d("preload panel failed, deviceBean is null, devId: $devId")
                return
            }
        service.o2(arrayListOf(deviceBean))
        f("preload panel for first success device: $devId")
    }

    private fun initObserver() {
        // Observe the scan status
        if (viewModel.getScanState().value == ScanState.START_SCAN) {
            // If a scan was already running before this view was built, the scanning indicator is
            // switched on right away.
            f("is Already start scan !")
            deviceListAdapter.setScanning(true)
        }
        viewModel.getScanState().observe(viewLifecycleOwner) {
            scanInfo("initObserver scanState changed -------- $it")
            // FINISH_SCAN and FAILURE_SCAN stop the indicator. START_SCAN starts it, except for
            // the replace-pid entrance, where it stays off. Every other state is ignored.
            when (it) {
                ScanState.FINISH_SCAN, ScanState.FAILURE_SCAN -> {
                    deviceListAdapter.setScanning(false)
                }
                ScanState.START_SCAN -> {
                    if (TextUtils.equals(
                            viewModel.getSourceFrom(),
                            "replace_pid_scan_entrance"
                        )
                    ) {
                        deviceListAdapter.setScanning(false)

                    } else {
                        deviceListAdapter.setScanning(true)
                    }
                }
                else -> {}
            }
        }
        // For the replace-pid entrance, the indicator is forced off once the observer is
        // registered, whatever the current scan state is.
        if (TextUtils.equals(
                viewModel.getSourceFrom(),
                "replace_pid_scan_entrance"
            )
        ) {
            deviceListAdapter.setScanning(false)
        }
        // The observer is bound to viewLifecycleOwner, so it stops firing once the view is
        // destroyed.
        presenter.getSuccessGuideData().observe(viewLifecycleOwner) { bean ->
            if (bean.moreConfigGuide?.guideEntranceText.isNullOrEmpty()) {
                // Without entrance text, the guide view keeps its layout state and no click
                // listener is attached.
                d("successGuideBean is null or guideEntranceText is null !!")
                return@observe
            } else {
                // The guide entry stays on one line. Its text auto-sizes between the theme dimens
                // A and G in 1-pixel steps and is cut with an ellipsis at the end.
                requireBinding().tvGuideEntrance.apply {
                    setSingleLine(true)
                    this.maxLines = 1
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        this,
                        this@SearchDeviceListFragment.resources
                            .getDimensionPixelOffset(com.calverex.smart.theme.R.dimen.A),
                        this@SearchDeviceListFragment.resources
                            .getDimensionPixelOffset(com.calverex.smart.theme.R.dimen.G),
                        1,
                        TypedValue.COMPLEX_UNIT_PX
                    )
                    this.ellipsize = TextUtils.TruncateAt.END
                    this.visibility = View.VISIBLE
                    this.text = bean.moreConfigGuide?.guideEntranceText
                }
                requireBinding().tvGuideEntrance.setOnClickListener {
                    // The click opens the more-config guide with the whole success-guide bean.
                    viewModel.getProductMoreInfoGetter().showMoreConfigGuide(requireContext(), bean)
                }
            }
        }
        // Registered against viewLifecycleOwner, so it is removed with the view. While active, it
        // replaces the default back behaviour with presenter.exit().
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.exit()
            }
        })

        // Each device emitted by the view model is added to the list through removeDevice.
        // Collection stops when the view's lifecycle scope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getDeviceFlow().collect {
                removeDevice(it)
            }
        }
    }

    private fun initRecyclerView() {
        // The adapter receives this fragment; the listener set below sends each item action on to
        // the presenter.
        deviceListAdapter = SearchDeviceListAdapter(this)

        requireBinding().rvDeviceList.apply {
            layoutManager = LinearLayoutManager(
                this@SearchDeviceListFragment.context,
                RecyclerView.VERTICAL,
                false
            )
            // Each row gets a bottom gap, whose size is computed from 10F by Utils.b.
            addItemDecoration(
                SpaceItemDecoration(
                    Utils.b(this@SearchDeviceListFragment.context, 10F)
                )
            )
            adapter = deviceListAdapter
        }
        deviceListAdapter.setOnDeviceItemListener(object :
            SearchDeviceListAdapter.OnDeviceItemListener {
            override fun onItemRetry(itemBean: ThingDisplayActiveBean) {
                presenter.retryDevice(itemBean)
            }

            override fun onItemAddClick(itemBean: ThingDisplayActiveBean) {
                // Tapping add and tapping switch both call presenter.activateDevice with the same
                // item.
                presenter.activateDevice(itemBean)
            }

            override fun onItemStateClick(itemBean: ThingDisplayActiveBean) {
                // Confirm device activation
                confirmDeviceActivate(itemBean)
            }

            override fun onItemTimeout(itemBean: ThingDisplayActiveBean) {
                presenter.onDeviceTimeout(itemBean)
            }

            override fun onAddAllClick() {
                // prepareActivateAll is called before activateAll, so the presenter gets ready
                // before the batch starts.
                presenter.prepareActivateAll()
                presenter.activateAll()
            }

            override fun onAssistGuideClick(successMoreInfoBean: SuccessDeviceMoreInfoBean) {
                viewModel.getProductMoreInfoGetter().showAssistGuide(requireContext(), successMoreInfoBean)
            }

            override fun onItemEditClick(itemBean: ThingDisplayActiveBean) {
                presenter.editDevice(itemBean)
            }

            override fun onItemSwitchClick(itemBean: ThingDisplayActiveBean) {
                presenter.activateDevice(itemBean)
            }

            override fun onItemCancelClick(itemBean: ThingDisplayActiveBean) {
                presenter.cancelDevice(itemBean)
            }


        })
    }


    /**
     * Initialize the top navigation bar
     */
    private fun initToolbar() {
        // The system bar colours are set before the toolbar is built. The toolbar gets one close
        // icon that calls onToolbarCloseClick, and the search title.
        initSystemBar()

        requireBinding().toolbar.d(
            ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) {
                onToolbarCloseClick()
            }
        ).k().o(R.string.search_device_list_title)
        // The safe call leaves the content description unset if i(0) returns null.
        requireBinding().toolbar.i(0)?.contentDescription = getString(R.string.close_button_description)
    }

    /**
     * Click on the top navigation bar to close the button
     */
    private fun onToolbarCloseClick() {
        // The presenter exits first. The two event points are then uploaded with the current
        // config mode type.
        presenter.exit()
        ThingActivatorEventPointsUploadKit.getInstance().t("activing", viewModel.getConfigModeType())
        ThingActivatorEventPointsUploadKit.getInstance().K(viewModel.getConfigModeType())
    }

    private fun onRefreshClick() {
        presenter.refresh()
    }

    /**
     * Initialize views
     */
    private fun initView() {
        initRecyclerView()

        requireBinding().btnRefresh.setOnClickListener {
            onRefreshClick()
        }
    }

    /**
     * Starts a BLE scan with the current Wi-Fi info and config arguments
     */
    private fun startBleScan(
        scanTypeList: List<ScanType> = defaultScanTypeList(),
        deviceType: String? = null
    ) {
        // Optional values are set only when present. The SSID and password come from the fields,
        // which may have been replaced by dialog input, while the token and gateway id come from
        // the arguments. The scan target is always Bluetooth, and device_type may be null.
        val builder = ThingActivatorScanBuilder()
        builder.n(requireActivity())
        configSsid?.let { builder.v(it) }
        configPassword?.let { builder.u(it) }
        arguments?.getString("config_token")?.let { builder.x(it) }
        arguments?.getString("config_gwid")?.let { builder.q(it) }
        builder.w(arrayListOf(ThingActivatorScanType.BLUETOOTH))
        builder.m(scanTypeList)
        builder.o(mapOf("device_type" to deviceType))
        builder.t(120000L)
        viewModel.startScan(builder)
    }


    /**
     * Error prompt message
     *
     * @param errorCode
     * @return translateText
     */
    private fun getErrorMessage(errorCode: String?): String {
        // Starts from the generic failure text and replaces it only when the code matches a known
        // value exactly. A null or unknown code keeps the generic text.
        var tips = getStringById(R.string.activate_failed_default)
        if (errorCode == ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode) {
            tips = getStringById(R.string.wifi_password_error)
        } else if (errorCode == ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode) {
            tips = getStringById(R.string.router_not_found)
        } else if (errorCode == ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode) {
            tips = getStringById(R.string.router_connect_failed)
        } else if (errorCode == "GUEST_NOT_SUPPORT_STRONG_BIND") {
            tips = getStringById(R.string.guest_not_support_strong_bind)
        } else if (errorCode == "DEVICE_ALREADY_BIND") {
            tips = getStringById(R.string.device_already_bound)
        } else if (errorCode == "device_double_scan_check_failure") {
            tips = getStringById(R.string.double_scan_check_failed)
        }
        return tips
    }

    /**
     * Marks the devices as processing with a timeout
     *
     * @param displayList
     * @param timeout
     */
    override fun showDeviceListWithTimeout(
        displayList: List<ThingDisplayActiveBean>,
        timeout: Int
    ) {
        // The timeout is passed to the adapter unchanged.
        deviceListAdapter.markProcessing(displayList, timeout)
    }

    /**
     * Sets the device to the warning state
     *
     * @param displayBean
     */
    override fun updateDevice(displayBean: ThingDisplayActiveBean) {
        // Only this bean changes: it is put into WARNING_STATE.
        deviceListAdapter.setDeviceState(displayBean, ThingDeviceStateEnum.WARNING_STATE)

    }

    /**
     * Sets the devices to the Wi-Fi retry state
     *
     * @param displayList
     */
    override fun showDevices(displayList: List<ThingDisplayActiveBean>) {
        // Every listed item moves to DEVICE_WIFI_RETRY_STATE at once.
        deviceListAdapter.changeItemsState(
            displayList,
            ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE
        )
    }

    /**
     * Display the successfully bound devices
     *
     * @param displayBean
     */
    override fun showDeviceDetail(displayBean: ThingDisplayActiveBean) {
        //Show effect
        deviceListAdapter.markSuccess(displayBean)

        if(!requireBinding().btnRefresh.isEnabled) requireBinding().btnRefresh.isEnabled = true
        // Preload the panel for the first successful device

        val successBeanList = deviceListAdapter.items.filter {
            it.isActiveSuccess
        }
        // The panel is preloaded only when this device is the single success in the list, so later
        // successes do not preload again.
        if (successBeanList.size == 1) {
            preloadPanel(displayBean.successDevId.orEmpty())
        }
    }

    /**
     * Sets the devices to the retry state
     *
     * @param displayList
     */
    override fun addDevices(displayList: List<ThingDisplayActiveBean>) {
        // Every listed item moves to DEVICE_RETRY_STATE.
        deviceListAdapter.changeItemsState(displayList, ThingDeviceStateEnum.DEVICE_RETRY_STATE)
    }

    /**
     * Sets the devices to the processing state
     *
     * @param displayList
     */
    override fun removeDevices(displayList: List<ThingDisplayActiveBean>) {
        // Every listed item moves to DEVICE_PROCESS_STATE.
        deviceListAdapter.changeItemsState(
            displayList,
            ThingDeviceStateEnum.DEVICE_PROCESS_STATE
        )
    }


    /**
     * Sets the devices to the pause state
     *
     * @param displayList
     */
    fun pauseDevices(displayList: List<ThingDisplayActiveBean>) {
        // Called by retryWifiInput before the Wi-Fi dialog opens, so the device shows as paused
        // while input is pending.
        deviceListAdapter.changeItemsState(displayList, ThingDeviceStateEnum.DEVICE_PAUSE_STATE)
    }

    /**
     * Sets the devices to the loading state
     *
     * @param displayList
     */
    override fun updateDeviceList(displayList: List<ThingDisplayActiveBean>) {
        // Every listed item moves to DEVICE_LOADING_STATE.
        deviceListAdapter.changeItemsState(displayList, ThingDeviceStateEnum.DEVICE_LOADING_STATE)

    }

    /**
     * Tracks the devices and sets them to the add state
     *
     * @param displayList
     */
    override fun clearDeviceList(displayList: List<ThingDisplayActiveBean>) {
        // An event point is uploaded for each device's uniqueId before the items change state
        // together.
        displayList.forEach {
            ThingActivatorEventPointsUploadKit.getInstance().r(viewModel.getConfigModeType(), it.uniqueId)
        }
        deviceListAdapter.changeItemsState(displayList, ThingDeviceStateEnum.DEVICE_ADD_STATE)
    }

    /**
     * Updates the device info in the list
     *
     * @param displayBean
     */
    override fun replaceDevice(displayBean: ThingDisplayActiveBean) {
        // The adapter replaces the stored info for this bean.
        deviceListAdapter.updateDeviceInfo(displayBean)
    }

    override fun refreshDevice(displayBean: ThingDisplayActiveBean) {
        // The adapter redraws only this one item.
        deviceListAdapter.refreshItem(displayBean)
    }

    /**
     * Sets the devices to the fail state, posted if the list is computing its layout
     *
     * @param displayList
     */
    override fun markDevicesFailed(displayList: List<ThingDisplayActiveBean>) {
        // RecyclerView does not accept adapter changes during a layout pass. So while a layout is
        // being computed and the fragment and activity are still alive, the change is posted to
        // the list to run afterwards. In every other case it is applied at once.
        if (!isRemoving && activity?.isFinishing == false && activity?.isDestroyed == false
            && requireBinding().rvDeviceList.isComputingLayout
        ) {
            requireBinding().rvDeviceList.post {
                postItemFailureEffect(displayList)
            }
            return
        }
        deviceListAdapter.changeItemsState(displayList, ThingDeviceStateEnum.DEVICE_FAIL_STATE)
    }

    /**
     * Adds the device to the list, filling in a missing error message
     *
     * @param displayBean
     */
    override fun removeDevice(displayBean: ThingDisplayActiveBean) {
        // Beans that arrive before the adapter exists are only logged and dropped.
        if (::deviceListAdapter.isInitialized) {
            // A failed bean with no message gets the translated text for its error code.
            if (displayBean.isFailure && TextUtils.isEmpty(displayBean.errorMsg)) {
                displayBean.setErrorMsg(getErrorMessage(displayBean.errorCode))
            }
            deviceListAdapter.addDevice(displayBean)
            // The add-all check uses the pending-device count after this addition. For example, a
            // title row plus two unfinished devices gives a count of 2, so the control is shown
            // while auto start is off.
            if (getDeviceList().size >= 2 && !autoStartActiveAll) {
                deviceListAdapter.setShowAddAll(true)
            }
        } else {
            scanError("mDeviceListAdapter -------- is not Initialized ")
        }
    }

    override fun retryWifiInput(
        dev: ThingDisplayActiveBean,
        func: List<ThingActiveWifiInfoBean>?,
        isReSelect: Boolean?
    ) {
        // The device is paused before the dialog opens. The current SSID is prefilled only when
        // isReSelect is true; null counts as false and gives an empty name.
        pauseDevices(arrayListOf(dev))
        val wifiName = if (isReSelect == true) {
            getCurrentWifiName()
        } else {
            ""
        }
        b("InputWifiActivity retryWiFiInput:$wifiName , ${dev.isPlugPlay}")
        ActivatorInputWifiManager.b(
            requireContext(),
            InputWifiParams(
                showSkip = dev.isPlugPlay,
                plugPlay = dev.isPlugPlay,
                forceSelect = true,
                wifiInfoList = func,
                curWifi = wifiName
            ),
            object : InputWifiCallback {
                override fun a(
                    wifiInfo: String?,
                    wifiPwd: String?,
                    type: InputWifiClickTypeEnum
                ) {
                    // Only non-empty values replace the stored SSID and password, so an empty
                    // password keeps the previous one. The presenter still receives the raw
                    // values, nulls included.
                    wifiInfo?.let {
                        if (it.isNotEmpty()) {
                            configSsid = it
                        }
                    }
                    wifiPwd?.let {
                        if (it.isNotEmpty()) {
                            configPassword = it
                        }
                    }
                    if (type == InputWifiClickTypeEnum.SKIP) {
                        wifiInputSkipped = true
                    }
                    presenter.onWifiInfoInput(wifiInfo, wifiPwd)
                }
            }
        )
    }

    /**
     * A null scan result is shown as an empty list. When the dialog asks for a refresh, the
     * presenter reloads the list through the given callback.
     */
    override fun showWifiScanResults(result: List<WiFiScanResult>?, isPlugPlay: Boolean) {
        ActivatorInputWifiManager.c(
            requireContext(),
            InputWifiParams().apply {
                showSkip = false
                matter = true
                matterWifiList = result ?: emptyList()
                configModeEnum = ConfigModeEnum.BLE_WIFI
                forceSelect = true
                plugPlay = isPlugPlay
            },
            object : InputWifiRefreshRequest {
                override fun a(type: String, callback: WifiRequestCallback) {
                    presenter.requestWifiList(callback)
                }
            },
            object : InputWifiCallback {
                override fun a(
                    wifiInfo: String?,
                    wifiPwd: String?,
                    type: InputWifiClickTypeEnum
                ) {
                    "wifiInfo ---- $wifiInfo,$type".logHkError()
                    // Unlike retryWifiInput, this assigns both values unconditionally, so null or
                    // empty input clears the stored ones.
                    this@SearchDeviceListFragment.configSsid = wifiInfo
                    this@SearchDeviceListFragment.configPassword = wifiPwd

                    if (type == InputWifiClickTypeEnum.SKIP) {
                        wifiInputSkipped = true
                    }
                    presenter.onMatterWifiInput(type, wifiInfo, wifiPwd)
                }
            }
        )
    }

    /**
     * Show wifi input box
     */
    override fun requestWifiInfo(isPnp: Boolean, is5G: Boolean, isReSelect: Boolean) {

        // An event point is uploaded before the dialog opens. The callback below overwrites both
        // stored values unconditionally.
        ThingActivatorEventPointsUploadKit.getInstance().q0(viewModel.getConfigModeType())
        ActivatorInputWifiManager.b(
            requireContext(),
            InputWifiParams(
                showSkip = isPnp,
                plugPlay = isPnp,
                support5G = is5G
            ),
            object : InputWifiCallback {
                override fun a(
                    wifiInfo: String?,
                    wifiPwd: String?,
                    type: InputWifiClickTypeEnum
                ) {
                    configSsid = wifiInfo
                    configPassword = wifiPwd

                    if (type == InputWifiClickTypeEnum.SKIP) {
                        wifiInputSkipped = true
                    }

                    // During a re-select, CANCEL calls onWifiInputCancel and every other result,
                    // including SKIP, resumes activation with false. Outside a re-select, the
                    // input is passed to the presenter.
                    if (isReSelect) {
                        if (type == InputWifiClickTypeEnum.CANCEL) {
                            presenter.onWifiInputCancel()
                        } else {
                            presenter.resumeActivate(false)
                        }
                    } else {
                        presenter.onWifiInfoInput(wifiInfo, wifiPwd)
                    }
                }
            }
        )
    }

    /**
     * Shows the connection type dialog once, afterwards opens the connection type page directly
     */
    override fun showLoading() {
        // The first call shows a dialog that cannot be closed by an outside tap or a close icon.
        // Button 0 opens the connection-type page and button 1 cancels Wi-Fi input; either button
        // sets the flag, so later calls open the page directly.
        if (!bleChooseDialogShown) {
            ThingCommonDialog.Builder(requireContext())
                .setTitle(getString(R.string.ble_wired_wifi_choose_title))
                .setPositiveText(getString(R.string.ble_wired_wifi_choose_confirm))
                .J(getString(R.string.cancel))
                .M { dialog, which ->
                    if (which == 0) {
                        BleWiredWifiChooseTypeActivity.start(this.getActivity())
                    }
                    if (which == 1) {
                        presenter.onWifiInputCancel()
                    }
                    bleChooseDialogShown = true
                    dialog.dismiss()
                }
                .C(0)
                .setDialogType(1)
                .setShowClose(false)
                .setCanceledOnTouchOutside(false)
                .show()
        } else {
            BleWiredWifiChooseTypeActivity.start(this.getActivity())
        }
    }

    /**
     * Clears the Wi-Fi info entered last time
     */
    override fun hideLoading() {
        // Uses empty strings, not null, so the getters return "" afterwards.
        configSsid = ""
        configPassword = ""
    }

    private fun initData() {
        // Defaults to true when the preference was never written.
        autoStartActiveAll = PreferencesUtil.getBoolean("default_active_device", true)
        configSsid = arguments?.getString("config_ssid")
        configPassword = arguments?.getString("config_pass")
        f("sourceFrom = ${viewModel.getSourceFrom()}")

        //The currently activated devUuid
        autoActivateDeviceId =
            arguments?.getString("ble_template_auto_config_id").orEmpty()
        zigbeeInstallCode = arguments?.getString("config_install_code")

        scanDebug("isAutoStartActiveAll = $autoStartActiveAll")
        // The presenter must exist and be started before initAdapterData, which calls its zigbee
        // and sub-device methods.
        presenter = SearchDeviceListPresenter(
            requireActivity(),
            viewModel,
            this,
            arguments?.getString("config_gwid"),
        )
        presenter.start()
        initAdapterData()

        // Only one auto-activation path runs, in this order of priority: all devices, then the
        // device whose uniqueId matches autoActivateDeviceId, then the first pending device when
        // "is_auto_start_first" is set. An id that matches nothing activates nothing.
        if (autoStartActiveAll) {
            //Join device by default
            presenter.activateAll()
        } else if (!TextUtils.isEmpty(autoActivateDeviceId)) {
            val activatingDeviceBean =
                deviceListAdapter.items.find { TextUtils.equals(it.uniqueId, autoActivateDeviceId) }
            scanInfo("Auto activate dev: $activatingDeviceBean")
            if (activatingDeviceBean != null) {
                presenter.activateDevice(activatingDeviceBean)
            }
        } else {
            if (arguments != null && arguments?.getBoolean("is_auto_start_first", false) == true) {
                //Add the first one by default
                getDeviceList().firstOrNull()?.let { presenter.activateDevice(it) }
            }
        }
        //If you are looking from the result page, you will need to manually start the query
        if (arguments != null
            && arguments?.getBoolean("is_open_result_page_search_ble") == true
            && !TextUtils.equals(
                viewModel.getSourceFrom(),
                "replace_pid_scan_entrance"
            )
        ) {
            // A BLE scan with the default scan types starts only when the flag is set and the
            // source is not the replace-pid entrance.
            f("--- is_open_result_page_search_ble --- ")
            startBleScan()
        }
        // Connect mqtt when searching
        if (arguments != null && arguments?.getBoolean("is_open_mqtt") == true) {
            // MQTT is connected only when "is_open_mqtt" is true.
            f("--- is_open_mqtt --- ")
            viewModel.connectMqtt()
        }
        //Start ipc scan
        if (TextUtils.equals(viewModel.getSourceFrom(), "ipc_entrance")) {
            // For the ipc entrance, a single-type BLE scan tagged "ipc" starts first. Activation
            // then starts with the token, SSID and password taken straight from the arguments, not
            // from the fields, together with compensation detection in the extension params.
            val configExtensions = HashMap<String, Any>()
            configExtensions["CFG_EXTENDS_ACTIVATOR_PARAMS"] = hashMapOf(
                "compensationDetection" to true
            )
            f("ipc entrance, start ipc token check")
            startBleScan(arrayListOf(ScanType.SINGLE), "ipc")
            viewModel.startActive(
                ThingDeviceActiveBuilder().apply {
                    J(requireActivity())
                    j0(arguments?.getString("config_token"))
                    f0(arguments?.getString("config_ssid"))
                    Y(arguments?.getString("config_pass"))
                    G(getConfigActiveMode())
                    i0(120L)
                    O(configExtensions)
                }
            )
        }
    }


    fun initSystemBar() {
        // The dark-icons flag is the inverse of isDarkColor on theme colour d: a light bar colour
        // gets dark icons.
        CommonUtil.setStatusBarColor(
            requireActivity(),
            ContextCompat.getColor(requireContext(), com.calverex.smart.theme.R.color.d),
            true,
            !ThingTheme.isDarkColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.calverex.smart.theme.R.color.d
                )
            )
        )
        val b1 = ContextCompat.getColor(requireContext(), com.calverex.smart.theme.R.color.d)
        val context = requireContext()
        f("initSystemBarColor : b1 = $b1, activatorColor =  ${context.activatorColor()} ")

        ThingBarUtils.q(
            requireActivity(),
            ContextCompat.getColor(requireContext(), com.calverex.smart.theme.R.color.d)
        )
        ViewCompat.y(requireBinding().root)
    }

    private fun confirmDeviceActivate(itemDisplayBean: ThingDisplayActiveBean) {
        // With more than one pending device the user must confirm first; cancel only closes the
        // dialog. With one or none, activation is confirmed directly.
        if (getDeviceList().size > 1) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                "",
                getString(R.string.confirm_activate_device_tip),
                getString(R.string.confirm),
                getString(R.string.cancel),
                object : BooleanConfirmAndCancelListener {
                    override fun onCancel(data: Any): Boolean {
                        return true
                    }

                    override fun onConfirm(data: Any): Boolean {
                        presenter.confirmActivate(itemDisplayBean)
                        return true
                    }
                })
        } else {
            presenter.confirmActivate(itemDisplayBean)
        }
    }


    /**
     * Sets only the bottom offset, so each row is followed by a fixed gap. The other sides keep
     * what the base class sets.
     */
    class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            with(outRect) {
                bottom = space
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, as the fragment framework requires.
        binding =
            ActivatorFragmentSearchDeviceListBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Returns the simple class name.
     */
    override fun d2(): String {
        return SearchDeviceListFragment::class.java.simpleName
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is destroyed before binding is cleared. Any requireBinding call after this
        // throws.
        presenter.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initData needs the adapter from initView, and initObserver uses the
        // presenter created in initData.
        initToolbar()
        initView()
        initData()
        initObserver()
    }

    private fun postItemFailureEffect(displayList: List<ThingDisplayActiveBean>) {
        // Runs after the posted layout pass and applies the fail state without checking the
        // fragment's lifecycle again.
        h("--- itemFailureEffect recyclerview post ---")
        deviceListAdapter.changeItemsState(displayList, ThingDeviceStateEnum.DEVICE_FAIL_STATE)
    }
}
