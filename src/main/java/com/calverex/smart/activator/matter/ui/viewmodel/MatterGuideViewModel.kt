/*
 * Runs a Matter pairing guide: it tracks three hardware permissions, connects to a device from a
 * setup payload, picks an activation mode from the connect result and reports progress through
 * LiveData and shared flows. The flow is connectDevice, then the connect callbacks, then
 * runDiscovery, then goNextStep. goNextStep first fetches a token, then either posts the mode
 * string for the screen or starts an activation run itself. setupPayload must be assigned before
 * connectDevice, and when a network list is shown, wifiShown must be true before runDiscovery can
 * pass its gate. Every failure ends in postError, which emits a plain code on errorFlow.
 */
package com.calverex.smart.activator.matter.ui.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ActiveStateEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.inter.IThingMatterOperate
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingMatterThirdPartDeviceActiveExt
import com.calverex.smart.activator.core.kit.utils.a
import com.calverex.smart.activator.core.kit.utils.c
import com.calverex.smart.activator.core.kit.utils.e
import com.calverex.smart.activator.core.kit.utils.f
import com.calverex.smart.activator.core.kit.utils.h
import com.calverex.smart.activator.matter.ui.R
import com.calverex.smart.activator.matter.ui.adapter.PermissionDisplayInfo
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.smart.sdk.api.IThingMatterSupportIntentCallback
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The public vars act as shared state between steps; values set by the screen (homeId, wifiSsid,
 * selectedGatewayId, setupPayload) are read later by startMatterSupportShare.
 */
class MatterGuideViewModel(application: Application): AndroidViewModel(application),
    HardwareModuleStateListener {

    private val TAG = "MatterGuideViewModel"

    /**
     * The three flags start false, so any snapshot sent before checkPermissions runs lists every
     * permission as missing.
     */
    private var bluetoothGranted = false
    private var locationGranted = false
    private var nearbyDevicesGranted = false

    /**
     * replay = 5 lets a collector that subscribes late still get the recent lists; each list is a
     * full snapshot, so the newest one is the current state and an empty list means nothing is
     * missing.
     */
    private val _permissionChanged: MutableSharedFlow<List<PermissionDisplayInfo>> =
        MutableSharedFlow(replay = 5)
    val permissionFlow: MutableSharedFlow<List<PermissionDisplayInfo>> = _permissionChanged

    /**
     * replay = 1 hands the latest error code to a collector that subscribes after the failure;
     * equal codes emitted twice arrive twice, because a shared flow does not drop duplicates.
     */
    private val _errorChanged: MutableSharedFlow<String> = MutableSharedFlow(replay = 1)
    val errorFlow: MutableSharedFlow<String> = _errorChanged

    /**
     * Carries activeMode when goNextStep does not start activation itself; showGatewayList and
     * runDiscovery set the mode before calling goNextStep.
     */
    private val _nextStepLiveData: MutableLiveData<String> = MutableLiveData()
    val nextStep: MutableLiveData<String> = _nextStepLiveData

    /**
     * Set to true only for a BLE Thread result with an empty gwId, and in that case no next step
     * is posted.
     */
    private val _gatewayMissingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val gatewayMissing: MutableLiveData<Boolean> = _gatewayMissingLiveData

    /**
     * The pair is true with a filtered network list from onConnected, or false with a null list
     * from onFound when the device is not flagged isThingMatter.
     */
    private val _wifiListLiveData: MutableLiveData<Pair<Boolean, MutableList<WiFiScanResult>?>> =
        MutableLiveData()
    val wifiScanResults: MutableLiveData<Pair<Boolean, MutableList<WiFiScanResult>?>> =
        _wifiListLiveData

    /**
     * Posted true on every onFound call, before the device type is checked.
     */
    private val _startWifiLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val discovering: MutableLiveData<Boolean> = _startWifiLiveData

    /**
     * The callback supplied with each request is stored in matterSupportCallback before the
     * request is posted.
     */
    private val _intentSenderLiveData: MutableLiveData<IntentSenderRequest> = MutableLiveData()
    val intentSenderRequest: MutableLiveData<IntentSenderRequest> = _intentSenderLiveData

    var homeId: String? = null
    var wifiSsid: String? = null
    var wifiPassword: String? = null
    /**
     * While isGatewayListShown is true, runDiscovery returns early until this is true. Only
     * onConnected calls runDiscovery in this class, so after setting this flag the caller has to
     * call runDiscovery again.
     */
    var wifiShown = false

    var isGatewayListShown = false
    var threadDatasetKey: String? = null
    var selectedGatewayId: String? = null

    var authToken: String? = null

    /**
     * connectDevice returns without connecting while this is null.
     */
    var setupPayload: SetupPayload? = null
    private var activeManager: IThingActiveManager? = null
    var activatedDevice: DeviceBean? = null
    var connectResult: ConnectResult? = null
    var activeMode: String? = null

    var stepEnabled = true
    var isActive = false

    /**
     * 60 * 1000 = 60000, handed to the connect builder's setTimeout.
     */
    private val connectTimeout = 60 * 1000L

    /**
     * Starts true. onFound sets it to false for a device not flagged isThingMatter and to true for
     * one that is, except for ON_NETWORK devices, which leave it unchanged.
     */
    var isReady = true

    var matterSupportCallback: IThingMatterSupportIntentCallback? = null

    /**
     * threadSub is set first, so the mode is already in place when either success path reaches
     * goNextStep.
     */
    fun showGatewayList(context: Context) {
        e("step ---- showGatewayList", TAG)
        activeMode = "threadSub"
        // The first callback stores the id it receives as selectedGatewayId and advances. The
        // second advances only for code 3054 while isBleThreadSub holds, and posts any other code.
        // The third posts cancel.
        com.calverex.smart.activator.ui.kit.utils.a(
            context, { id ->
                selectedGatewayId = id
                goNextStep()
            }, { code ->
                if (code == "3054" && isBleThreadSub()) {
                    h("3054 && isBleThreadSub")
                    goNextStep()
                } else {
                    postError(code)
                }
            }, {
                postError("cancel")
            }
        )
    }

    fun stopAllAction() {
        f("step ---- stopAllAction")
        ThingActivatorCoreKit.getMatterOperateManager().cancelActivator()
        // activeManager stays null until startMatterSupportShare has run, so the ?. call skips it
        // before then.
        activeManager?.stopActive()
    }

    /**
     * A module counts as granted only when its state is HardwareModuleState.Available; all three
     * are read again and one snapshot is emitted, even if nothing changed.
     */
    fun checkPermissions(context: Context) {
        nearbyDevicesGranted = AutoScanActivatorHelper.d(context) is HardwareModuleState.Available
        bluetoothGranted = AutoScanActivatorHelper.h(context) is HardwareModuleState.Available
        locationGranted = AutoScanActivatorHelper.f(context) is HardwareModuleState.Available
        sendPermissionChanged()
    }

    fun connectDevice() {

        com.calverex.smart.activator.ui.kit.utils.b("step ---- connect ")

        if (setupPayload == null) {
            com.calverex.smart.activator.ui.kit.utils.a("setUpPayload is null")
            return
        }

        val matterOperateManager: IThingMatterOperate = ThingActivatorCoreKit.getMatterOperateManager()

        val connectDeviceBuilder = ConnectDeviceBuilder().apply {
            setSpaceId(SDKOperateManager.getCurrentHomeId())
            setSetupPayload(this@MatterGuideViewModel.setupPayload!!)
            setTimeout(connectTimeout)
            // The callback is stored before postValue, so an observer that reacts to
            // intentSenderRequest already finds it in matterSupportCallback.
            setMatterSupportIntent { result, callback ->
                matterSupportCallback = callback
                val request = IntentSenderRequest.Builder(result).build()
                _intentSenderLiveData.postValue(request)
            }
            setConnectCallback(object : IThingConnectDeviceCallback {
                override fun onConnected(connectResult: ConnectResult?) {
                    // A result without a discoveryType would fall into runDiscovery's else branch,
                    // so it is dropped here; connectResult keeps its old value and no error is
                    // posted.
                    if (connectResult == null || connectResult.discoveryType == null) {
                        c("onDiscovered discoveryResult == null !!!", TAG)
                        return
                    }

                    e("onConnected: -- $connectResult", TAG)

                    // Stored before routing, because runDiscovery and goNextStep read this field
                    // and not the parameter.
                    this@MatterGuideViewModel.connectResult = connectResult

                    if (connectResult.typeEnum != null && connectResult.typeEnum == MatterDeviceTypeEnum.ON_NETWORK) {
                        runDiscovery()
                    } else {
                        f("--- onMatterDeviceAvailableWiFiList : ${connectResult.wiFiScanResultList}")
                        // Entries with a null or empty ssid are removed; for example, three
                        // results where one ssid is blank give a list of two.
                        val list = connectResult.wiFiScanResultList.filter { !TextUtils.isEmpty(it.ssid) }.toMutableList()
                        // The list is posted only if onFound earlier marked the device as ready
                        // and needing the list. runDiscovery runs either way and stops at its
                        // wifiShown gate while the list is up.
                        if (isReady && isGatewayListShown) {
                            f("--- onMatterDeviceAvailableWiFiList : $list")
                            _wifiListLiveData.postValue(Pair(true, list))
                        }
                        runDiscovery()
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    // A null code becomes startDiscover, the same code runDiscovery posts for an
                    // unknown discovery type.
                    postError(errorCode ?: "startDiscover")
                }

                override fun onFound(isThingMatter: Boolean, deviceType: MatterDeviceTypeEnum?) {
                    com.calverex.smart.activator.ui.kit.utils.b("discoverDevice onFound: isThingMatter = $isThingMatter , deviceType = $deviceType")
                    _startWifiLiveData.postValue(true)
                    // ON_NETWORK returns here, so isReady and isGatewayListShown keep their
                    // previous values.
                    if (deviceType != null && deviceType == MatterDeviceTypeEnum.ON_NETWORK) {
                        return
                    }
                    if (isThingMatter) {
                        isReady = true
                        if (deviceType == MatterDeviceTypeEnum.WIFI) {
                            isGatewayListShown = true
                        }
                    } else {
                        // isReady = false stops onConnected from posting a list later, so this
                        // empty false-flagged pair is the only list sent for such a device.
                        isReady = false
                        isGatewayListShown = true
                        _wifiListLiveData.postValue(Pair(false, null))
                    }
                }
            })
        }

        matterOperateManager.connectDevice(connectDeviceBuilder)
    }

    /**
     * Maps discoveryType and typeEnum to a mode. For example, an MDNS result typed WIFI gives
     * matterWifiShare, an MDNS result of any type other than THREAD or WIFI gives threadGateway,
     * and a BLE result that is not THREAD gives matterWifi.
     */
    fun runDiscovery() {
        com.calverex.smart.activator.ui.kit.utils.b("discoverLogic")

        val result = connectResult
        if (result == null) {
            com.calverex.smart.activator.ui.kit.utils.a("discoverResult == null !!!")
            return
        }

        // The gate applies only when the network list is shown; without a list, routing goes ahead
        // straight away.
        if (isGatewayListShown && !wifiShown) {
            com.calverex.smart.activator.ui.kit.utils.b("current isWifiShow = $wifiShown")
            return
        }

        when (result.discoveryType) {
            ConnectResult.DiscoveryType.BLE -> {
                if (result.typeEnum == MatterDeviceTypeEnum.THREAD) {
                    e("discover --- is Thread sub type ", TAG)
                    // With no gwId there is no gateway to use, so the screen is told through
                    // gatewayMissing and the flow stops here.
                    if (!TextUtils.isEmpty(result.gwId)) {
                        activeMode = "threadSub"
                        goNextStep()
                    } else {
                        _gatewayMissingLiveData.postValue(true)
                    }
                } else {
                    e("discover --- is matterWifi type ", TAG)
                    activeMode = "matterWifi"
                    goNextStep()
                }
            }

            ConnectResult.DiscoveryType.MDNS -> {
                if (result.typeEnum == MatterDeviceTypeEnum.THREAD) {
                    e("discover share --- is Thread sub type ", TAG)
                    activeMode = "threadSubShare"
                    goNextStep()
                } else if (result.typeEnum == MatterDeviceTypeEnum.WIFI) {
                    e("discover share --- is matterWifi type ", TAG)
                    activeMode = "matterWifiShare"
                    goNextStep()
                } else {
                    e("discover --- is Thread gateway type ", TAG)
                    activeMode = "threadGateway"
                    goNextStep()
                }
            }

            else -> {
                postError("startDiscover")
            }
        }
    }

    /**
     * Nothing moves on until the token request succeeds. A failed request posts getToken, and
     * neither nextStep nor activation follows.
     */
    private fun goNextStep() {
        e("step --- goNextStep", TAG)
        fetchAuthToken {
            // When featureInfo.isConfigEnable(0) is true, activation starts here and nextStep is
            // never posted for this mode.
            if (connectResult?.featureInfo?.isConfigEnable(0) == true) {
                startMatterSupportShare()
            } else {
                _nextStepLiveData.postValue(activeMode)
            }
        }
    }

    /**
     * Returns false when connectResult or featureInfo is null, because null == true is false.
     */
    private fun isBleThreadSub() = connectResult?.featureInfo?.isFlagValueEnable(3) == true

    private fun startMatterSupportShare() {
        f("startMatterSupportShare")
        // Replaces any earlier manager, so stopAllAction stops only the latest run.
        activeManager = ThingActivatorCoreKit.getActiveManager().d()
        // The builder receives authToken, connectResult, setupPayload, homeId, wifiSsid and
        // selectedGatewayId as they stand now, so they must be set before goNextStep runs.
        val builder = ThingDeviceActiveBuilder().apply {
            G(ThingDeviceActiveModeEnum.MATTER)
            a0(SDKOperateManager.getCurrentHomeId())
            j0(authToken)
            I(connectResult)
            W(setupPayload)
            f0(homeId)
            Y(wifiSsid)
            Q(selectedGatewayId)
            i0(120)

            U(object : IThingMatterThirdPartDeviceActiveExt {
                override fun a(devId: String) {
                }

                override fun b(devId: String) {
                }

                override fun d(limitBean: ThingDeviceActiveLimitBean) {
                    com.calverex.smart.activator.core.kit.utils.h("matter support, onActiveLimited:$limitBean")
                }

                // The device is only stored in activatedDevice; no LiveData or flow is updated
                // here.
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    com.calverex.smart.activator.core.kit.utils.f("matter support, onActiveSuccess: ${deviceBean.devId}")
                    activatedDevice = deviceBean
                }

                override fun onDeviceAttestationFailed(
                    deviceControllerPtr: Long,
                    devicePtr: Long,
                    errorCode: Int,
                ) {
                    com.calverex.smart.activator.core.kit.utils.d("matter support, onDeviceAttestationFailed:$errorCode")
                    // Every attestation failure is answered with false, and the two pointers are
                    // handed back unchanged.
                    PluginManager.service(IThingMatterDevicePlugin::class.java).matterDevActivatorInstance.continueCommissioningDevice(
                        deviceControllerPtr, devicePtr, false
                    )
                }

                override fun f(stateEnum: ActiveStateEnum) {}

                override fun c(errorBean: ThingDeviceActiveErrorBean) {
                    com.calverex.smart.activator.core.kit.utils.d("matter support, onActiveError:${errorBean.id}, ${errorBean.errMsg}")
                    // The bean id is turned into a string so it travels on the same errorFlow as
                    // the other codes.
                    postError("${errorBean.id}")
                }
            })
        }

        activeManager?.b(builder)
    }

    /**
     * The continuation runs only after the token has been stored in authToken, so
     * startMatterSupportShare can read it. On error the continuation never runs.
     */
    private fun fetchAuthToken(onSuccess: () -> Unit) {
        val spaceId = SDKOperateManager.getCurrentHomeId()

        //获取Token
        ThingActivatorCoreKit.getCommonBizOpt().y0(spaceId, object : IResultResponse<String> {
            override fun onSuccess(token: String) {
                authToken = token
                onSuccess.invoke()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                postError("getToken")
            }

        })
    }

    fun postError(errorCode: String) {
        c("errorcode = $errorCode", TAG)
        // emit is a suspend function, so it is launched in viewModelScope; this lets callbacks
        // outside coroutines report errors, and pending emits are cancelled with the ViewModel.
        viewModelScope.launch {
            _errorChanged.emit(errorCode)
        }
    }

    /**
     * Returns false for a null or empty id, or when no bean comes back for it.
     */
    fun isThreadGatewayDevice(devId: String?): Boolean {
        if (TextUtils.isEmpty(devId)) return false
        val devBean = SDKOperateManager.h(devId!!) ?: return false
        return devBean.isThreadGwDev
    }

    /**
     * Module type codes 100, 101 and 102 match the codes used in sendPermissionChanged for
     * location, nearby devices and bluetooth. A change sets the flag to whether the new state is
     * Available, so a revoked permission appears in the missing list. Unknown codes are ignored.
     */
    override fun P(state: HardwareModuleState) {

        a("onHardwareModuleStateChanged : moduleType = ${state.a()} , isGrant = ${state is HardwareModuleState.Available}",TAG)

        val changed: Boolean

        // A snapshot is sent only on a real change; for example, a second Available for 101 while
        // nearbyDevicesGranted is already true emits nothing.
        if (state.a() == 101) {
            changed = nearbyDevicesGranted != (state is HardwareModuleState.Available)
            if (changed) {
                nearbyDevicesGranted = state is HardwareModuleState.Available
                sendPermissionChanged()
            }
            return
        }

        if (state.a() == 102) {
            changed = bluetoothGranted != (state is HardwareModuleState.Available)
            if (changed) {
                bluetoothGranted = state is HardwareModuleState.Available
                sendPermissionChanged()
            }
            return
        }

        if (state.a() == 100) {
            changed = locationGranted != (state is HardwareModuleState.Available)
            if (changed) {
                locationGranted = state is HardwareModuleState.Available
                sendPermissionChanged()
            }
        }
    }

    /**
     * Entries are listed in the order bluetooth 102, nearby devices 101, location 100, each with
     * two string resources. For example, with only location granted the list holds 102 then 101.
     */
    private fun sendPermissionChanged() {
        val results = mutableListOf<PermissionDisplayInfo>()
        if (!bluetoothGranted) {
            results.add(
                PermissionDisplayInfo(
                    102,
                    R.string.o,
                    R.string.d
                )
            )
        }

        if (!nearbyDevicesGranted) {
            results.add(
                PermissionDisplayInfo(
                    101,
                    R.string.n,
                    R.string.b
                )
            )
        }

        if (!locationGranted) {
            results.add(
                PermissionDisplayInfo(
                    100,
                    R.string.p,
                    R.string.c
                )
            )
        }

        // Launched for the same reason as postError: emit suspends and this method is called from
        // non-coroutine callbacks.
        viewModelScope.launch {
            _permissionChanged.emit(results)
        }
    }
}
