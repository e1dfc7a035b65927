/*
 * Drives the automatic device search screen. It picks scan types from feature flags and radio
 * states, starts a scan through ThingActivatorCoreKit, collects found and over-limit devices in
 * scanDevices, and turns scan state and module states into menu rows and UI beans. Module changes
 * arrive through moduleStateListener or refreshModuleStates, pass a duplicate filter in
 * dispatchModuleState, and may re-post the search state that the screen observes through
 * autoSearchState. When the user continues, dispatchActivatorNavigation chooses between direct
 * activation, a gateway dialog or a guest-user route, and startActivating hands a device list to
 * RouterOperator and then clears the search. initialize must run before scanning so that SSID,
 * password, module states and the countdown are in place, and onCleared undoes its registrations.
 */
package com.calverex.smart.activator.home.entrance.autoscan.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.auto.scan.items.AutoScanGridLayoutDevUIBean
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logE
import com.calverex.smart.activator.core.kit.utils.logError
import com.calverex.smart.activator.core.kit.utils.logI
import com.calverex.smart.activator.core.kit.utils.logV
import com.calverex.smart.activator.core.kit.utils.logW
import com.calverex.smart.activator.core.kit.utils.logWarning
import com.calverex.smart.activator.home.entrance.autoscan.action.AutoScanDeviceCountDownKit
import com.calverex.smart.activator.home.entrance.autoscan.bean.AutoScanMenuItemBean
import com.calverex.smart.activator.home.entrance.autoscan.enums.AutoSearchState
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanBleFailureUIBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanErrorItemUIBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanFooterBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanTabBean
import com.calverex.smart.activator.home.entrance.autoscan.items.GuestUserTitleBean
import com.calverex.smart.activator.home.entrance.autoscan.items.SearchingTitleBean
import com.calverex.smart.activator.home.entrance.livedata.AutoScanLiveData
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.constant.getBlueToothScanTypeList
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.eventbus.model.StopAutoScanEventModel
import com.calverex.smart.activator.ui.kit.inter.StopAutoScanBehaviorEvent
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the search state as an AndroidViewModel, so it outlives configuration changes, and
 * receives StopAutoScanEventModel through the event bus once initialize has registered it. Nearly
 * all state lives in plain fields that the scan callback, the module listener and UI calls read
 * and write.
 */
@Suppress("NAME_SHADOWING")
class AutoScanViewModel(app: Application) :
    AndroidViewModel(app), StopAutoScanBehaviorEvent {

    /* ===================== 配网核心状态 ===================== */

    private var searching: Boolean = false

    /**
     * Created in initialize only when DynmicConfigManager.isPairAutoStart() is true. While it is
     * null, the start and stop calls made through ?. do nothing. deviceFound starts it on the
     * first accepted device, and stopCountDown and stopScan stop it.
     */
    private var countDownKit: AutoScanDeviceCountDownKit? = null

    /**
     * Latest state for module id 101. dispatchModuleState writes it with setValue, so that path
     * must run on the main thread. initialize seeds it with postValue.
     */
    private val _moduleState = MutableLiveData<HardwareModuleState>()
    val moduleState: LiveData<HardwareModuleState> = _moduleState

    /**
     * Written by startScan from its argument, and cleared by deviceFound once at least one device
     * is already listed.
     */
    private var needAnim: Boolean = true

    /* ===================== SDK Scan 工具 ===================== */

    private val _autoSearchState = MutableLiveData<AutoSearchState>()
    val autoSearchState: LiveData<AutoSearchState> get() = _autoSearchState

    /**
     * Handle returned by the scan manager's startScan. startScan stops the previous handle before
     * starting a new scan, and stopScan, stopBleScan and stopSubScan pass it back. It is not
     * cleared after stopping, so a later stop call reuses the old handle.
     */
    private var scanKey: ThingActivatorScanKey? = null

    /**
     * One builder is reused for every scan. startScan and fillScanTypes set the context, timeout,
     * type list, token, SSID, password and ids on it before realStartScan hands it to the scan
     * manager.
     */
    private val scanBuilder: ThingActivatorScanBuilder = ThingActivatorScanBuilder()

    /**
     * 已扫描出来的设备
     */
    private val scanDevices = mutableListOf<ThingActivatorScanDeviceBean>()

    /**
     * Over-limit records parsed from scanFailure error messages, keyed by device uuid.
     * startActivating passes on the records whose uniqueId is in its activation list, and
     * resetSearch clears the map.
     */
    private val limitBeans = mutableMapOf<String, ThingDeviceActiveLimitBean>()

    /**
     * Receives scan results and sends each state change with postValue, so the callbacks may run
     * off the main thread. onCleared sets this field to null, after which realStartScan no longer
     * starts a scan.
     */
    private var scanCallback: ThingActivatorScanCallback? = object : ThingActivatorScanCallback {

        override fun scanFinish() {
            logI("scanFinish", TAG)
            // Finished is the state that getMenuItemList checks, together with an empty
            // scanDevices, before it adds the search-failed row.
            _autoSearchState.postValue(AutoSearchState.Finished)
        }

        // Replaces entries already in scanDevices that share updateInfo.uniqueId. An update for an
        // unknown id is dropped, so deviceUpdate never grows the list.
        override fun deviceUpdate(updateInfo: ThingActivatorScanDeviceBean) {
            logE("deviceUpdate, update info: $updateInfo", TAG)
            val ssid = Wifi.getCurrentSsid()
            // The password stored for this SSID by saveWifiPassword under the auto-scan key.
            val password = ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD$ssid")
            // For an EZ-scanned device with both an SSID and an auto-scan password, copies that
            // password under the THING_WIFI_PASSWD key for the same SSID. That is the key
            // onWifiStateChanged falls back to and saveWifiPassword reads.
            if (updateInfo.scanDeviceTypeList.contains(ThingActivatorScanType.EZ)
                && !TextUtils.isEmpty(ssid)
                && !TextUtils.isEmpty(password)
            ) {
                ThingSecurityPreferenceGlobalUtil.set("THING_WIFI_PASSWD${ssid}", password)
            }
            for (i in 0 until scanDevices.size) {
                if (scanDevices[i].uniqueId == updateInfo.uniqueId) {
                    // A device that can pair by BLE_WIRED keeps only that mode: its supported-mode
                    // list is replaced by a one-element list before the entry is stored.
                    val isBleWired = updateInfo.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIRED)
                    if (isBleWired) {
                        logE("deviceUpdate," + updateInfo.supprotActivatorTypeList + " device contains BLE_WIRED, remove other types", TAG)
                        updateInfo.supprotActivatorTypeList = arrayListOf(ThingDeviceActiveModeEnum.BLE_WIRED)
                    }
                    logE("deviceUpdate, update device info: " + updateInfo.supprotActivatorTypeList, TAG)
                    // The whole bean is swapped, so fields set on the old entry are lost. The loop
                    // keeps going, so every entry with this uniqueId is replaced.
                    scanDevices[i] = updateInfo
                }
            }
        }

        override fun deviceStepUpdate(step: ThingActivatorScanDeviceBean) {
            // do nothing
        }

        // Adds a newly found device and posts Success(scanBean) for it. The checks run in this
        // order: already listed by uniqueId, not searching, first-device bookkeeping, then the
        // third-party Matter filter. Only a bean that passes all of them is stored.
        override fun deviceFound(scanBean: ThingActivatorScanDeviceBean) {
            val ssid = Wifi.getCurrentSsid()
            val password = ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD$ssid")
            // Same password copy as in deviceUpdate. It runs before any filtering, so it also
            // happens for duplicates and for events after stopScan.
            if (scanBean.scanDeviceTypeList.contains(ThingActivatorScanType.EZ)
                && !TextUtils.isEmpty(ssid)
                && !TextUtils.isEmpty(password)
            ) {
                ThingSecurityPreferenceGlobalUtil.set("THING_WIFI_PASSWD${ssid}", password)
            }
            logE("deviceFound, name: ${scanBean.name}", TAG)
            // 判断当前设备是否已经存在
            val existScanBean = scanDevices.firstOrNull { (scanBean.uniqueId == it.uniqueId) }
            // Duplicates end here without any state change. uniqueId is the only identity used
            // across deviceFound, deviceUpdate and scanFailure.
            if (existScanBean != null) {
                return
            }
            // searching is set by realStartScan and cleared by stopScan, so new devices arriving
            // after a stop are not added.
            if (!searching) {
                logE("isSearching = $searching", TAG)
                return
            }
            val curCount = scanDevices.size
            // With 0 devices listed this is the first accepted find: the countdown starts and
            // trackHomeIdAlt is sent. Later finds only clear needAnim.
            if (curCount > 0) {
                needAnim = false
            } else {
                logE("isSearching = $searching", TAG)
                countDownKit?.start()
                ThingActivatorEventPointsUploadKit.getInstance().trackHomeIdAlt()
            }
            logE("deviceFound, after filter repeat targets, the name is: ${scanBean.name}", TAG)
            // A bean with matterInfoExtra whose isThingMatter is false is not listed. Because of
            // the !!, a non-null matterInfoExtra with a null isThingMatter throws here.
            if (scanBean.matterInfoExtra != null && !scanBean.isThingMatter!!) {
                logWarning("current device is third matter device !!", TAG)
                return
            }
            // Stored before Success is posted, so an observer reading getScanDevices already sees
            // the device.
            scanDevices.add(scanBean)
            _autoSearchState.postValue(AutoSearchState.Success(scanBean))
        }

        // Handles two separate outcomes. The sub-device limit code posts Failure(120). An errorMsg
        // that parses to a limit record with a uuid is kept in limitBeans and shown as a device.
        override fun scanFailure(scanFailureBean: ThingActivatorScanFailureBean) {
            logError("scanFailure, error: $scanFailureBean", TAG)
            // Posting Failure does not end the method; the errorMsg is still parsed below.
            if (scanFailureBean.errorCode == ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode) {
                _autoSearchState.postValue(AutoSearchState.Failure(120))
            }
            if (TextUtils.isEmpty(scanFailureBean.errorMsg)) {
                return
            }
            // errorMsg is read as fastjson JSON into ThingDeviceActiveLimitBean. A message that is
            // not valid JSON makes parseObject throw a JSONException.
            val limitBean = JSON.parseObject(scanFailureBean.errorMsg, ThingDeviceActiveLimitBean::class.java)
            logError("limitBean: $limitBean", TAG)
            // A null result or a blank uuid stops here, before anything is stored.
            if (limitBean == null || TextUtils.isEmpty(limitBean.uuid)) {
                return
            }
            // Stored by uuid even when the device is already listed, so a repeated failure
            // overwrites the earlier record.
            limitBeans[limitBean.uuid] = limitBean
            val existScanBean = scanDevices.firstOrNull { (it.uniqueId == limitBean.uuid) }
            // An unknown uuid gets a placeholder bean that carries only the id, name and icon from
            // the limit record. It is listed and posted as Success, the same way as a found
            // device.
            if (existScanBean == null) {
                val failureBean = ThingActivatorScanDeviceBean(
                    uniqueId = limitBean.uuid,
                    name = limitBean.name,
                    icon = limitBean.iconUrl
                )
                scanDevices.add(failureBean)
                logV("refresh failure device: ${failureBean.uniqueId}, ${failureBean.name}")
                _autoSearchState.postValue(AutoSearchState.Success(failureBean))
            } else {
                // A known uuid changes no list entry; InProgress is re-posted instead.
                _autoSearchState.postValue(AutoSearchState.InProgress)
            }
        }

    }

    /* ===================== 缓存配网信息 ===================== */

    private var currentSsid: String = ""

    /**
     * Password used for EZ scans. initialize and onWifiStateChanged set it, and fillScanTypes
     * reads it: EZ is added only when both this field and currentSsid are non-empty.
     */
    private var wifiPassword: String = ""

    /**
     * Pairing token from DataFetchManager.createToken. startScan and stopScan clear it, so each
     * scan that reaches the EZ branch of fillScanTypes fetches a new one. startActivating passes
     * it on, and resetEzDevices sends one copy per reset device.
     */
    private var scanToken = ""

    /**
     * Name of the only gateway, cached by initialize when exactly one exists. buildGatewayItem
     * uses it for gateway state 4 when the live data has no name.
     */
    private var gatewayName = ""

    /* ===================== 引导信息 ===================== */

    private var firstMenuBuild = true

    /* ===================== 菜单数据 ===================== */

    private var menuItemList: List<AutoScanMenuItemBean> = emptyList()

    /**
     * Backing field of reset; resetSearch posts true to it.
     */
    private val _reset = MutableLiveData<Boolean>()

    /* ===================== 配网状态 ===================== */

    /**
     * UI 组件重置配网页面数据的 LiveData
     */
    val reset: MutableLiveData<Boolean> = _reset

    /**
     * 是否重置了配网页面
     */
    private var isReset: Boolean = false

    /**
     * Countdown values posted by countDownKit's callback. getCountDownInfo exposes this field as a
     * mutable object.
     */
    private val _countDownInfo = MutableLiveData<Pair<Int, String>>()

    /**
     * Application context, used where no Activity is passed in.
     */
    private fun getContext(): Context = getApplication<Application>().applicationContext

    fun getCountDownInfo(): MutableLiveData<Pair<Int, String>> = _countDownInfo

    // ===================== 蓝牙模板 =====================
    private val supportBleTemplate: Boolean by lazy {
        // Read once, on first use, and cached for the life of the ViewModel. A config change after
        // that does not reach isBleEnabled.
        DynmicConfigManager.isBlueTemplateInAutoScan()
    }

    private fun isBleTemplateSupported(): Boolean = supportBleTemplate

    /**
     * Every module change reported by HardwareModuleStateManager is sent into dispatchModuleState.
     * initialize registers the listener and onCleared removes it.
     */
    private val moduleStateListener = object : HardwareModuleStateListener {
        override fun onModuleStateChanged(
            state: HardwareModuleState
        ) {
            logE("dispatchModuleState, module: ${state.moduleId}, state: $state", TAG)
            this@AutoScanViewModel.dispatchModuleState(state)
        }
    }

    private val firstRun = AtomicBoolean(true)

    /**
     * Last dispatched state per module id. isDuplicateState compares against it, and
     * getMenuItemList prefers it over a fresh helper read. initialize seeds it and onCleared
     * empties it.
     */
    private val moduleStateMap: ConcurrentHashMap<Int, HardwareModuleState> = ConcurrentHashMap()

    /**
     * Returns null for an id that was never stored; callers then read the state from
     * AutoScanActivatorHelper instead.
     */
    private fun getModuleState(module: Int): HardwareModuleState? {
        return moduleStateMap[module]
    }

    /**
     * Returns the live backing list, not a copy, so callers see later additions and the clear done
     * by resetSearch.
     */
    fun getScanDevices(): List<ThingActivatorScanDeviceBean> = scanDevices

    /**
     * resetSearch sets this flag, and it stays set until the UI calls clearResetFlag.
     */
    fun isReset(): Boolean = isReset

    fun clearResetFlag() {
        isReset = false
    }

    /**
     * Maps the WiFi module state to the wifi_config row. Closed adds a warning icon and status 10.
     * Unavailable, an Available state with connectStatus 0, and any other state share the same
     * title string; the first two also share the same content. A connected state shows the current
     * SSID as the title, with empty content.
     */
    private fun buildWifiConfigItem(state: HardwareModuleState): AutoScanMenuItemBean {
        return when (state) {

            is HardwareModuleState.Closed ->
                AutoScanMenuItemBean(
                    title = getApplication<Application>().resources.getString(R.string.Q),
                    content = getApplication<Application>().resources.getString(R.string.f),
                    tag = "wifi_config",
                    iconFont = "iconfont.ttf",
                    trailingFirstIcon = "\uF352",
                    showWarningIc = true,
                    status = 10
                )

            is HardwareModuleState.Unavailable ->
                AutoScanMenuItemBean(
                    title = getApplication<Application>().resources.getString(R.string.L),
                    content = getApplication<Application>().resources.getString(R.string.d),
                    tag = "wifi_config",
                    iconFont = "iconfont.ttf",
                    trailingFirstIcon = null,
                    trailingSecondIcon = "\uF34F"
                )

            is HardwareModuleState.Available -> {
                // connectStatus 0 takes the same texts as Unavailable. Any other value, for
                // example 1, takes the SSID branch.
                val connect = if (state.connectStatus == 0) {
                    Triple(
                        getApplication<Application>().resources.getString(R.string.L),
                        getApplication<Application>().resources.getString(R.string.d),
                        "\uF34F"
                    )
                } else {
                    // The SSID is read at build time; it is not taken from currentSsid.
                    val ssid = Wifi.getCurrentSsid()
                    Triple(
                        ssid,
                        "",
                        "\uF350"
                    )
                }
                AutoScanMenuItemBean(
                    title = connect.first,
                    content = connect.second,
                    tag = "wifi_config",
                    iconFont = "iconfont.ttf",
                    trailingSecondIcon = connect.third
                )
            }
            else ->
                AutoScanMenuItemBean(
                    title = getApplication<Application>().resources.getString(R.string.L),
                    content = "",
                    tag = "wifi_config",
                    iconFont = "iconfont.ttf",
                    trailingSecondIcon = "\uF34F"
                )
        }
    }

    /**
     * Reads the BLE, WiFi and default states from the helper and dispatches each one, in that
     * order. The default state is dispatched only when it is Available. Each state still passes
     * the duplicate check, so a second call with unchanged states has no effect.
     */
    fun refreshModuleStates(context: Context) {
        val ble = AutoScanActivatorHelper.getBleModuleState(context)
        dispatchModuleState(ble)
        val wifi = AutoScanActivatorHelper.getWifiModuleState(context)
        dispatchModuleState(wifi)
        val default = AutoScanActivatorHelper.getDefaultModuleState(context)
        if (default is HardwareModuleState.Available) {
            dispatchModuleState(default)
        }
    }

    /**
     * Synchronized on the ViewModel, so only one state is checked and stored at a time. Duplicates
     * are dropped; any other state is stored and then routed by module id.
     */
    @Synchronized
    fun dispatchModuleState(
        state: HardwareModuleState,
    ) {
        // Must run before the map write below, because the check compares against the previous
        // entry.
        if (isDuplicateState(state)) return

        val moduleId = state.moduleId
        moduleStateMap[moduleId] = state
        // Id 100 goes to onBleStateChanged, 101 is published on moduleState, and 102 goes to
        // onWifiStateChanged. Other ids are stored but not routed.
        when (moduleId) {

            100 ->
                onBleStateChanged(state)

            101 ->
                _moduleState.setValue(state)

            102 ->
                onWifiStateChanged(state)

            else -> return
        }
    }

    /**
     * A state counts as a duplicate when the stored state for its module has the same class simple
     * name. The exception is two Available states with different connectStatus. Example: with
     * Available at connectStatus 0 stored, a new Available at connectStatus 1 is kept, another
     * Available at 0 is dropped, and Closed after Closed is dropped. When nothing is stored, no
     * state is a duplicate.
     */
    private fun isDuplicateState(
        state: HardwareModuleState,
    ): Boolean {
        val old = moduleStateMap[state.moduleId]
        // Compares class names only, so two states of the same subclass that differ in fields
        // other than connectStatus still count as equal.
        val javaClassEquals = old != null
                && TextUtils.equals(
            old::class.java.simpleName,
            state::class.java.simpleName
        )

        val noWifiConnectStatusChanged =
            (state is HardwareModuleState.Available)
                    && (old is HardwareModuleState.Available)
                    && (state.connectStatus != old.connectStatus)

        return javaClassEquals && !noWifiConnectStatusChanged
    }

    /**
     * When WiFi is Available and connected, refreshes wifiPassword. It uses the auto-scan password
     * for the current SSID if one is saved; otherwise it uses the plain saved password looked up
     * under currentSsid as it was before this call. Then currentSsid takes the new SSID. Other
     * states leave both fields unchanged, and the search state is re-posted in every case.
     */
    private fun onWifiStateChanged(state: HardwareModuleState) {
        val ssid = Wifi.getCurrentSsid()
        if (state is HardwareModuleState.Available) {
            if (state.connectStatus > 0) {
                val auto = ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD$ssid")
                wifiPassword = if (TextUtils.isEmpty(auto)) {
                    ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD" + currentSsid)
                } else {
                    auto
                }
            }
            // Updated for any Available state, including connectStatus 0, even though the password
            // is left unchanged in that case.
            currentSsid = ssid
        }
        refreshSearchState()
    }

    /**
     * Re-posts the search state only when three conditions hold: the dispatched state is
     * Available, BLE scan is supported, and a fresh helper read also reports Available. Any other
     * state does nothing here.
     */
    fun onBleStateChanged(state: HardwareModuleState) {
        if (state is HardwareModuleState.Available
            && ActivatorStateFromConstant.isSupportBleScan()
            && AutoScanActivatorHelper.getBleModuleState(getContext()) is HardwareModuleState.Available
        ) {
            refreshSearchState()
        }
    }

    /**
     * Builds the menu rows in a fixed order: guest title, search status, gateway, WiFi, Bluetooth,
     * search failed. It also sends exposure analytics and keeps the result in menuItemList for the
     * next comparison.
     */
    fun getMenuItemList(context: Context): List<AutoScanMenuItemBean> {
        logE("getMenuItemList", TAG)
        val items = ArrayList<AutoScanMenuItemBean>()
        // 访客用户处理
        if (SDKOperateManager.isGuestUserEnabled()) {
            items.add(buildGuestUserTitleItem())
        }
        // 扫描状态
        if (autoSearchState.value == AutoSearchState.WaitForStart) {
            // WaitForStart, which realStartScan posts when no scan type was available, gets the
            // waiting row. Every other state except Finished gets the searching row below, and
            // Finished gets neither. value is the last delivered value, so a state posted with
            // postValue but not yet dispatched is not seen here.
            items.add(buildWaitForStartItem())
        } else if ((autoSearchState.value == AutoSearchState.InProgress)
            || (autoSearchState.value !is AutoSearchState.Finished)
        ) {
            items.add(buildSearchingItem())
        }

        // 网关处理
        val gw = buildGatewayItem(AutoScanLiveData.value?.gwId, AutoScanLiveData.value?.gwName)
        // A null row (gateway state 0 or an unknown state) adds nothing. The row is also left out
        // when sub-devices are unsupported.
        if (ActivatorStateFromConstant.isSupportSub() && null != gw) {
            items.add(gw)
        }

        // WIFI
        val wifiState = getModuleState(102) ?: AutoScanActivatorHelper.getWifiModuleState(context)
        // 显示了WiFi配置项且WiFi未连接时，需要引导配置WiFi
        val needWifiConfig: Boolean
        // The WiFi row shows when EZ scanning is supported, or when WiFi config was not skipped
        // and local-gateway or Matter scanning is supported. needWifiConfig is true when the state
        // is not Available, or is Available with connectStatus 0. It stays false when no row is
        // shown.
        if (ActivatorStateFromConstant.isSupportEzScan() ||
            (!AutoScanActivatorHelper.isWifiConfigSkipped()
                    && (ActivatorStateFromConstant.isSupportLocalGateway()
                    || ActivatorStateFromConstant.isSupportMatter()))
        ) {
            val wifiItem = buildWifiConfigItem(wifiState)
            items.add(wifiItem)
            needWifiConfig = wifiState !is HardwareModuleState.Available || wifiState.connectStatus == 0
        } else {
            needWifiConfig = false
        }

        // BLUETOOTH
        val bluetoothState = getModuleState(101) ?: AutoScanActivatorHelper.getBleModuleState(context)
        // The Bluetooth row appears only while the state is not Available and BLE or Matter
        // scanning is supported. The stored state for id 101 takes precedence over a fresh read.
        val needBluetoothConfig = bluetoothState !is HardwareModuleState.Available
                && (ActivatorStateFromConstant.isSupportBleScan()
                || ActivatorStateFromConstant.isSupportMatter())
        if (needBluetoothConfig) {
            val bluetoothItem = buildBluetoothConfigItem()
            items.add(bluetoothItem)
        }

        // 搜索失败引导项
        if (autoSearchState.value is AutoSearchState.Finished && scanDevices.isEmpty()) {
            // Shown only after a Finished search that listed no devices.
            val searchFailed = buildSearchFailedItem()
            items.add(searchFailed)
        }

        // 上报首次页面状态
        if (firstMenuBuild) {
            // Exposure is sent once per ViewModel, on the first build, with the two need flags.
            ThingActivatorEventPointsUploadKit.getInstance()
                .trackExposure(needWifiConfig, needBluetoothConfig)
            firstMenuBuild = false
        }

        // 非首次构建菜单时，上报WiFi、蓝牙配置项的显示变化
        if (menuItemList.isNotEmpty()) {
            // Skipped on the first build, while menuItemList is still empty, and also after any
            // earlier build that produced no rows. It must run before the assignment below,
            // because it compares against the previous list.
            reportMenuChanges(items)
        }

        menuItemList = items
        // Returns the same list object that is now stored, so later changes made by the caller
        // also change menuItemList.
        return items
    }

    /**
     * Picks the Bluetooth-style failure row (tag ble_search_failed, with a subtitle) when the BLE
     * template is on, and the plain search_failed row otherwise. toUiItems maps both tags to error
     * beans.
     */
    private fun buildSearchFailedItem(): AutoScanMenuItemBean {
        return if (isBleEnabled()) {
            AutoScanMenuItemBean(
                title = getApplication<Application>().resources.getString(R.string.F),
                content = "",
                tag = "ble_search_failed",
                subtitle = getApplication<Application>().resources.getString(R.string.a),
                helperText = getApplication<Application>().resources.getString(R.string.E),
                iconFont = "iconfont.ttf",
                leadingIcon = "\uF157",
                trailingText = getApplication<Application>().resources.getString(R.string.G)
            )
        } else {
            AutoScanMenuItemBean(
                title = getApplication<Application>().resources.getString(R.string.M),
                content = "",
                tag = "search_failed",
                helperText = getApplication<Application>().resources.getString(R.string.N),
                iconFont = "iconfont.ttf",
                leadingIcon = "\uF157",
                trailingText = getApplication<Application>().resources.getString(R.string.B)
            )
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun buildSearchingItem(): AutoScanMenuItemBean {
        // The highlight text is both inserted into the title through String.format and passed as
        // the subtitle. The lint warning about the format string is suppressed on the method.
        val highlight = getApplication<Application>().resources.getString(R.string.H)
        return AutoScanMenuItemBean(
            title = String.format(
                getApplication<Application>().resources.getString(
                    R.string.c
                ), highlight
            ),
            content = "",
            tag = "searching_title",
            subtitle = highlight,
            iconRes = R.drawable.j
        )
    }

    /**
     * Waiting row, matched by the tag wait_for_start_title in toUiItems, which marks it as
     * loading.
     */
    private fun buildWaitForStartItem(): AutoScanMenuItemBean {
        return AutoScanMenuItemBean(
            title = getApplication<Application>().resources.getString(R.string.b),
            content = "",
            tag = "wait_for_start_title",
            subtitle = getApplication<Application>().resources.getString(R.string.H),
            iconRes = R.drawable.k
        )
    }

    /**
     * Bluetooth row with a warning icon. getMenuItemList adds it only when Bluetooth is not
     * Available.
     */
    private fun buildBluetoothConfigItem(): AutoScanMenuItemBean {
        return AutoScanMenuItemBean(
            title = getApplication<Application>().resources.getString(R.string.P),
            content = getApplication<Application>().resources.getString(R.string.e),
            tag = "bluetooth_config",
            iconFont = "iconfont.ttf",
            showWarningIc = true,
            trailingFirstIcon = "\uF351"
        )
    }

    @SuppressLint("StringFormatInvalid")
    private fun buildGuestUserTitleItem(): AutoScanMenuItemBean {
        // The template gets %s appended, and then String.format puts the zone text there. The
        // title therefore ends with the zone text, which is also the subtitle.
        val zone = getApplication<Application>().resources.getString(R.string.k)
        return AutoScanMenuItemBean(
            title = String.format(
                getApplication<Application>().resources.getString(
                    R.string.j
                ) + "%s", zone
            ),
            content = "",
            tag = "guest_user_title",
            subtitle = zone,
            iconRes = R.drawable.l
        )
    }

    /**
     * Maps the gateway state for curGwId, read from AutoScanActivatorHelper, to a gateway_config
     * row. 0 gives no row and 1 gives a row without a gateway name. 2 to 4 give a row titled with
     * the gateway name; 3 and 4 add status 10, and 4 also adds a theme title color and a fallback
     * to gatewayName. Any other value is logged and gives no row.
     */
    private fun buildGatewayItem(
        curGwId: String?,
        curGwName: String?
    ): AutoScanMenuItemBean? {
        val gwState = AutoScanActivatorHelper.getGatewayState(curGwId)
        return when (gwState) {
            0 -> {
                null
            }

            1 -> {
                AutoScanMenuItemBean(
                    title = getApplication<Application>().resources.getString(R.string.I),
                    content = "",
                    tag = "gateway_config",
                    iconFont = "iconfont.ttf",
                    trailingSecondIcon = "\uF34F"
                )
            }

            2 -> {
                AutoScanMenuItemBean(
                    title = getApplication<Application>().resources.getString(R.string.W) + ":${curGwName}",
                    content = "",
                    tag = "gateway_config",
                    iconFont = "iconfont.ttf",
                    trailingSecondIcon = "\uF350"
                )
            }

            3 -> {
                AutoScanMenuItemBean(
                    title = getApplication<Application>().resources.getString(R.string.W) + ":${curGwName}",
                    content = "",
                    tag = "gateway_config",
                    iconFont = "iconfont.ttf",
                    status = 10
                )
            }

            4 -> {
                // Only this state falls back to the cached gatewayName when curGwName is null.
                AutoScanMenuItemBean(
                    title = getApplication<Application>().resources.getString(R.string.W) + ":${curGwName ?: this.gatewayName}",
                    content = "",
                    tag = "gateway_config",
                    titleColor = ThingTheme.B1().n4,
                    iconFont = "iconfont.ttf",
                    status = 10
                )
            }

            else -> {
                logW("getGwMenuItem not supported gw state")
                null
            }
        }
    }

    /**
     * Converts menu rows to list UI beans by tag. A null or empty input gives an empty list. Rows
     * with an empty tag, or with a tag not matched below, are dropped, and the output keeps the
     * input order.
     */
    fun toUiItems(menuBeans: List<AutoScanMenuItemBean>?): List<IUIItemBean> {
        val uiBeans = mutableListOf<IUIItemBean>()
        if (!menuBeans.isNullOrEmpty()) {
            for (menuBean in menuBeans) {
                if (TextUtils.isEmpty(menuBean.tag)) continue
                when (menuBean.tag) {
                    "ble_search_failed",
                    "search_failed" -> {
                        // Both failure tags are mapped according to the current isBleEnabled, not
                        // according to which tag was built. With the template on, the bean also
                        // carries the row's subtitle.
                        val errorNotice: AutoScanErrorItemUIBean = if (isBleEnabled()) {
                            val bleFailure = AutoScanBleFailureUIBean()
                            bleFailure.subtitle = menuBean.subtitle
                            bleFailure
                        } else {
                            AutoScanErrorItemUIBean()
                        }
                        errorNotice.setTag(menuBean.tag)
                        errorNotice.setStatus(menuBean.status)
                        errorNotice.setTitle(menuBean.title)
                        errorNotice.setIconFont(menuBean.iconFont)
                        errorNotice.setHelperText(menuBean.helperText)
                        errorNotice.setLeadingIcon(menuBean.leadingIcon)
                        errorNotice.setTrailingText(menuBean.trailingText)
                        uiBeans.add(errorNotice)
                    }
                    "gateway_config",
                    "bluetooth_config",
                    "wifi_config" -> {
                        val tabBean = AutoScanTabBean()
                        tabBean.tag = menuBean.tag
                        tabBean.setTitle(menuBean.title)
                        tabBean.setContent(menuBean.content)
                        tabBean.status = menuBean.status
                        tabBean.setTrailingFirstIcon(menuBean.trailingFirstIcon)
                        tabBean.setTrailingSecondIcon(menuBean.trailingSecondIcon)
                        tabBean.setIconFont(menuBean.iconFont)
                        tabBean.setShowWarningIcon(menuBean.showWarningIc)
                        tabBean.setTitleColor(menuBean.titleColor)
                        uiBeans.add(tabBean)
                    }
                    "wait_for_start_title" -> {
                        val searching = SearchingTitleBean()
                        // The waiting row is shown as loading; the searching row below does not
                        // set isLoading.
                        searching.isLoading = true
                        searching.tag = menuBean.tag
                        searching.setIconRes(menuBean.iconRes)
                        searching.subTitle = menuBean.subtitle
                        searching.title = menuBean.title
                        searching.status = menuBean.status
                        uiBeans.add(searching)
                    }
                    "searching_title" -> {
                        // With the BLE template on, an empty grid bean follows the searching
                        // title.
                        val searching = SearchingTitleBean()
                        searching.tag = menuBean.tag
                        searching.setIconRes(menuBean.iconRes)
                        searching.subTitle = menuBean.subtitle
                        searching.title = menuBean.title
                        searching.status = menuBean.status
                        uiBeans.add(searching)
                        // the Bluetooth page style shows the found devices in a grid under the title
                        if (isBleEnabled()) uiBeans.add(AutoScanGridLayoutDevUIBean())
                    }
                    "guest_user_title" -> {
                        val zone = GuestUserTitleBean()
                        zone.tag = menuBean.tag
                        zone.setIconRes(menuBean.iconRes)
                        zone.subTitle = menuBean.subtitle
                        zone.title = menuBean.title
                        zone.status = menuBean.status
                        uiBeans.add(zone)
                    }
                    "manual_footer" -> {
                        // Footer rows keep only the title text and the tag.
                        val footer: TextBean = AutoScanFooterBean()
                        footer.setText(menuBean.title)
                        footer.setTag(menuBean.tag)
                        uiBeans.add(footer)
                    }
                }
            }
        }
        return uiBeans
    }

    /**
     * Reports the cached BLE-template flag. It selects the failure-row style and the grid
     * insertion, and it gates extra analytics in onDeviceClicked and initialize.
     */
    fun isBleEnabled(): Boolean {
        return isBleTemplateSupported()
    }

    /**
     * Does nothing when the countdown was never created.
     */
    fun stopCountDown() {
        countDownKit?.stop()
    }

    /**
     * Entry point when the user continues. It works on a snapshot of scanDevices and only logs
     * when that snapshot is empty. For guest users, any device with bindLevel 3 sends the user to
     * complete_user_information and finishes the activity; otherwise a dialog offers that route or
     * continuing to activation. Non-guest users go straight to navigateToActivator.
     */
    fun dispatchActivatorNavigation(
        activity: Activity,
        preSelectedDev: String = "",
        isAutoStartFirst: Boolean = false
    ) {
        // toList makes a new list, so the list handed on is not emptied when startActivating later
        // clears scanDevices through resetSearch.
        val searchedList = scanDevices.toList()
        if (searchedList.isNotEmpty()) {
            if (SDKOperateManager.isGuestUserEnabled()) {
                // Checked on the live list, which holds the same devices as the snapshot at this
                // point.
                val hasGuestRole = scanDevices.any { it.bindLevel == 3 }
                if (hasGuestRole) {
                    UrlRouter.execute(UrlRouter.makeBuilder(activity, "complete_user_information"))
                    activity.finish()
                    return
                }
                ThingCommonDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.i))
                    .setContentGravity(Gravity.START)
                    .setContent(activity.getString(R.string.h))
                    .setConfirmButton(activity.getString(R.string.g))
                    .setCancelButton(activity.getString(R.string.D))
                    .setOnClickListener(object : IThingCommonDialog.OnClickListener {
                        override fun onClick(dialog: IThingCommonDialog, which: Int) {
                            dialog.dismiss()
                            // Button index 0 leads to complete_user_information, and index 1
                            // continues with the snapshot taken before the dialog. Any other index
                            // only dismisses the dialog.
                            when (which) {
                                0 -> {
                                    UrlRouter.execute(
                                        UrlRouter.makeBuilder(
                                            activity,
                                            "complete_user_information"
                                        )
                                    )
                                    activity.finish()
                                    return
                                }

                                1 -> {
                                    navigateToActivator(
                                        activity, preSelectedDev, isAutoStartFirst, searchedList
                                    )
                                    return
                                }
                            }
                        }
                    })
                    .setCancelable(false)
                    .setButtonVertical(true)
                    .show()
            } else {
                navigateToActivator(activity, preSelectedDev, isAutoStartFirst, searchedList)
            }
        } else {
            logW("navigateToActivator, not found searched devices.")
        }
    }

    private fun navigateToActivator(
        activity: Activity,
        preSelectedDev: String,
        isAutoStartFirst: Boolean,
        scanResultList: List<ThingActivatorScanDeviceBean>
    ) {
        // 处理网关逻辑
        ThingActivatorEventPointsUploadKit.getInstance().trackSearchedDevice(scanResultList.size)
        // Chooses a path by the zigbee-sub category of the results and by whether a gateway id is
        // already held. Category 0, or a known gateway, activates everything directly. Category 2
        // (logged as all zigbee-sub) goes to gateway handling. Category 1 (logged as partial)
        // either activates only the non-zigbee devices or goes to gateway handling. Any other
        // category with no gwId leads to no navigation.
        val subCategory = DataFetchManager.getZigbeeSubCategory(scanResultList)
        // An empty string when no gateway is held, which is what the isEmpty checks below test.
        val gwId = AutoScanLiveData.value?.gwId ?: ""
        if (subCategory == 0 || !TextUtils.isEmpty(gwId)) {
            // 无zigbee子设备|存在已绑定的网关，直接配网
            logE("navigateToActivator, go activating without gateway or already bound gateway", TAG)
            startActivating(activity, scanResultList, gwId, preSelectedDev, isAutoStartFirst)
        } else {
            if (subCategory == 2) {
                // 全部为zigbee子设备，无网关
                logE("navigateToActivator, all devices are zigbee-sub", TAG)
                routeToGateway(
                    activity, true, scanResultList, preSelectedDev, isAutoStartFirst
                )
            } else if (subCategory == 1) {
                // 部分为zigbee子设备，无网关
                logE("navigateToActivator, part of devices are zigbee-sub", TAG)
                val gatewayList = DataFetchManager.getCurrentGatewayList()
                // Only the non-zigbee devices are activated when three conditions hold: a
                // preselected device exists, it is not a zigbee sub-device, and the gateway count
                // is not exactly 1. With one gateway, with no preselection, or with a zigbee-sub
                // preselection, gateway handling decides instead.
                if (!TextUtils.isEmpty(preSelectedDev)
                    && !isZigbeeSubDevice(preSelectedDev, scanResultList)
                    && gatewayList.size != 1
                ) {
                    // 指定设备非zigbee子设备：只对非zigbee子设备配网
                    val activatorList = DataFetchManager.getNoZigbeeBeans(scanResultList)
                    // gwId is empty on this path, so startActivating's fallback to
                    // AutoScanLiveData also finds no gateway id.
                    startActivating(activity, activatorList, gwId, preSelectedDev, isAutoStartFirst)
                } else {
                    routeToGateway(
                        activity,
                        false,
                        scanResultList,
                        preSelectedDev,
                        isAutoStartFirst
                    )
                }
            }
        }
    }

    /**
     * True only when a device with that uniqueId is in devList and lists ZIGBEE_SUB among its
     * modes. An empty or unknown id gives false.
     */
    private fun isZigbeeSubDevice(
        uniqueId: String, devList: List<ThingActivatorScanDeviceBean>
    ): Boolean {
        return devList.firstOrNull { TextUtils.equals(it.uniqueId, uniqueId) }?.let {
            it.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
        } ?: false
    }

    /**
     * Picks a gateway for activation. With no gateway, an all-zigbee list opens the gateway setup
     * dialog, and a mixed list asks whether to activate the non-zigbee devices. With exactly one
     * gateway that is online, that gateway is used directly. One offline gateway, or several
     * gateways, open the choose-gateway dialog.
     */
    private fun routeToGateway(
        activity: Activity,
        allZigbeeSub: Boolean,
        list: List<ThingActivatorScanDeviceBean>,
        selectedDev: String,
        isAutoStartFirst: Boolean
    ) {
        // The list is fetched again when a dialog opens, so the dialog shows the list as it is at
        // that moment.
        val gatewayList = DataFetchManager.getCurrentGatewayList()
        val gatewayCount = gatewayList.size
        if (gatewayCount <= 0) {
            // 没有网关，去添加网关
            logV("There is no gateway, need add.")
            if (allZigbeeSub) {
                popUpGatewayConfigDialog(activity)
            } else {
                showConfirmDialog(activity, list, isAutoStartFirst)
            }
        } else if (gatewayCount == 1) {
            // 只有一个，直接使用，判断是否在线
            if (gatewayList.first().isOnline) {
                logV("There has one gateway, activate directly.")
                val gwId = gatewayList.first().devId
                startActivating(activity, list, gwId, selectedDev, isAutoStartFirst)
            } else {
                // 网关离线，弹窗选择网关
                showChooseGatewayDialog(
                    activity,
                    DataFetchManager.getCurrentGatewayList(),
                    allZigbeeSub, list,
                    selectedDev, isAutoStartFirst
                )
            }
        } else {
            // 有多个，需要选择
            showChooseGatewayDialog(
                activity,
                DataFetchManager.getCurrentGatewayList(),
                allZigbeeSub, list,
                selectedDev, isAutoStartFirst
            )
        }
    }

    /**
     * Confirm activates only the non-zigbee devices, with an empty gateway and no preselection.
     * Cancel does nothing, so the search state is kept.
     */
    private fun showConfirmDialog(
        activity: Activity,
        searchDeviceList: List<ThingActivatorScanDeviceBean>,
        isAutoStartFirst: Boolean
    ) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            activity,
            activity.getString(R.string.O),
            null as String?,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    startActivating(
                        activity,
                        DataFetchManager.getNoZigbeeBeans(searchDeviceList),
                        "",
                        "",
                        isAutoStartFirst
                    )
                }

                override fun onCancelClick() {
                    // do nothing
                }
            }
        )
    }

    /**
     * Bottom dialog for choosing a gateway. The context must be an Activity, because the choice
     * handlers cast it and the cast throws otherwise. Skip activates the non-zigbee devices with
     * no gateway chosen, a choice activates all devices with that gateway, and cancel only closes
     * the dialog.
     */
    private fun showChooseGatewayDialog(
        context: Context,
        gatewayList: List<DeviceGatewayBean>,
        allZigbeeSub: Boolean,
        beans: List<ThingActivatorScanDeviceBean>,
        selectedDev: String,
        isAutoStartFirst: Boolean
    ) {
        // 指定设备为zigbee子设备时，按全部为zigbee子设备处理
        val onlyZigbeeSub = if (isZigbeeSubDevice(selectedDev, beans)) true else allZigbeeSub
        // onlyZigbeeSub is true when the preselected device is itself a zigbee sub-device, even if
        // the list is mixed.
        val dialog = BottomChooseGatewayDialog(context, gatewayList, onlyZigbeeSub)
        dialog.setGatewayChooseListener(object : BottomChooseGatewayDialog.GatewayChooseListener {
            override fun onSkip() {
                // An empty gwId does not clear the gateway: startActivating replaces it with the
                // gateway id held in AutoScanLiveData, if there is one.
                startActivating(
                    context as Activity,
                    DataFetchManager.getNoZigbeeBeans(beans),
                    "",
                    selectedDev,
                    isAutoStartFirst
                )
                dialog.dismiss()
            }

            override fun onGatewayChosen(deviceId: String, deviceName: String) {
                startActivating(context as Activity, beans, deviceId, selectedDev, isAutoStartFirst)
                dialog.dismiss()
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Fetches the gateway categories and offers to add a gateway. With both categories, a
     * single-choice dialog routes index 0 to the first and index 1 to the second. With only one, a
     * confirm dialog routes to it. With none, or on error, nothing is shown.
     */
    fun popUpGatewayConfigDialog(context: Context) {
        DataFetchManager.fetchGatewayConfigs(object : IResultResponse<Pair<CategoryLevelThirdBean?, CategoryLevelThirdBean?>> {
            override fun onSuccess(result: Pair<CategoryLevelThirdBean?, CategoryLevelThirdBean?>) {
                val firstGatewayCategory = result.first
                val secondGatewayCategory = result.second
                if (null != firstGatewayCategory && null != secondGatewayCategory) {
                    FamilyDialogUtils.showSingleChooseDialog(
                        context,
                        context.getString(R.string.y),
                        context.getString(R.string.z),
                        arrayOf(
                            context.getString(R.string.J),
                            context.getString(R.string.K)
                        ),
                        false,
                        object : FamilyDialogUtils.SingleChooseListener {
                            override fun onChoose(index: Int) {
                                when (index) {
                                    0 -> {
                                        RouterOperator.routeToCategory(
                                            context,
                                            firstGatewayCategory
                                        )
                                    }

                                    1 -> {
                                        RouterOperator.routeToCategory(
                                            context,
                                            secondGatewayCategory
                                        )
                                    }
                                }
                            }

                            override fun onCancelClick() {
                                // do nothing
                            }
                        }
                    )
                } else if (null != firstGatewayCategory || null != secondGatewayCategory) {
                    FamilyDialogUtils.showCustomConfirmAndCancelDialog(
                        context,
                        context.getString(R.string.y),
                        context.getString(R.string.z),
                        context.getString(R.string.V),
                        context.getString(R.string.U),
                        object : FamilyDialogUtils.ConfirmAndCancelListener {
                            override fun onConfirmClick() {
                                // The ?: return cannot be reached, because this branch runs only
                                // when at least one category is non-null; it only keeps the type
                                // non-null.
                                val category = firstGatewayCategory
                                    ?: secondGatewayCategory ?: return
                                RouterOperator.routeToCategory(context, category)
                            }

                            override fun onCancelClick() {

                            }
                        }
                    )
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // do nothing
            }
        })
    }

    // ==================== 引导埋点 ====================

    private fun reportMenuChanges(curList: ArrayList<AutoScanMenuItemBean>) {
        // wifi配置项的显示状态变化时上报
        val isCurWifiConfig = curList.any { TextUtils.equals(it.tag, "wifi_config") }
        // Compares whether the wifi_config tag is present in the new rows and in the previous
        // menuItemList. Analytics are sent only when presence changes; for example, shown before
        // and hidden now sends false.
        val isLastWifiConfig = menuItemList.any { TextUtils.equals(it.tag, "wifi_config") }
        if (isCurWifiConfig != isLastWifiConfig) {
            ThingActivatorEventPointsUploadKit.getInstance().trackWifiExposure(isCurWifiConfig)
        }
        // bluetooth配置项的显示状态变化时上报
        val isCurBluetoothConfig = curList.any { TextUtils.equals(it.tag, "bluetooth_config") }
        // The same comparison, made for the bluetooth_config row.
        val isLastBluetoothConfig = menuItemList.any { TextUtils.equals(it.tag, "bluetooth_config") }
        if (isCurBluetoothConfig != isLastBluetoothConfig) {
            ThingActivatorEventPointsUploadKit.getInstance().trackWifiExposure(isCurBluetoothConfig)
        }
    }

    // ===================== 扫描 & 配网控制 =====================

    fun onDeviceClicked(activity: Activity, scanBean: ThingActivatorScanDeviceBean) {
        // With the BLE template on, the count of listed devices is tracked before navigation.
        if (isBleEnabled()) {
            ThingActivatorEventPointsUploadKit.getInstance()
                .trackSearchedDeviceI(scanDevices.size)
        }
        // The tapped device becomes the preselected device, and isAutoStartFirst keeps its default
        // of false.
        dispatchActivatorNavigation(activity, scanBean.uniqueId)
    }

    /**
     * Collects the over-limit records for the listed devices and resolves the gateway id. It adds
     * SSID and password only for a connected WiFi with EZ support, then routes to the activation
     * flow with scanToken. Afterwards it clears the search through resetSearch and starts a new
     * analytics session.
     */
    private fun startActivating(
        activity: Activity,
        deviceList: List<ThingActivatorScanDeviceBean>,
        gwId: String,
        selectedDevUniqueId: String,
        isAutoStartFirst: Boolean
    ) {
        val scanLimitBeans = ArrayList<ThingDeviceActiveLimitBean>()
        for (device in deviceList) {
            // Devices without a record are skipped, and the records follow the order of
            // deviceList.
            if (limitBeans.containsKey(device.uniqueId)) {
                val limit = limitBeans[device.uniqueId]
                limit?.let { scanLimitBeans.add(it) }
            }
        }
        // An empty gwId falls back to the gateway id in AutoScanLiveData, so the value passed on
        // may be null.
        val defGwId = if (TextUtils.isEmpty(gwId)) {
            AutoScanLiveData.value?.gwId
        } else {
            gwId
        }
        // Both stay empty unless the WiFi check below passes; for example, with WiFi off the
        // activator gets an empty SSID and password.
        var ssid = ""
        var password = ""
        val wifiState = AutoScanActivatorHelper.getWifiModuleState(activity)
        // WiFi已连接且支持EZ时携带ssid与密码
        if (wifiState is HardwareModuleState.Available && wifiState.connectStatus > 0 && ActivatorStateFromConstant.isSupportEzScan()) {
            val curSsid = Wifi.getCurrentSsid()
            if (!TextUtils.isEmpty(curSsid)) {
                ssid = curSsid
                // The password comes from the helper's saved lookup, not from the wifiPassword
                // field.
                password = AutoScanActivatorHelper.getSavedWifiPassword(ssid)
            }
        }
        // The BLE flag and isScanTypeSupported are computed from the resolved defGwId and ssid.
        RouterOperator.routeToActivator(
            activity,
            defGwId,
            ssid,
            password,
            scanToken,
            deviceList,
            scanLimitBeans,
            selectedDevUniqueId,
            ActivatorStateFromConstant.isSupportBleScan(),
            isScanTypeSupported(defGwId, ssid),
            isAutoStartFirst
        )
        // Runs after routing. It clears scanDevices and limitBeans, posts reset, stops the scan
        // and sets isReset.
        resetSearch()
        ThingActivatorEventPointsUploadKit.getInstance()
            .startSessionDefault("auto")
    }

    /**
     * True only when BLE scanning is supported and either EZ is supported with a non-empty SSID or
     * a gateway id exists. Example: BLE on, EZ off and no gateway gives false; the same case with
     * a gateway id gives true.
     */
    private fun isScanTypeSupported(gwId: String?, ssid: String?): Boolean {
        logV("isSupportBleScan = ${ActivatorStateFromConstant.isSupportBleScan()}, " +
                "isSupportEZScan = ${ActivatorStateFromConstant.isSupportEzScan()}," +
                "ssid = $ssid, gwId = $gwId"
        )
        return (ActivatorStateFromConstant.isSupportBleScan()
                && ((ActivatorStateFromConstant.isSupportEzScan()
                && !ssid.isNullOrEmpty())
                || (!gwId.isNullOrEmpty())))
    }

    /**
     * Re-posts Start unless the last delivered state is Finished, in which case Finished is posted
     * again. A state still pending from postValue is not seen by value.
     */
    private fun refreshSearchState() {
        if (autoSearchState.value !is AutoSearchState.Finished) {
            _autoSearchState.postValue(AutoSearchState.Start)
        } else {
            _autoSearchState.postValue(AutoSearchState.Finished)
        }
    }

    /**
     * Order: the data is cleared first, then reset is posted, the scan is stopped and the flag is
     * set. isReset stays true until clearResetFlag.
     */
    fun resetSearch() {
        scanDevices.clear()
        limitBeans.clear()
        _reset.postValue(true)
        stopScan()
        isReset = true
    }

    /**
     * Stops any running scan and clears scanToken so that a new token is fetched. It then sets the
     * builder context and timeout and lets fillScanTypes choose the types. realStartScan runs
     * either right away or after the token request returns.
     */
    fun startScan(ctx: Context, needAnim: Boolean = false) {
        scanKey?.let { ThingActivatorCoreKit.getScanDeviceManager().stopScan(it) }
        scanToken = ""
        logE("startScan", TAG)
        this.needAnim = needAnim
        scanBuilder.setContext(ctx)
        scanBuilder.setMillisTimeout(MILLIS_TIMEOUT)
        fillScanTypes(ctx) { scanList ->
            realStartScan(scanList)
        }
    }

    /**
     * An empty type list posts WaitForStart and starts nothing. Otherwise InProgress is posted,
     * the scan starts with the callback if it still exists, and searching becomes true.
     */
    private fun realStartScan(scanList: List<ThingActivatorScanType>) {
        logE("realStartScan, scan type list: $scanList", TAG)
        if (scanList.isNotEmpty()) {
            _autoSearchState.postValue(AutoSearchState.InProgress)
            scanBuilder.setScanTypeList(scanList)
            scanCallback?.let {
                scanKey = ThingActivatorCoreKit.getScanDeviceManager().startScan(scanBuilder, it)
            }
            // Set even when scanCallback is null and no scan was started.
            searching = true
        } else {
            _autoSearchState.postValue(AutoSearchState.WaitForStart)
        }
    }

    /**
     * searching is cleared first, so deviceFound stops adding devices. Then Stop is posted, the
     * manager scan and the countdown are stopped, and scanToken is cleared; scanKey is kept.
     */
    fun stopScan() {
        logE("stopScan", TAG)
        searching = false
        _autoSearchState.postValue(AutoSearchState.Stop)
        scanKey?.let { ThingActivatorCoreKit.getScanDeviceManager().stopScan(it) }
        stopCountDown()
        scanToken = ""
    }

    /**
     * Stops only the BLUETOOTH part of the current scan. scanKey may be null before any scan has
     * started.
     */
    fun stopBleScan() {
        ThingActivatorCoreKit.getScanDeviceManager().stopPartScan(scanKey, ThingActivatorScanType.BLUETOOTH)
    }

    /**
     * Stops only the SUB part of the current scan, with the same scanKey.
     */
    fun stopSubScan() {
        ThingActivatorCoreKit.getScanDeviceManager().stopPartScan(scanKey, ThingActivatorScanType.SUB)
    }

    /**
     * Copies the password saved under THING_WIFI_PASSWD for the current SSID to the auto-scan key,
     * then resets EZ-like and sub devices and stops the scan. The resets read scanDevices and
     * scanToken, so they must run before stopScan clears the token.
     */
    fun saveWifiPassword() {
        val ssid = Wifi.getCurrentSsid()
        val password = ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD" + ssid)
        ThingSecurityPreferenceGlobalUtil.set("THING_AUTOSCAN_WIFI_PASSWD$ssid", password)
        resetEzDevices()
        resetSubDevices()
        stopScan()
    }

    /**
     * Selects devices found by EZ, FREE_PWD or LOCAL_GATEWAY scans, or supporting BLE_WIFI,
     * MULT_MODE or BLE_WIFI_BLE_FIRST. Their ids go to resetDevices together with one copy of
     * scanToken per device, so both lists have the same length. With 2 matches: tokens [t, t] and
     * ids [a, b].
     */
    private fun resetEzDevices() {
        if (scanDevices.isEmpty()) return
        val resetDevices = mutableListOf<ThingActivatorScanDeviceBean>()
        val tokenList = mutableListOf<String>()
        for (item in scanDevices) {
            if (item.scanDeviceTypeList.contains(ThingActivatorScanType.EZ) ||
                item.scanDeviceTypeList.contains(ThingActivatorScanType.FREE_PWD) ||
                item.scanDeviceTypeList.contains(ThingActivatorScanType.LOCAL_GATEWAY) ||
                item.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIFI) ||
                item.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MULT_MODE) ||
                item.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST)
            ) {
                resetDevices.add(item)
                tokenList.add(scanToken)
            }
        }
        if (resetDevices.size > 0 && tokenList.size > 0) {
            logI("reset ez supported devices.", TAG)
            val uuidList = mutableListOf<String>()
            for (device in resetDevices) {
                uuidList.add(device.uniqueId)
            }
            ThingActivatorCoreKit.getActiveManager().resetDevices(tokenList, uuidList)
        }
    }

    /**
     * Resets each sub-scanned device with one call per device; devices from other scan types are
     * left alone.
     */
    private fun resetSubDevices() {
        if (scanDevices.isEmpty()) return
        for (device in scanDevices) {
            if (device.scanDeviceTypeList.contains(ThingActivatorScanType.SUB)) {
                logI("reset sub devices.", TAG)
                ThingActivatorCoreKit.getActiveManager().resetSubDevice(device)
            }
        }
    }

    /**
     * Builds the scan type list from feature flags and module states and sets the matching builder
     * fields. It calls action exactly once: either directly, or from the createToken callback on
     * success or on error.
     */
    private fun fillScanTypes(
        ctx: Context,
        action: (list: ArrayList<ThingActivatorScanType>) -> Unit
    ) {
        val gwId = AutoScanLiveData.value?.gwId
        val scanList = ArrayList<ThingActivatorScanType>()
        // BLUETOOTH needs both the feature flag and a BLE module that is Available at this moment.
        if (ActivatorStateFromConstant.isSupportBleScan() && AutoScanActivatorHelper.getBleModuleState(ctx) is HardwareModuleState.Available) {
            scanBuilder.setBlueToothScanTypeList(getBlueToothScanTypeList())
            scanList.add(ThingActivatorScanType.BLUETOOTH)
        }
        if (ActivatorStateFromConstant.isSupportLocalGateway()) {
            scanList.add(ThingActivatorScanType.LOCAL_GATEWAY)
        }
        if (ActivatorStateFromConstant.isSupportMatter()) {
            scanList.add(ThingActivatorScanType.MATTER)
        }
        // SUB needs a gateway id in AutoScanLiveData; the builder also gets an extension map with
        // autoSearch set to true.
        if (ActivatorStateFromConstant.isSupportSub() && !TextUtils.isEmpty(gwId)) {
            scanBuilder.setGwId(gwId!!)
            val map = mutableMapOf<String, Any>()
            map["autoSearch"] = true
            scanBuilder.setExtensions(map)
            scanList.add(ThingActivatorScanType.SUB)
        }
        // The whole block needs EZ support and a known currentSsid. Inside it, EZ itself also
        // needs a password, while GW_ROUTER and FREE_PWD only need their devices. Example: a known
        // SSID, an empty password and one free-password device give FREE_PWD without EZ.
        if (ActivatorStateFromConstant.isSupportEzScan() && !TextUtils.isEmpty(currentSsid)) {
            if (!TextUtils.isEmpty(currentSsid)
                && !TextUtils.isEmpty(wifiPassword)
            ) {
                scanBuilder.setSsid(currentSsid)
                scanBuilder.setPwd(wifiPassword)
                scanList.add(ThingActivatorScanType.EZ)
            }
            if (DataFetchManager.hasGatewayRouter()) {
                scanList.add(ThingActivatorScanType.GW_ROUTER)
                scanBuilder.setGwRouterIdList(DataFetchManager.getGatewayRouterDeviceIds())
            }
            if (DataFetchManager.hasFreePwd()) {
                scanList.add(ThingActivatorScanType.FREE_PWD)
                scanBuilder.setFreePwdIdList(DataFetchManager.getFreePsDeviceIds())
            }
            // A token is requested only when none is held. startScan clears the token first, so
            // every scan that reaches this block requests one.
            if (TextUtils.isEmpty(scanToken)) {
                DataFetchManager.createToken(object : IResultResponse<String?> {
                    override fun onSuccess(result: String?) {
                        logV("create Token success")
                        if (null != result) {
                            scanToken = result
                            scanBuilder.setToken(scanToken)
                        }
                        // A null token still starts the scan, without calling setToken.
                        action.invoke(scanList)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        logW("fetch token failed, errorCode: $errorCode, error: $errorMessage")
                        // On failure the scan starts anyway with the types collected so far.
                        action.invoke(scanList)
                    }
                })
            } else {
                scanBuilder.setToken(scanToken)
                action.invoke(scanList)
            }
        } else {
            action.invoke(scanList)
        }


    }

    /* ===================== 初始化 / 释放 ===================== */

    fun initialize() {
        // Registers for StopAutoScanEventModel; onCleared unregisters.
        FenriRaSdk.getEventBus().register(this)
        // 支持子设备时处理网关信息
        if (ActivatorStateFromConstant.isSupportSub()) {
            val gws = DataFetchManager.getCurrentGatewayList()
            // A gateway is cached only when there is exactly one. Its name is kept even when it is
            // offline, but only an online gateway is put into AutoScanLiveData.
            if (gws.isNotEmpty() && gws.size == 1) {
                gatewayName = gws.first().devName
                if (gws.first().isOnline) {
                    AutoScanLiveData.updateGateway(gws.first().devId, gws.first().devName)
                }
            }
        }
        // WIFI
        val wifiState = AutoScanActivatorHelper.getWifiModuleState(getContext())
        // The SSID, and for an Available WiFi state the saved password, are cached when EZ,
        // local-gateway or discovery scanning is supported. Otherwise both keep their empty
        // defaults.
        if (ActivatorStateFromConstant.isSupportEzScan()
            || ActivatorStateFromConstant.isSupportLocalGateway()
            || ActivatorStateFromConstant.isSupportDiscovery()
        ) {
            val ssid = Wifi.getCurrentSsid()
            currentSsid = ssid
            if (wifiState is HardwareModuleState.Available) {
                val savedPassword = AutoScanActivatorHelper.getSavedWifiPassword(ssid)
                wifiPassword = savedPassword
            }
        }
        val defaultModuleState = AutoScanActivatorHelper.getDefaultModuleState(getContext())
        // Uses postValue, so moduleState gets this value only after the current main-thread work
        // finishes.
        _moduleState.postValue(defaultModuleState)

        HardwareModuleStateManager.register(moduleStateListener)
        // The seeded states become the baseline for isDuplicateState, so the first dispatch of an
        // unchanged state is dropped.
        moduleStateMap[100] = defaultModuleState
        moduleStateMap[101] = AutoScanActivatorHelper.getBleModuleState(getContext())
        moduleStateMap[102] = wifiState

        if (isBleEnabled()) {
            ThingActivatorEventPointsUploadKit.getInstance().trackSimpleJ()
        }
        if (DynmicConfigManager.isPairAutoStart()) {
            // Each countdown tick is posted to the countdown live data.
            countDownKit = AutoScanDeviceCountDownKit { curInfo ->
                getCountDownInfo().postValue(curInfo)
            }
        }
    }

    /**
     * Undoes initialize: the event bus and the listener are unregistered, the shared
     * AutoScanLiveData is cleared, the list and the map are emptied, and the scan callback is
     * dropped.
     */
    override fun onCleared() {
        FenriRaSdk.getEventBus().unregister(this)
        AutoScanLiveData.clear()
        scanDevices.clear()
        moduleStateMap.clear()
        // After this, realStartScan starts no scan.
        scanCallback = null
        HardwareModuleStateManager.unregister(moduleStateListener)
        super.onCleared()
    }

    /**
     * Any stop event, whatever its source, runs resetSearch.
     */
    override fun onEventMainThread(eventModel: StopAutoScanEventModel?) {
        logV("onEventMainThread, need stop auto scan behavior from : ${eventModel?.from}")
        resetSearch()
    }

    companion object {
        private const val TAG = "AutoScanV2ViewModel"

        /**
         * 2 × 60 × 1000 = 120000 ms, two minutes; startScan sets it on the builder.
         */
        private const val MILLIS_TIMEOUT: Long = 2 * 60 * 1000
    }
}
