package com.calverex.smart.device.remove.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.device.remove.api.custom.AbsCustomUnbindService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDeviceSharePlugin
import com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.statapi.StatService

/**
 * What the device and group removal reaches: the home SDK's cache of the current home, the SDK's
 * plug-ins and the app's services, each looked up when asked for (null where none is registered).
 */
object DeviceCoreProxy {

    @JvmStatic
    fun getDeviceBean(devId: String): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)

    @JvmStatic
    fun getGroupBean(groupId: Long): GroupBean? = ThingHomeSdk.getDataInstance().getGroupBean(groupId)

    @JvmStatic
    fun getThingDevice(devId: String): IThingDevice? = ThingHomeSdk.newDeviceInstance(devId)

    @JvmStatic
    fun getBluetoothPlugin(): IThingBlePlugin? = PluginManager.service(IThingBlePlugin::class.java)

    @JvmStatic
    fun getDeviceShare(): IThingDeviceSharePlugin? = PluginManager.service(IThingDeviceSharePlugin::class.java)

    /** The device service tells its listeners (home, rooms, device list) of a dissolved group. */
    @JvmStatic
    fun getDeviceServiceListener(): OnDeviceServiceListener? = service<AbsDeviceService>(AbsDeviceService::class.java.name)

    /** The same device service, told of a removed device. */
    @JvmStatic
    fun getOnDeviceRemoveListener(): OnDeviceServiceListener? = getDeviceServiceListener()

    @JvmStatic
    fun getStatService(): StatService? = service(StatService::class.java.name)

    @JvmStatic
    fun getCustomUnbindService(): AbsCustomUnbindService? = service(AbsCustomUnbindService::class.java.name)

    @JvmStatic
    fun getAbsNetworkErrorHandlerService(): AbsNetworkErrorHandlerService? =
        service(AbsNetworkErrorHandlerService::class.java.name)

    private fun <T : com.calverex.smart.api.service.MicroService> service(name: String): T? =
        MicroServiceManager.getInstance().findService<T>(name)
}
