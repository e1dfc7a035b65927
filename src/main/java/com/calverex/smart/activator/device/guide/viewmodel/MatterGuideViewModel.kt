/*
 * Runs a Matter pairing guide from a scanned QR payload and reports each outcome to the UI.
 * checkThingMatterDevice classifies the product. Access type 0 goes straight to BLE pairing or
 * token fetching; any other type runs discoverService first. Pairing then branches by device type:
 * Wi‑Fi opens the reset screen, Thread goes through gateway selection, and on-network fetches a
 * token. Results reach observers through matterDeviceLiveData (the go-ahead), errorFlow2 (string
 * error keys), permissionFlow (missing-permission tips) and grantLiveData. Callers must set the
 * public fields, above all qrCodePayload, before starting. The callbacks share gatewayType,
 * gatewayId, the cached capability and the permission flags. A separate path, activateZigbeeSub,
 * selects a Zigbee gateway and checks its binding.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.utils.logDebug
import com.calverex.smart.activator.core.kit.utils.logError
import com.calverex.smart.activator.core.kit.utils.logWarning
import com.calverex.smart.activator.core.kit.utils.logInfo
import com.calverex.smart.activator.core.kit.utils.logTrace
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.impl.ActivatorDeviceGuideServiceManager
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.ui.adapter.PermissionDisplayInfo
import com.calverex.smart.activator.network.request.api.bean.GatewayBriefBean
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.eventbus.sender.ThingConfigEventSender
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator_skt_api.ThingSktActivator
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator_skt_api.constant.ConfigModeEnum
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.api.IDiscoveryServiceListener
import com.calverex.smart.sdk.api.IMatterDevicePairCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MatterProductInfoBean
import com.calverex.smart.sdk.bean.MatterQRCodeInfoPayload
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean
import com.calverex.smart.sdk.enums.DiscoveryCapability
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MatterGuideViewModel(application: Application) : AndroidViewModel(application),
    HardwareModuleStateListener {

    private val TAG = "MatterGuideViewModel"

    /**
     * Must be non-null before checkThingMatterDevice runs, because that method dereferences it
     * with !!; supportsCapability also reads its discovery capabilities.
     */
    var qrCodePayload: MatterQRCodeInfoPayload? = null
    /**
     * Set to "threadGateway", "threadSub" or "matter_share" depending on which branch reached
     * goNextStep.
     */
    var gatewayType: String? = null
    /**
     * Holds the device from a successful pair; goNextStep posts whatever it holds, so it is still
     * null on paths that never paired.
     */
    var matterDevice: ThingMatterDeviceBean? = null
    /**
     * A preset value skips gateway selection in both checkGatewayList and activateZigbeeSub.
     */
    var gatewayId: String? = null
    /**
     * Filled only by goNextStep(true) after a successful token request, just before the device is
     * posted.
     */
    var token: String? = null
    var bindingId: String? = null
    /**
     * Read by checkGwBindingAndNavigate; when empty, that check returns without emitting anything.
     */
    var bindingGatewayId: String? = null
    var vendorCode: String? = null
    /**
     * Any non-empty value makes every non-Thread pairing outcome fail with
     * gatewayNotSupportThisTypeDevice.
     */
    var scanCode: String? = null

    /**
     * Passed unchanged as both timeout arguments of pairMatterDevice and as the discoverService
     * timeout.
     */
    private val timeOut = 60000L
    /**
     * Replay of 5 lets a collector that subscribes late still receive the five most recent
     * permission lists.
     */
    private val authFlow = MutableSharedFlow<List<PermissionDisplayInfo>>(replay = 5)
    val permissionFlow: MutableSharedFlow<List<PermissionDisplayInfo>> = authFlow

    /**
     * Replay of 1 means a new collector, for example after the view is recreated, immediately
     * receives the last error key again.
     */
    private val errorFlow = MutableSharedFlow<String>(replay = 1)
    val errorFlow2: MutableSharedFlow<String> = errorFlow

    /**
     * A null value is posted only by the Zigbee binding check; the Matter paths post matterDevice.
     */
    private val matterDeviceLive = MutableLiveData<ThingMatterDeviceBean>()
    val matterDeviceLiveData: MutableLiveData<ThingMatterDeviceBean> = matterDeviceLive

    /**
     * Receives true only when the Thread gateway selection dialog is cancelled.
     */
    private val grantLive = MutableLiveData<Boolean>()
    val grantLiveData: MutableLiveData<Boolean> = grantLive

    // 为 true 时 stopAllAction 不取消配网
    private var cancelSuppressed: Boolean = false


    /**
     * These flags record the last known grant states; onHardwareModuleStateChanged compares
     * against them, so a new list is emitted only on a real change.
     */
    private var bleGranted: Boolean = false
    private var locationGranted: Boolean = false

    /**
     * Caches the first capability that matched. After that, supportsCapability answers true only
     * for this one. Example: a payload listing both BLE and ON_NETWORK that is first queried for
     * BLE will later answer false for ON_NETWORK.
     */
    private var discoveryCapability: DiscoveryCapability? = null


    /**
     * With isThing true, fetches an activation token for the current home, stores it and only then
     * posts the device; a failed request emits "getToken" instead. With false, the device is
     * posted at once, as on the Thread gateway path.
     */
    private fun goNextStep(
        isThing: Boolean
    ) {
        logInfo("step --- goNextStep", TAG)
        if (isThing) {
            ThingSktActivator.getCommonBiz().getActivatorToken(ThingSktActivator.getCommonBiz().getCurrentHomeId(),object : IResultResponse<String> {
                override fun onSuccess(result: String) {
                    token = result
                    matterDeviceLive.postValue(matterDevice)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    sendErrorInfo("getToken")
                }
            })
        } else {
            matterDeviceLive.postValue(matterDevice)
        }
    }

    private fun supportsCapability(capability: DiscoveryCapability): Boolean {
        // Once cached, the payload is not consulted again.
        discoveryCapability?.let { return it == capability }
        val qrCode = qrCodePayload
        val capabilities = qrCode?.getDiscoveryCapabilities()
        // A missing payload or an empty capability list answers false for every capability and is
        // never cached.
        if (qrCode == null || capabilities.isNullOrEmpty()) {
            logError("matterQrBean or discoveryCapabilities is null ", TAG)
            return false
        }
        val matches = capabilities.contains(capability)
        if (matches) {
            discoveryCapability = capability
        }
        return matches
    }

    /**
     * Answers false for a null or empty id and for a device the common biz layer does not know.
     */
    private fun isDeviceLocalOnline(devId: String?): Boolean {
        if (devId.isNullOrEmpty()) {
            return false
        }
        return ThingSktActivator.getCommonBiz().getDeviceBean(devId)?.isLocalOnline == true
    }

    private fun hasScanCode(): Boolean {
        return !TextUtils.isEmpty(this.scanCode)
    }

    /**
     * Pairs with the payload under the current home. On success it branches by device type; on any
     * error it records a failed "pair" event and emits "pairMatterDevice".
     */
    private fun pairMatterDevice(ctx: Context, matterQrBean : MatterQRCodeInfoPayload? ) {
        logInfo("step ---- pairMatterDevice", TAG)
        ThingActivatorCoreKit.getMatterOperate().pairMatterDevice(
            matterQrBean,
            ThingSktActivator.getCommonBiz().getCurrentHomeId(),
            timeOut,
            timeOut,
            object : IMatterDevicePairCallback {
                override fun matterPairSuccess(device: ThingMatterDeviceBean?) {
                    // A null device stops the flow here, with only a log entry.
                    if (device == null) {
                        logError("ThingMatterDeviceBean is null", TAG)
                        return
                    }
                    // The success event is recorded before the scan-code and type checks, so it is
                    // also counted for devices that are then rejected.
                    ThingActivatorEventPointsUploadKit.getInstance().uploadMatterEvent(1, "pair", -1, -1, -1, null)
                    matterDevice = device
                    logTrace("current device deviceTypeEnum = " + device.deviceTypeEnum)
                    // 网关型 && 非THREAD 时，对该网关使用扫码，返回错误信息。
                    if(device.deviceTypeEnum != MatterDeviceTypeEnum.THREAD && hasScanCode()){
                        sendErrorInfo("gatewayNotSupportThisTypeDevice")
                        return
                    }
                    // Any other device type ends the callback with nothing posted or emitted.
                    when (device.deviceTypeEnum) {
                    // WIFI
                        MatterDeviceTypeEnum.WIFI -> {
                            // The bean is stored in the service manager before the reset screen
                            // starts, so that screen's flow can read the Matter mode and device.
                            val bean = MesosphereBean(ActivatorPlugRouterName.DEVICE_GUIDE)
                            bean.mode = ConfigModeEnum.MATTER.type
                            bean.matterDeviceBean = device
                            ActivatorDeviceGuideServiceManager.setMesosphereBean(bean)
                            // 跳转到重置页面
                            ActivatorResetActivity.start(ctx, ConfigModeEnum.MATTER.type, 0, true)
                        }
                    // THREAD
                        MatterDeviceTypeEnum.THREAD -> {
                            // 获取网关列表
                            checkGatewayList(ctx)
                        }
                    // ON_NETWORK
                        MatterDeviceTypeEnum.ON_NETWORK -> {
                            if (hasScanCode()) {
                                sendErrorInfo("gatewayNotSupportThisTypeDevice")
                                return
                            }
                            // On-network devices are treated as a gateway type and still need an
                            // activation token, hence goNextStep(true).
                            gatewayType = "threadGateway"
                            logInfo("is thing ${gatewayType} device", TAG)
                            goNextStep(true)
                        }

                        else -> {
                        }
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    ThingActivatorEventPointsUploadKit.getInstance().uploadMatterEvent(0, "pair", -1, -1, -1, errorCode)
                    sendErrorInfo("pairMatterDevice")
                }
            })
    }

    /**
     * Stores both flags and emits the list of missing permissions. The list is emitted even when
     * empty, which signals that nothing is missing. Location (102) is always checked; Bluetooth
     * (101) only when the payload supports BLE. Example: location denied, BLE supported and
     * granted gives a list holding only 102.
     */
    private fun sendPermissionChanged(bleGranted: Boolean, locationGranted: Boolean) {
        this.bleGranted = bleGranted
        this.locationGranted = locationGranted
        val displayInfoList = ArrayList<PermissionDisplayInfo>()
        if (!locationGranted) {
            displayInfoList.add(
                PermissionDisplayInfo(
                    102,
                    R.string.permission_location_tip
                )
            )
        }

        // For payloads without BLE, the Bluetooth flag is ignored and only the location entry can
        // appear.
        if (!supportsCapability(DiscoveryCapability.BLE)) {
            viewModelScope.launch {
                authFlow.emit(displayInfoList)
            }
            return
        }
        if (!bleGranted) {
            displayInfoList.add(
                PermissionDisplayInfo(
                    101,
                    R.string.permission_bluetooth_tip
                )
            )
        }
        viewModelScope.launch {
            authFlow.emit(displayInfoList)
        }
    }

    /**
     * Shows the gateway dialog. Close only dismisses it; cancel also finishes the host when the
     * context is an Activity; choosing a gateway passes its id to onSelected.
     */
    private fun showGatewaySelector(
        context: Context,
        list: List<DeviceGatewayBean>,
        onSelected: (String) -> Unit
    ) {
        val dialog = BottomChooseGatewayDialog(context, list, true)
        dialog.setGatewayChooseListener(object : BottomChooseGatewayDialog.GatewayChooseListener {
            override fun onClose() {
                dialog.dismiss()
            }

            override fun onGatewayChosen(deviceId: String, deviceName: String) {
                dialog.dismiss()
                onSelected.invoke(deviceId)
            }

            override fun onCancel() {
                dialog.dismiss()
                if (context is Activity) {
                    context.finish()
                }
            }
        })
        dialog.show()
    }

    /**
     * Resolves the Thread gateway for a paired Thread device and marks the flow "threadSub". A
     * chosen gateway must also be reachable locally, otherwise "notLocalOnlineGateway" is emitted.
     */
    private fun checkGatewayList(ctx: Context) {
        logInfo("step ---- checkGatewayList", TAG)
        gatewayType = "threadSub"
        // Without a preset gatewayId, candidates are the home's Thread gateway devices that are
        // online. One candidate is picked automatically, none emits "checkGatewayList", and
        // several open a dialog.
        if (gatewayId.isNullOrEmpty()) {
            val threadGateList =
                ThingSktActivator.getCommonBiz().getHomeDeviceList(ThingSktActivator.getCommonBiz().getCurrentHomeId())
                    .filter { it.isThreadGwDev }
            val dialogList = threadGateList.map { device ->
                DeviceGatewayBean().apply {
                    devId = device.devId
                    devName = device.name
                    isOnline = device.isOnline
                }
            }.toMutableList()

            val dialogOnlineList =
                dialogList.toList().filter { it.isOnline }.toMutableList() as ArrayList
            // Cloud online status only qualifies a gateway as a candidate; the auto-picked one
            // still needs the local-online check below.
            if (dialogOnlineList.size == 1) {
                gatewayId = dialogOnlineList[0].devId
                //网关在线直连才可配
                if (isDeviceLocalOnline(gatewayId)) {
                    goNextStep(false)
                } else {
                    sendErrorInfo("notLocalOnlineGateway")
                }
            } else if (dialogOnlineList.isEmpty()) {
                sendErrorInfo("checkGatewayList")
            } else {
                // Unlike showGatewaySelector, this dialog's close does nothing.
                val dialog = BottomChooseGatewayDialog(
                    ctx,
                    dialogOnlineList!!, true
                )
                dialog.setGatewayChooseListener(object : BottomChooseGatewayDialog.GatewayChooseListener {
                    override fun onClose() {
                    }

                    override fun onGatewayChosen(deviceId: String, deviceName: String) {
                        dialog.dismiss()
                        gatewayId = deviceId
                        if (isDeviceLocalOnline(gatewayId)) {
                            goNextStep(false)
                        } else {
                            sendErrorInfo("notLocalOnlineGateway")
                        }
                    }

                    override fun onCancel() {
                        // Cancelling here reports through grantLiveData instead of finishing the
                        // Activity.
                        grantLiveData.postValue(true)
                    }
                })
                dialog.show()
            }
        } else {
            // A preset gatewayId skips the list and dialog entirely and only needs to pass the
            // local-online check.
            if (isDeviceLocalOnline(gatewayId)) {
                goNextStep(false)
            } else {
                sendErrorInfo("notLocalOnlineGateway")
            }
        }
    }

    /**
     * 查询 bindingGatewayId 对应的网关信息，已被激活时发送错误信息，否则继续下一步
     */
    private fun checkGwBindingAndNavigate(
        context: Context
    ) {
        if (TextUtils.isEmpty(bindingGatewayId)) {
            return
        }
        // The !! is covered by the empty check above.
        ThingSktActivator.getCommonUseCase().getGatewayBrief(bindingGatewayId!!, object : IResultResponse<GatewayBriefBean> {
            override fun onSuccess(bean: GatewayBriefBean?) {
                // A brief that carries a devId means the device is already bound, so the flow
                // stops with an error.
                if (null != bean && !TextUtils.isEmpty(bean.getDevId())) {
                    sendErrorInfo("zigbee_sub_already_activated")
                } else {
                    // Observers receive null on matterDeviceLiveData as the signal to continue the
                    // Zigbee flow.
                    matterDeviceLive.postValue(null)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // Network failures go to NetworkErrorHandler with the context instead of
                // errorFlow, so errorFlow2 collectors do not see them.
                NetworkErrorHandler.handleError(context, errorCode, errorMessage)
            }
        })
    }

    /**
     * Used for products whose access type is not 0. It reads two Boolean flags from the found
     * service's option map: isActivator continues pairing, and isShare treats the device as shared
     * and fetches a token. A null map or a discovery error emits "discoverService".
     */
    private fun discoverService(ctx: Context) {
        logInfo("step ---- discoverService", TAG)
        ThingActivatorCoreKit.getMatterOperate().discoverService(
            qrCodePayload,
            timeOut,
            object : IDiscoveryServiceListener {
                override fun onServiceFound(optionMap: MutableMap<String, Any>?) {
                    logTrace("onServiceFound : $optionMap")
                    if (optionMap == null) {
                        sendErrorInfo("discoverService")
                        return
                    }
                    (optionMap["isActivator"] as Boolean?)?.let {
                        if (it) {
                            ThingActivatorEventPointsUploadKit.getInstance().uploadMatterEvent(1, "discover", -1, 0, -1, null)
                            // This mirrors the first-party branch in checkThingMatterDevice: BLE
                            // pairs, while on-network is rejected under a scan code or else
                            // fetches a token.
                            when {
                                supportsCapability(DiscoveryCapability.BLE) -> {
                                    logInfo("is third ble device", TAG)
                                    pairMatterDevice(ctx, qrCodePayload)
                                }

                                supportsCapability(DiscoveryCapability.ON_NETWORK) -> {
                                    if (hasScanCode()) {
                                        sendErrorInfo("gatewayNotSupportThisTypeDevice")
                                        return
                                    }
                                    logInfo("is third on_network device", TAG)
                                    gatewayType = "threadGateway"
                                    goNextStep(true)
                                }
                            }
                            // Once isActivator is true, isShare is never examined, even if neither
                            // capability matched.
                            return
                        }
                    }

                    (optionMap["isShare"] as Boolean?)?.let {
                        if (it) { //分享设备
                            ThingActivatorEventPointsUploadKit.getInstance().uploadMatterEvent(1, "discover", -1, 1, -1, null)
                            logInfo("is share device", TAG)
                            // A shared device is not paired here; goNextStep only fetches a token
                            // and posts matterDevice.
                            gatewayType = "matter_share"
                            goNextStep(true)
                            return
                        }
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .uploadMatterEvent(0, "discover", -1, -1, -1, errorCode)
                    sendErrorInfo("discoverService")
                }
            })
    }

    /**
     * Starts the Zigbee sub-device flow after sending the "zigbee_qrcode" config event. It needs
     * at least one online install-code gateway.
     */
    fun activateZigbeeSub(ctx: Context) {
        ThingConfigEventSender.sendConfigEvent("zigbee_qrcode")
        val gatewayList = getZigbeeGatewayList()
        if (gatewayList.isEmpty() || allGatewaysOffline(gatewayList)) { //没有网关，或者网关都不在线
            sendErrorInfo("zigbee_no_available_gateway")
            return
        }

        when {
            // A single gateway or a preset gatewayId skips the selector. The first list entry is
            // only used when no id was preset. Example: three gateways and no preset id open the
            // selector.
            gatewayList.size == 1 || !TextUtils.isEmpty(gatewayId) -> {
                if (TextUtils.isEmpty(gatewayId)) {
                    gatewayId = gatewayList.first().devId
                }
                checkGwBindingAndNavigate(ctx)
            }

            gatewayList.size > 1 -> {
                showGatewaySelector(ctx, gatewayList) {
                    gatewayId = it
                    checkGwBindingAndNavigate(ctx)
                }
            }
        }
    }

    private fun allGatewaysOffline(gatewayList: List<DeviceGatewayBean>): Boolean {
        // Returns false as soon as one gateway is online and true for an empty list.
        gatewayList.forEach {
            if (it.isOnline) { //只要有一个在线就放行
                return false
            }
        }
        return true
    }

    private fun hasZigbeeInstallCode(item: DeviceBean): Boolean {
        // A device without biz properties counts as not needing an install code.
        return item.getDeviceBizPropBean()?.isZigbeeInstallCode ?: false
    }

    /**
     * 获取支持zigbee子设备的网关列表，在线网关排在前面
     */
    fun getZigbeeGatewayList(): MutableList<DeviceGatewayBean> {
        // 过滤zigbee gw列表
        val list =
            ThingSktActivator.getCommonBiz().getHomeDeviceList(ThingSktActivator.getCommonBiz().getCurrentHomeId())
        // onlineList doubles as the result. Only gateways that have configured Zigbee and need an
        // install code are kept, and offline ones are appended after the online ones. Both groups
        // keep the home list order.
        val onlineList = mutableListOf<DeviceGatewayBean>()
        val offlineList = mutableListOf<DeviceGatewayBean>()
        list.forEach { item ->
            // 是否配置过 zigbee
            if (item.hasConfigZigbee()) {
                //需要zigbee installcode的网关
                if (hasZigbeeInstallCode(item)) {
                    val bean = DeviceGatewayBean()
                    bean.setDevId(item.getDevId())
                    bean.setOnline(item.getIsOnline())
                    bean.setDevName(item.getName())
                    if (item.getIsOnline()) {
                        onlineList.add(bean)
                    } else {
                        offlineList.add(bean)
                    }
                }
            }
        }
        if (offlineList.size > 0) {
            onlineList.addAll(offlineList)
        }
        return onlineList
    }

    //判断智能协同网关是否在线
    fun isThreadGatewayOnline(gatewayId :String?):Boolean{

        // True only when the id resolves to a known device that is a Thread gateway and is locally
        // online. A non-Thread device turns takeIf into null, which yields false.
        if(TextUtils.isEmpty(gatewayId)){
            return false
        }
        val device = ThingSktActivator.getCommonBiz().getDeviceBean(gatewayId!!)?:return false
        return device.isLocalOnline.takeIf { device.isThreadGwDev }?:false
    }

    fun isCancelSuppressed():Boolean{
        return this.cancelSuppressed
    }

    /**
     * 发送错误信息
     * @param errorCode String
     */
    fun sendErrorInfo(errorCode: String) {
        // The error key is emitted from viewModelScope, so this can be called from any SDK
        // callback.
        logError("errorcode = $errorCode", TAG)
        viewModelScope.launch {
            errorFlow.emit(errorCode)
        }
    }

    /**
     * Module types 101 and 102 match the ids used in the permission list; other modules are
     * ignored.
     */
    override fun onHardwareModuleStateChanged(state: HardwareModuleState) {
        val bleState = state.getModuleType()
        val isAvailable = state is HardwareModuleState.Available
        logDebug(
            "onHardwareModuleStateChanged : moduleType = $bleState , isGrant = $isAvailable",
            TAG
        )
        // 101 蓝牙权限，102 位置权限
        if (state.getModuleType() !in listOf(
                101,
                102
            )
        ) {
            return
        }
        when (state.getModuleType()) {
            101 -> {
                if (bleGranted != isAvailable) {
                    // Since the stored flag differs from isAvailable, negating it yields the new
                    // state. Example: bleGranted false with Available for 101 emits a list without
                    // the Bluetooth entry.
                    sendPermissionChanged(!bleGranted, locationGranted)
                }
            }

            102 -> {
                if (locationGranted != isAvailable) {
                    sendPermissionChanged(bleGranted, !locationGranted)
                }
            }
        }
    }

    fun setCancelSuppressed(cancelSuppressed: Boolean){
        this.cancelSuppressed = cancelSuppressed
    }

    fun stopAllAction() {
        logTrace("step ---- stopAllAction")
        // Skipping the cancel keeps an ongoing activation alive when the flag is set through
        // setCancelSuppressed.
        if (cancelSuppressed) return
        ThingActivatorCoreKit.getMatterOperate().cancelActivator()
    }

    /**
     * Re-reads grant states from the system and always emits a fresh permission list. The
     * Bluetooth state is only refreshed for BLE-capable payloads; otherwise the old flag stays,
     * which sendPermissionChanged ignores for such payloads. The capability query here may also
     * fill the cached capability.
     */
    fun refreshPermissions(ctx: Context) {
        if (supportsCapability(DiscoveryCapability.BLE)) {
            bleGranted =
                AutoScanActivatorHelper.getBluetoothState(ctx) is HardwareModuleState.Available
        }
        locationGranted =
            AutoScanActivatorHelper.getLocationState(ctx) is HardwareModuleState.Available
        sendPermissionChanged(bleGranted, locationGranted)
    }

    /**
     * 当前设备检查数据
     * @param ctx Context
     */
    fun checkThingMatterDevice(ctx: Context) {
        logInfo("step ---- checkThingMatterDevice", TAG)
        // Throws if qrCodePayload is null, so it must be set before this call.
        val devId = qrCodePayload!!.devId
        var result = ""
        // A payload carrying devId sends {"devId": id} as JSON with flag 1; otherwise an empty
        // string and flag 0 are sent.
        if (!devId.isNullOrEmpty()) {
            val deviceBizProp = HashMap<String, String>()
            deviceBizProp["devId"] = devId
            result = JSON.toJSONString(deviceBizProp)
        }
        ThingActivatorCoreKit.getMatterOperate().checkThingMatterDevice(
            qrCodePayload?.productId,
            qrCodePayload?.vendorId,
            if (!devId.isNullOrEmpty()) {
                1
            } else {
                0
            },
            result,
            object : IThingResultCallback<MatterProductInfoBean> {
                override fun onSuccess(productInfo: MatterProductInfoBean?) {
                    if (productInfo == null) {
                        logError("MatterProductInfoBean is null", TAG)
                        return
                    }
                    // Access type 0 takes the direct pairing path; any other value is treated as
                    // third party and goes through discoverService first.
                    if (productInfo.getAccessType() == 0) {
                        // The third argument of the "check" event is 0 on this branch and 1 on the
                        // third-party branch.
                        ThingActivatorEventPointsUploadKit.getInstance().uploadMatterEvent(1, "check", 0, -1, -1, null)
                        when {
                            supportsCapability(DiscoveryCapability.BLE) -> {
                                logInfo("is thing ble device", TAG)
                                pairMatterDevice(ctx, qrCodePayload)
                            }

                            supportsCapability(DiscoveryCapability.ON_NETWORK) -> {
                                if (hasScanCode()) {
                                    sendErrorInfo("gatewayNotSupportThisTypeDevice")
                                    return
                                }
                                gatewayType = "threadGateway"
                                logInfo("is thing ${gatewayType} device", TAG)
                            goNextStep(true)
                            }
                        }
                    } else {
                        logInfo("is third part device ", TAG)
                        ThingActivatorEventPointsUploadKit.getInstance().uploadMatterEvent(1, "check", 1, -1, -1, null)
                        discoverService(ctx)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    logWarning("checkThingMatterDevice ---- onError = $errorCode")
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .uploadMatterEvent(0, "check", -1, -1, -1, errorCode)
                    // Only MATTER_PID_NOT_EXIST and NOT_SUPPORT_MULTI_FABRIC are forwarded
                    // verbatim; empty or other codes become "checkThingMatterDevice".
                    if (TextUtils.isEmpty(errorCode)) {
                        sendErrorInfo("checkThingMatterDevice")
                    } else if (errorCode == "MATTER_PID_NOT_EXIST"){
                        sendErrorInfo("MATTER_PID_NOT_EXIST")
                    } else if (errorCode == "NOT_SUPPORT_MULTI_FABRIC"){
                        sendErrorInfo("NOT_SUPPORT_MULTI_FABRIC")
                    } else {
                        sendErrorInfo("checkThingMatterDevice")
                    }
                }
            })
    }



}
