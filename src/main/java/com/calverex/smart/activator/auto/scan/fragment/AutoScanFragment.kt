/*
 * Drives the automatic device-scan screen: it starts a scan when the view is created, observes the
 * view model's hardware-module and search-state LiveData plus the shared AutoScanLiveData, and
 * turns each change into scan calls and a rebuilt RecyclerView list. The list is built from UI
 * delegates chosen once in initView, and the BLE grid, loading and BLE error delegates are only
 * present when BLE is enabled at that moment. One lazily created SearchedDevGridStyleAdapter is
 * shared between the grid delegate and the search-state handlers, which add found devices to it
 * directly. Tab clicks go to AutoScanActionDispatcher or open a reusable DialogBleTip.
 */
package com.calverex.smart.activator.auto.scan.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.auto.scan.action.AutoScanActionDispatcher
import com.calverex.smart.activator.home.entrance.autoscan.adapter.SearchedDevGridStyleAdapter
import com.calverex.smart.activator.home.entrance.autoscan.enums.AutoSearchState
import com.calverex.smart.activator.auto.scan.items.AutoScanBleSearchErrorUIDelegate
import com.calverex.smart.activator.auto.scan.items.AutoScanCommonTabUIDelegate
import com.calverex.smart.activator.auto.scan.items.AutoScanCommonTabViewHolder
import com.calverex.smart.activator.auto.scan.items.AutoScanDevGridListUIDelegate
import com.calverex.smart.activator.auto.scan.items.AutoScanDevListUIDelegate
import com.calverex.smart.activator.auto.scan.items.AutoScanFailureUIDelegate
import com.calverex.smart.activator.auto.scan.items.AutoScanFooterUIDelegate
import com.calverex.smart.activator.auto.scan.items.AutoScanGridDevListViewHolder
import com.calverex.smart.activator.auto.scan.items.AutoScanGridLayoutDevUIBean
import com.calverex.smart.activator.auto.scan.items.AutoScanLoadingBodyUIDelegate
import com.calverex.smart.activator.auto.scan.items.AutoScanSearchingTitleUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanTabBean
import com.calverex.smart.activator.auto.scan.items.OnAutoScanFailureItemAction
import com.calverex.smart.activator.auto.scan.items.StatusTextBean
import com.calverex.smart.activator.home.entrance.autoscan.viewmodel.AutoScanViewModel
import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.utils.logDebug
import com.calverex.smart.activator.core.kit.utils.logEvent
import com.calverex.smart.activator.core.kit.utils.logInfo
import com.calverex.smart.activator.core.kit.utils.logTrace
import com.calverex.smart.activator.core.kit.utils.logWarn
import com.calverex.smart.activator.home.entrance.bean.AutoScanArgs
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.home.entrance.bean.StickyBarState
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.home.entrance.livedata.AutoScanLiveData
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.stencil.base.fragment.BaseFragment

class AutoScanFragment : BaseFragment() {

    companion object {
        /**
         * Request code for Bluetooth permission
         */
        const val REQUEST_CODE_BLUETOOTH_PERMISSION = 0x112
    }

    private val viewModel: AutoScanViewModel by activityViewModels()

    /**
     * Created on first use with requireActivity(), so it must only be touched while the fragment
     * is attached; tab clicks, failure actions and Failure states all go through this one
     * instance.
     */
    private val mActionDispatcher by lazy {
        AutoScanActionDispatcher(requireActivity())
    }

    /**
     * Searched device adapter.
     */
    private val mBleTemplateDevListAdapter by lazy {
        // Lazily built and shared: the grid delegate displays it, while onSearchStateChanged and
        // insertDevice call into it directly, so finish and stop notices and new devices reach the
        // grid without a full list rebuild.
        SearchedDevGridStyleAdapter(requireContext())
    }

    /**
     * Assigned in initView; reloadMenuList and the LiveData handlers use it, so none of them may
     * run before initView.
     */
    private lateinit var mRecyclerViewManager: RecyclerViewManager

    /**
     * Created on the first bluetooth_config tab click and reused after that; onDestroyView
     * dismisses it and sets it back to null.
     */
    private var bleTipDialog: DialogBleTip? = null

    /**
     * Last non-null sticky bar state accepted from AutoScanLiveData; it starts as null, so the
     * first non-null state always counts as a change.
     */
    private var stickyBarState: StickyBarState? = null

    /**
     * Latest state passed to onSearchStateChanged, recorded after each state is handled, including
     * states that fall to the else branch.
     */
    private var searchState: AutoSearchState? = null

    override fun getPageName(): String {
        return "AutoScanFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_auto_scan, container, false)
    }

    override fun onDestroyView() {
        // Dismissed before super and set to null, so a later view builds a new dialog instead of
        // reusing this one.
        bleTipDialog?.dismiss()
        bleTipDialog = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Other request codes are left to the super call above.
        if (requestCode != REQUEST_CODE_BLUETOOTH_PERMISSION) return

        // Only the first result is checked; a denial or an empty result array dispatches nothing,
        // so the previous module state stays in place.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val permissionAvailable = HardwareModuleState.Available(101)
            // 101: 蓝牙模块
            viewModel.dispatchModuleState(permissionAvailable)
        }
    }

    override fun onResume() {
        super.onResume()
        val gatewayList: List<DeviceGatewayBean> = DataFetchManager.getCurrentGatewayList()
        // A gateway is copied only when there is exactly one and it is online; the fields are set
        // in place on the current AutoScanLiveData value, which does not notify its observers, and
        // nothing is set when that value is null.
        if ((gatewayList.size == 1) && gatewayList.first().isOnline) {
            val result = DataFetchManager.getCurrentGatewayList().first()
            AutoScanLiveData.value?.gwId = result.devId
            AutoScanLiveData.value?.gwName = result.devName
        }

        // The reset flag is cleared before the rescan, so the next resume takes the else branch
        // unless the view model sets it again.
        if (viewModel.isReset()) {
            viewModel.clearResetFlag()

            val autoEnterCache = Wifi.getCurrentSsid()

            // When a password is stored for the current SSID, the auto-scan password key for that
            // same SSID is overwritten with an empty string before the scan restarts.
            if (!TextUtils.isEmpty(ThingSecurityPreferenceGlobalUtil.getString(
                    "THING_WIFI_PASSWD" + autoEnterCache))) {
                ThingSecurityPreferenceGlobalUtil.set(
                    "THING_AUTOSCAN_WIFI_PASSWD" + autoEnterCache,
                    "")
            }

            viewModel.startScan(requireActivity(), true)
        } else {
            // Without a reset, the BLE module state is read again on every resume and handed to
            // the view model.
            val bluetoothAvailable = AutoScanActivatorHelper.getBleModuleState(requireContext())
            viewModel.dispatchModuleState(bluetoothAvailable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scanning starts before the observers are attached; LiveData only delivers to observers
        // once the view lifecycle is started, which happens after initView has set up
        // mRecyclerViewManager.
        startSearch()

        observeViewModels()

        initView()
    }

    /**
     * 开启搜索
     */
    private fun startSearch() {
        // initialize runs before startScan; this call passes true, as the reset path in onResume
        // and both retry buttons do.
        viewModel.initialize()
        viewModel.startScan(requireActivity(), true)
    }

    /**
     * 监听viewModel
     */
    private fun observeViewModels() {
        viewModel.moduleState.observe(viewLifecycleOwner, ::onHardwareModuleChanged)
        viewModel.autoSearchState.observe(viewLifecycleOwner, ::onSearchStateChanged)
        AutoScanLiveData.observe(viewLifecycleOwner, ::onAutoScanArgsChanged)
    }

    /**
     * 硬件模块的状态发生变化
     */
    private fun onHardwareModuleChanged(hardwareModuleState: HardwareModuleState?) {
        logEvent("receive hardware module changed: $hardwareModuleState")
        dispatchModuleState(hardwareModuleState)
    }

    /**
     * 搜索状态发生变化
     */
    private fun onSearchStateChanged(autoSearchState: AutoSearchState?) {
        logInfo("auto scan status changed to: $autoSearchState", "AutoScanFragment")
        when (autoSearchState) {
            /**
             * 开始搜索
             */
            AutoSearchState.Start -> {
                // A Start state calls startScan without the second argument, unlike the initial
                // scan and the retry scans.
                viewModel.startScan(requireActivity())
            }
            /**
             * 搜索中
             */
            is AutoSearchState.InProgress -> {
                reloadMenuList()
            }
            /**
             * 搜索结束
             */
            is AutoSearchState.Finished -> {
                logDebug("search finished, result: ${JSON.toJSONString(viewModel.getScanDevices())}")

                // The grid adapter is told only when BLE is enabled, which matches
                // generateDelegate, where the grid delegate exists only in that case.
                if (viewModel.isBleEnabled()) {
                    mBleTemplateDevListAdapter.onSearchFinished()
                }
                reloadMenuList()
            }
            /**
             * 停止搜索
             */
            is AutoSearchState.Stop -> {
                if (viewModel.isBleEnabled()) {
                    mBleTemplateDevListAdapter.onSearchStopped()
                }
                // Unit makes this branch's value explicit, so the when expression yields Unit
                // before also records the state.
                Unit
            }
            /**
             * 搜索成功
             */
            is AutoSearchState.Success -> {
                logDebug("search succeed, result: ${JSON.toJSONString(autoSearchState.device)}")
                // The found device is passed on so reloadMenuList can add it to the grid, either
                // scrolling to it or silently, depending on the sticky bar.
                reloadMenuList(autoSearchState.device)
            }
            /**
             * 搜索失败
             */
            is AutoSearchState.Failure -> {
                mActionDispatcher.handleFailure(autoSearchState.code)
            }
            /**
             * 未知的搜索状态
             */
            else -> {
                logEvent("Auto scan status not be processed.")
            }
        }.also {
            searchState = autoSearchState
        }
    }

    /**
     * 扫描相关参数发生了变化
     */
    private fun onAutoScanArgsChanged(newArgs: AutoScanArgs?) {
        if (newArgs == null) return
        // argsType 0 carries gateway changes and 1 carries sticky bar changes; any other value is
        // only logged.
        when (newArgs.argsType) {
            0 -> {
                // Both gwId and gwName must be non-null. Example: gwId = "" and gwName = "" make
                // hasGateway true and TextUtils.isEmpty true, so stopSubScan runs; gwId = null
                // skips the whole branch.
                if (hasGateway(newArgs)) {
                    logEvent("Gateway info changed: ${newArgs.gwId}")
                    if (TextUtils.isEmpty(newArgs.gwId)) {
                        /**
                         * 没有带注网关
                         */
                        viewModel.stopSubScan()
                    } else {
                        /**
                         * 带注网关
                         */
                        viewModel.startScan(requireActivity())
                    }
                    // The list is rebuilt after either scan call, subject to the sticky bar rule
                    // in reloadMenuList.
                    reloadMenuList()
                }
            }
            1 -> {
                // A null sticky state, or one equal to the stored state, is ignored, so repeated
                // posts of the same state do not rebuild the list.
                if (isStickyStateChanged(newArgs.stickyBarState)) {
                    logEvent("Sticky bar has been expanded by hand， state: ${viewModel.autoSearchState.value}.")
                    stickyBarState = newArgs.stickyBarState
                    reloadMenuList()
                }
            }
            else -> {
                logWarn("Auto scan args changes, unknown behavior.")
            }
        }
    }

    private fun hasGateway(args: AutoScanArgs): Boolean {
        return args.gwId != null && args.gwName != null
    }

    /**
     * 判断传入的 state 是否和当前的 state 不一致
     */
    private fun isStickyStateChanged(newState: StickyBarState?): Boolean {
        return newState != null && stickyBarState != newState
    }

    /**
     * 分发硬件模块的错误状态发生变化
     */
    private fun dispatchModuleState(state: HardwareModuleState?) {
        if (state == null) return
        when (state.moduleId) {
            // For every BLE module state the list is reloaded first, before the scan is started or
            // the BLE scan is stopped.
            101 -> {
                reloadMenuList()

                if (state is HardwareModuleState.Available) {
                    viewModel.startScan(requireActivity())
                    // When the module is available, an open tip dialog is dismissed and dropped; a
                    // dialog that is not showing is kept for reuse.
                    bleTipDialog?.let {
                        if (it.isShowing) {
                            bleTipDialog?.dismiss()
                            bleTipDialog = null
                        }
                    }
                } else {
                    // When it is not available, the BLE scan stops and a showing dialog refreshes
                    // its contents instead of closing.
                    viewModel.stopBleScan()
                    bleTipDialog?.let {
                        if (it.isShowing) {
                            bleTipDialog?.refreshState()
                        }
                    }
                }
            }
            else -> {
                logWarn("dispatchModuleState, unknown behavior.")
            }
        }
    }

    /**
     * 刷新菜单列表
     */
    private fun reloadMenuList(newlyDeviceBean: ThingActivatorScanDeviceBean? = null) {
        logTrace("reloadMenuList.", "AutoScanFragment")
        // When AutoScanLiveData has no value, both checks pass (null differs from Collapsed and
        // from true), so the list is rebuilt.
        val args = AutoScanLiveData.value
        /**
         * stickyBar 收起或滚动中时，不刷新列表
         */
        if (args?.stickyBarState != StickyBarState.Collapsed && args?.stickyBarScrolling != true) {
            // A full rebuild replaces the items with those derived from the view model's current
            // menu list.
            mRecyclerViewManager.setItems(
                viewModel.toUiItems(
                    viewModel.getMenuItemList(requireContext())
                )
            )

            /**
             * 如果有新设备的话，插进去
             */
            if (viewModel.isBleEnabled() && newlyDeviceBean != null) {
                // After a rebuild the new device is added with a scroll; while the bar is
                // collapsed or scrolling, it is added without scrolling and the rest of the list
                // is left as it is.
                insertDevice(newlyDeviceBean)
            }
        } else {
            /**
             * 如果有新设备的话，插进去
             */
            if (viewModel.isBleEnabled() && newlyDeviceBean != null) {
                /**
                 * 静默插入
                 */
                insertDevice(newlyDeviceBean, false)
            }
        }
    }

    /**
     * 插入新设备刷新列表
     */
    private fun insertDevice(
        newlyDeviceBean: ThingActivatorScanDeviceBean,
        smoothScrollIntoTop: Boolean = true
    ) {
        logDebug("reloadMenuList, insert new device at last: $newlyDeviceBean")
        // smoothScrollIntoTop defaults to true; only the silent path in reloadMenuList passes
        // false.
        if (smoothScrollIntoTop) {
            mBleTemplateDevListAdapter.addDeviceAndScroll(newlyDeviceBean)
        } else {
            mBleTemplateDevListAdapter.addDevice(newlyDeviceBean)
        }
    }

    /**
     * Initialize view.
     */
    private fun initView() {
        // A new manager is created for each view and bound to this view's RecyclerView, with
        // delegates decided by the BLE flag at this moment; the initial items are set right after
        // attaching.
        mRecyclerViewManager = RecyclerViewManager()
        mRecyclerViewManager.attachRecyclerViewWithLayout(
            requireView().findViewById<RecyclerView>(R.id.recycler_view),
            generateDelegate(),
            LinearLayoutManager(requireContext()),
        )
        mRecyclerViewManager.setItems(
            viewModel.toUiItems(
                viewModel.getMenuItemList(requireContext())
            )
        )
    }

    private fun generateDelegate(): MutableList<BaseUIDelegate<*, *>> {
        // Delegates are appended in a fixed order: BLE grid, loading and BLE error first when BLE
        // is enabled, then title, tab, device list, failure and footer.
        val delegates = ArrayList<BaseUIDelegate<*, *>>()

        /**
         * 如果是 ble 配网那么添加 grid list 组件以及 loading 和 failure 提示
         */
        if (viewModel.isBleEnabled()) {
            delegates.add(
                AutoScanDevGridListUIDelegate(requireContext(), mBleTemplateDevListAdapter).apply {
                    setOnDeviceClickListener {
                        viewModel.onDeviceClicked(requireActivity(), it)
                    }
                    setOnBindListener { holder, bean ->
                        onGridDevItemBind(holder, bean)
                    }
                }
            )

            delegates.add(AutoScanLoadingBodyUIDelegate(requireContext()))

            delegates.add(
                AutoScanBleSearchErrorUIDelegate(requireContext()).apply {
                    setFailureItemAction(object : OnAutoScanFailureItemAction {
                        override fun onActionClick() {
                            mActionDispatcher.onFailureAction()
                        }

                        // Retry restarts the scan with true, the same call the failure delegate
                        // further down makes.
                        override fun onRetryClick() {
                            viewModel.startScan(requireActivity(), true)
                        }
                    })
                }
            )
        }

        delegates.add(
            AutoScanSearchingTitleUIDelegate(requireContext()).apply {
                setOnTitleClickListener {
                    mActionDispatcher.onSearchingTitleClick()
                }
            }
        )
        delegates.add(
            AutoScanCommonTabUIDelegate(requireContext()).apply {
                setOnBindListener { holder, bean -> onTabItemBind(holder, bean) }
                setOnTabClickListener {
                    handleTabClick(it)
                }
            }
        )
        delegates.add(
            AutoScanDevListUIDelegate(requireContext()).apply {
                // Any item click starts activator navigation; the clicked item itself is not used.
                setOnItemClickListener { viewModel.dispatchActivatorNavigation(requireActivity()) }
            }
        )
        delegates.add(
            AutoScanFailureUIDelegate(requireContext()).apply {
                setFailureItemAction(object : OnAutoScanFailureItemAction {
                    override fun onActionClick() {
                        mActionDispatcher.onFailureAction()
                    }

                    override fun onRetryClick() {
                        viewModel.startScan(requireActivity(), true)
                    }
                })
            }
        )

        delegates.add(AutoScanFooterUIDelegate(requireContext()))

        return delegates
    }

    private fun onTabItemBind(holder: AutoScanCommonTabViewHolder, bean: AutoScanTabBean) {}

    private fun onGridDevItemBind(holder: AutoScanGridDevListViewHolder, bean: AutoScanGridLayoutDevUIBean) {}

    private fun handleTabClick(bean: TextBean) {
        // Only StatusTextBean clicks are handled; configType selects the branch, and unmatched
        // values do nothing.
        if (bean !is StatusTextBean) return
        when (bean.configType) {
            /**
             * wifi 配网模式
             */
            "wifi_config" -> {
                // The same tab leads to two dispatcher calls depending on status, so the tab's
                // status must be current when it is clicked.
                if (bean.status == 10) {
                    mActionDispatcher.onWifiConfigSelected()
                } else {
                    mActionDispatcher.startWifiConfig()
                }
            }

            /**
             * 蓝牙配网模式
             */
            "bluetooth_config" -> {
                // One dialog instance is kept across clicks, and refreshState is called after
                // every show, so a reused dialog is refreshed each time it opens.
                if (bleTipDialog == null) {
                    bleTipDialog = DialogBleTip(requireContext())
                }
                bleTipDialog?.show()
                bleTipDialog?.refreshState()
            }

            /**
             * 网关配网模式
             */
            "gateway_config" -> {
                // A status of 10 makes the gateway tab do nothing; any other status starts gateway
                // config with the fragment's context.
                if (bean.status == 10) return
                mActionDispatcher.startGatewayConfig(requireContext())
            }

            else -> Unit
        }
    }
}
