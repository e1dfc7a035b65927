package com.calverex.smart.activator.core.kit.devicecore

import androidx.annotation.RequiresApi
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.matter.activator.IMatterActivator
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.d
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.IThingBleOperator
import com.calverex.smart.android.blemesh.api.IThingBlueMeshClient
import com.calverex.smart.android.blemesh.api.IThingBlueMeshConfig
import com.calverex.smart.android.blemesh.api.IThingSigMeshClient
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.home.sdk.api.IActivator
import com.calverex.smart.home.sdk.api.IThingDeviceActivator
import com.calverex.smart.sdk.api.IMultiModeActivator
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingBlueMeshPlugin
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingDeviceListManager
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

object ThingActivatorDeviceCoreKit {

    /**
     * Each plugin is looked up on first use only, then the same service reference is reused for
     * every later call.
     */
    private val iThingActivator by lazy {
        PluginManager.service<IThingDeviceActivatorPlugin>(IThingDeviceActivatorPlugin::class.java)
    }

    private val mBlePlugin by lazy {
        PluginManager.service<IThingBlePlugin>(IThingBlePlugin::class.java)
    }

    private val mBlueMeshPlugin by lazy {
        PluginManager.service<IThingBlueMeshPlugin>(IThingBlueMeshPlugin::class.java)
    }

    private val mDevicePlugin by lazy {
        PluginManager.service<IThingDevicePlugin>(IThingDevicePlugin::class.java)
    }

    /** The device list manager: a device read from the cloud by its id (queryDev). */
    val deviceInstanceManager: IThingDeviceListManager
        get() = mDevicePlugin.fenriRaDeviceInstance

    /** A device's operations (its removal and commands) by its id. */
    fun newDeviceInstance(devId: String): IThingDevice? = mDevicePlugin.newDeviceInstance(devId)

    /** The device list: a device held in the home's data by its id (getDev). */
    val dataInstance: IThingDeviceListManager
        get() = mDevicePlugin.fenriRaDeviceInstance

    private val mMatterPlugin by lazy {
        PluginManager.service<IThingMatterDevicePlugin>(IThingMatterDevicePlugin::class.java)
    }

    private val mUserAggregationPlugin by lazy {
        PluginManager.service<IThingUserAggregationPlugin>(
            IThingUserAggregationPlugin::class.java
        )
    }

    /**
     * 激活zigBee子设备设备,采用老配网方式;
     *
     * @param scanDeviceList 扫描设备数据集合
     * @param callback       激活配网回调函数
     */
    fun activateZigBeeSubDevices(
        scanDeviceList: List<ThingActivatorScanDeviceBean>,
        callback: IResultCallback
    ) {
        // An empty list returns at once without calling the callback, so a caller waiting on it
        // gets no result.
        if (scanDeviceList.isEmpty()) {
            d("scanDeviceList is null")
            return
        }
        for (thingActivatorDeviceBean in scanDeviceList) {
            // Beans that cannot be converted are skipped, and the loop goes on with the next one.
            val thingDiscoverDeviceData = ScanRealDeviceDataDisposeOperator
                .convertToDiscoverDeviceData(thingActivatorDeviceBean) ?: continue
            val multiModeBean = MultiModeActivatorBean()
            // A converted entry without scanDeviceBean is skipped, and the loop goes on with the
            // next one.
            if (thingDiscoverDeviceData.scanDeviceBean == null) {
                d("scanDevicebean is null")
                continue
            }
            // The null check above makes these non-null assertions hold, since nothing runs
            // between the check and these reads.
            multiModeBean.uuid = thingDiscoverDeviceData.scanDeviceBean!!.uuid
            multiModeBean.address = thingDiscoverDeviceData.scanDeviceBean!!.address
            multiModeBean.deviceType = thingDiscoverDeviceData.scanDeviceBean!!.deviceType
            // Each device gets a 10000 ms timeout, counted per device activation and not for the
            // whole list.
            multiModeBean.timeout = 10000L
            // 设备激活
            activator.newMultiModeActivator()
                .changeZigBeeSubToOldModel(multiModeBean, callback)
        }
    }

    /**
     * 配网模块
     *
     * @return IActivator 配网入口
     */
    val activator: IActivator
        get() = iThingActivator.activator

    /** The pairing module under the short name that the multi-mode use case calls. */
    fun get(): IActivator = activator

    /** The multi-mode activator, which asks a found device for the Wi-Fi networks it hears. */
    val deviceCoreManager: IMultiModeActivator
        get() = activator.newMultiModeActivator()

    /**
     * 设备激活插件
     *
     * @return IThingDeviceActivator 设备激活插件
     */
    val activatorInstance: IThingDeviceActivator
        get() = iThingActivator.activatorInstance

    /**
     * 低功耗蓝牙组件
     *
     * @return IThingBleManager 低功耗蓝牙管理
     */
    val thingBleManager: IThingBleManager
        get() = mBlePlugin.thingBleManager

    /**
     *低功耗蓝牙操作类
     *
     * @return IThingBleOperator 蓝牙操作
     */
    val thingBleOperator: IThingBleOperator
        get() = mBlePlugin.thingBleOperator

    /** The Bluetooth operator under the name the QR code and Beacon use cases call. */
    fun getBleOperator(): IThingBleOperator = thingBleOperator

    /**
     * 设备蓝牙mesh组件
     *
     * @return IThingBlueMeshClient 设备蓝牙
     */
    val thingBlueMeshClient: IThingBlueMeshClient
        get() = mBlueMeshPlugin.thingBlueMeshClient

    /**
     * 设备蓝牙mesh组件配置类
     *
     * @return IThingBlueMeshConfig 设备蓝牙mesh配置类
     */
    val thingBlueMeshConfig: IThingBlueMeshConfig
        get() = mBlueMeshPlugin.thingBlueMeshConfig

    /** The mesh pairing part under the name the mesh gateway use case calls. */
    fun getBlueMeshConfig(): IThingBlueMeshConfig = thingBlueMeshConfig

    /**
     * 获取通用服务配置
     */
    fun fetchCommonConfig(callback: ICommonConfigCallback) {
        // The callback is passed straight to the user aggregation plugin, and this method adds no
        // handling of its own.
        mUserAggregationPlugin.userCommonManager.getCommonServices(callback)
    }

    /**
     * 设备插件
     *
     * @return IThingDeviceListManager 设备列表管理器
     */
    val fenriRaDeviceInstance: IThingDeviceListManager
        get() = mDevicePlugin.fenriRaDeviceInstance

    /**
     * Matter 设备配网实例，可能为空
     */
    @get:RequiresApi
    val matterDevActivatorInstance: IMatterActivator?
        get() = mMatterPlugin.matterDevActivatorInstance

    /** The Matter activator, as the pairing chain's Matter use case asks for it; may be null. */
    fun getMatterActivator(): IMatterActivator? = mMatterPlugin?.matterDevActivatorInstance

    /**
     * 获取 sig mesh client
     */
    val thingSigMeshClient: IThingSigMeshClient
        get() = mBlueMeshPlugin.thingSigMeshClient

    /**
     * 创建Device实例对象
     *
     * @param devId 设备ID
     * @return IThingDevice 设备实例
     */
    fun createDeviceInstance(devId: String): IThingDevice {
        // Each call creates a new device instance from the device plugin, even when devId is the
        // same.
        return mDevicePlugin.newDeviceInstance(devId)
    }

    /**
     * 查询域名
     * @param bizCode 业务码
     * @param bizKey 国家码或者域名
     * @param callback 获取域名回调
     */
    fun queryDomain(bizCode: String, bizKey: String, callback: IQurryDomainCallback) {
        // Both keys and the callback go unchanged to the domain manager, and this method does no
        // checking of its own.
        mUserAggregationPlugin.userDomainManager
            .queryDomainByBizCodeAndKey(
                bizCode,
                bizKey, callback
            )
    }
}
