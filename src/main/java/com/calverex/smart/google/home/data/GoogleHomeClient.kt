/*
 * Wraps a HomeClient so callers receive device lists and permission state as StateFlows.
 * getAllDevices maps each emitted batch of HomeDevice objects through processDevice. processDevice
 * picks the first matching DeviceTypeMode, drops anything not fully supported, reuses or builds a
 * BaseDeviceControl cached in deviceControlMap, and wraps the result in a DeviceModel. Failures in
 * the device flow are logged and replayed through errorFlow rather than thrown to the collector.
 * The permission methods call homeClient directly.
 */
package com.calverex.smart.google.home.data

import androidx.activity.result.ActivityResultCaller
import com.google.home.ConnectivityState
import com.google.home.Home
import com.google.home.HomeClient
import com.google.home.HomeConfig
import com.google.home.HomeDevice
import com.google.home.PermissionsResultStatus
import com.google.home.PermissionsState
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.google.home.api.GHAPermissionsResult
import com.calverex.smart.google.home.api.GHAPermissionsResultStatus
import com.calverex.smart.google.home.api.bean.GHAHomeDevice
import com.calverex.smart.google.home.data.devicecontrol.BaseDeviceControl
import com.calverex.smart.google.home.data.devicecontrol.DeviceControlContext
import com.calverex.smart.google.home.data.devicecontrol.DeviceModel
import com.calverex.smart.google.home.data.devtype.DeviceTypeMode
import com.calverex.smart.google.home.data.devtype.light.LightTypeMode
import com.calverex.smart.google.home.data.devtype.outlet.OutletTypeMode
import com.calverex.smart.google.home.data.devtype.switchtype.SwitchTypeMode
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.s
import kotlinx.coroutines.flow.stateIn

class GoogleHomeClient(private val coroutineContext: CoroutineContext) {
    /**
     * One cached pool backs the device-control scopes, flowOn and both stateIn scopes; it creates
     * threads on demand and reuses idle ones.
     */
    private val dispatcher: CoroutineDispatcher = Executors.newCachedThreadPool().asCoroutineDispatcher()
    /**
     * Keeps the last ten caught exceptions for any later subscriber; with no subscribers, older
     * entries beyond ten are dropped instead of suspending emit.
     */
    private val errorFlow = MutableSharedFlow<Exception>(replay = 10)
    private val errors: SharedFlow<Exception> = errorFlow

    /**
     * Built on first access, so MicroContext must already hold the application by the time any
     * method below runs.
     */
    private val homeClient: HomeClient by lazy {
        Home.a(
            MicroContext.getApplication(),
            HomeConfig(
                coroutineContext = Executors.newCachedThreadPool().asCoroutineDispatcher(),
                factoryRegistry = traitsAndTypesRegistry(),
            )
        )
    }

    /**
     * processDevice keeps only the first result of getSupportedDeviceTypes, which is given this
     * list in this order, so the order of entries decides which mode a device gets.
     */
    private val deviceTypeModeList: ArrayList<DeviceTypeMode> by lazy {
        arrayListOf<DeviceTypeMode>(
            SwitchTypeMode,
            OutletTypeMode,
            LightTypeMode
        )
    }

    /**
     * Keyed by device.d(), so a control built once is reused by later emissions of getAllDevices;
     * nothing in this class removes entries.
     */
    private val deviceControlMap = HashMap<String, BaseDeviceControl>()

    /**
     * Catch only sees failures from upstream of it; after logging and emitting to errorFlow the
     * flow completes instead of retrying.
     */
    private fun <T> handleErrors(flow: Flow<T>) = flow.catch { exception ->
        L.e(TAG, "Caught exception that will be displayed to user: ${exception.stackTraceToString()}")
        errorFlow.emit(exception as Exception)
    }

    // 提取设备创建控制的功能
    private suspend fun createDeviceControl(device: HomeDevice, deviceTypes: DeviceTypeMode): Pair<GHAHomeDevice?, BaseDeviceControl>? {
        // This context is built on every call, even when a cached control is reused and the
        // context is then left unused.
        val deviceControlContext = DeviceControlContext(
            homeClient = homeClient,
            device = device,
            coroutineScope = CoroutineScope(coroutineContext + dispatcher),
            ioDispatcher = dispatcher,
            devTypes = deviceTypes.types(),
        )
        L.i(TAG, "getAllDevices -> createDeviceControl")
        try {
            // 复用或创建设备控制实例
        var deviceControl = deviceControlMap[device.d()]
            if (null == deviceControl){
                deviceControl = deviceTypes.getDeviceControlInstance(deviceControlContext)
                deviceControlMap[device.d()] = deviceControl
                L.i(TAG, "getAllDevices -> new :deviceControl")
            }

        val deviceTraits = deviceControl.getTraits()
        L.i(TAG, "getAllDevices -> deviceTraits: ${deviceTraits}")

            // 构建设备信息
        // The bean's fields: id, name, icon (no category), group (none), room, type and online;
        // it has no field for the vendor.
        val devinfo = GHAHomeDevice(
            device.d(),
            device.name,
            "",
            null,
            device.f(),
            deviceTypes.getType(),
                deviceControl.getConnectivity().value.toConnectivityState() == ConnectivityState.ONLINE
        )

        // Traits are attached after construction; processDevice drops the device when this list is
        // known to be empty.
        devinfo.deviceTraits = deviceTraits


            L.i(TAG, "getAllDevices -> devinfo: ${devinfo}")
            // The online flag in this bean is a snapshot of getConnectivity().value taken when the
            // bean was built, and nothing here updates it later.
            return Pair(devinfo, deviceControl)
        } catch (e: Exception) {
            // The failure is logged and the device skipped so one bad device does not empty the
            // whole list; a control created above may already sit in deviceControlMap.
            L.e(TAG, "Error creating device control: ${e.message}")
            return null
        }
    }

    // 提取 DeviceModel 创建的功能
    private fun createDeviceModel(
        device: HomeDevice,
        deviceTypes: DeviceTypeMode,
        devinfo: GHAHomeDevice?,
        deviceControl: BaseDeviceControl
    ): DeviceModel {
        // A null devinfo falls back to a default GHAHomeDevice; the current caller always passes
        // the non-null bean from createDeviceControl.
        val model = DeviceModel(
            id = device.d(),
            name = device.name,
            deviceTypes,
            devinfo ?: GHAHomeDevice(),
            deviceControl
        )

        L.i(TAG, "Created DeviceModel: ${model.devInfo}")
        return model
    }

    // 处理单个设备的功能
    private suspend fun processDevice(device: HomeDevice): DeviceModel? {
        L.i(TAG, "getAllDevices --> dev name -> ${device.name}")
        // Returns null when no mode in deviceTypeModeList matches the device.
        val deviceTypes = DeviceTypeMode.getSupportedDeviceTypes(device, deviceTypeModeList).firstOrNull() ?: return null
        L.i(TAG, "getAllDevices -> deviceTypes: ${deviceTypes.getType()}")

        // The null check on d() guards the value later used as the map key and passed into the
        // bean.
        if (deviceTypes.supportLevel != DeviceTypeMode.SupportLevel.FULLY_SUPPORTED || device.d() == null) {
            L.i(TAG, "getAllDevices -> no supportLevel")
            return null
        }

        val (devInfo, deviceControl) = createDeviceControl(device, deviceTypes) ?: return null
        // A null devInfo or null trait list passes this check; only a known-empty trait list drops
        // the device.
        if (devInfo?.deviceTraits?.isEmpty() == true) {
            return null
        }

        return createDeviceModel(device, deviceTypes, devInfo, deviceControl)
    }

    /**
     * Each call builds a new StateFlow with its own upstream; null means no list has arrived yet,
     * distinct from an empty list, and WhileSubscribed() stops the upstream once the last
     * subscriber leaves.
     */
    fun getAllDevices(): StateFlow<List<DeviceModel>?> {
        // Every emission reprocesses all devices. Example: A offline and B online give keys true
        // and false; false sorts first, so B comes before A, and the stable sort keeps input order
        // among ties.
        return handleErrors(homeClient.a()
            .map { devices ->
                devices.mapNotNull { device ->
                    processDevice(device)
                }.sortedWith(compareBy { !it.devInfo.isConnected() })
            })
            .flowOn(dispatcher)
            .stateIn(
                scope = CoroutineScope(coroutineContext + dispatcher),
                started = SharingStarted.WhileSubscribed(),
                initialValue = null
            )
    }

    fun getPermissionsState(): StateFlow<PermissionsState?> {
        // Uses the same null start and WhileSubscribed sharing as getAllDevices but without
        // handleErrors, so a failure here is not routed to errorFlow.
        return homeClient.c().s().stateIn(
            scope = CoroutineScope(coroutineContext + dispatcher),
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )
    }

    fun registerPermissionsLauncher(permissionsLauncher: ActivityResultCaller) {
        // The caller is passed straight to homeClient.b; this class does not store it.
        homeClient.b(permissionsLauncher)
    }


    suspend fun requestPermissions(): GHAPermissionsResult {
        val result = homeClient.d(true)

        // The when has no else branch, so it covers all three PermissionsResultStatus values, each
        // mapped one-to-one.
        val status = when(result.b()) {
            PermissionsResultStatus.SUCCESS -> GHAPermissionsResultStatus.SUCCESS
            PermissionsResultStatus.CANCELLED -> GHAPermissionsResultStatus.CANCELLED
            PermissionsResultStatus.ERROR -> GHAPermissionsResultStatus.ERROR
        }
        L.i(TAG,  " requestPermissions ->${result.b()}, result.errorMessage:${result.a()} " )
        // result.a() is passed on unchanged; it is the same value logged above as errorMessage.
        return GHAPermissionsResult(status, result.a())
    }
    companion object {
        private const val TAG = "GoogleHomeClient"
    }
}
