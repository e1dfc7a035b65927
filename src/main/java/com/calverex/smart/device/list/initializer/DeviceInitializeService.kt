package com.calverex.smart.device.list.initializer

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DeviceListController
import com.calverex.smart.device.list.api.DelegateDeviceListController
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.impl.DataToDeviceCardConvertImpl
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * Builds the device list's one config (the registry's AbsDeviceInitializeService). Each config
 * builder it gives wraps that same config, so a caller's setters change what the list reads.
 * The cards bind through its converter (DataToDeviceCardConvertImpl) and hand their taps to its
 * controller: a DelegateDeviceListController, whose DeviceListController the device list's
 * provider initializer replaces with one that holds the list's activity.
 */
@ThingService
class DeviceInitializeService : AbsDeviceInitializeService() {

    private val config: DeviceListConfig by lazy {
        DeviceListConfig.Builder()
            .setDeviceRemoveApi(DeviceRemoveApiImpl())
            .setDeviceCoreProxy(DeviceCoreProxy())
            .setConvertLogic(DataToDeviceCardConvertImpl())
            .setDeviceListController(DelegateDeviceListController(DeviceListController()))
            .config
    }

    override fun prepare() {
        config
    }

    /**
     * Hands the config to the device list service, which then announces its provider.
     */
    override fun initialize() {
        serviceOf<AbsDeviceListService>()?.setConfigBuilder(createConfigBuilder())
    }

    override fun createConfigBuilder(): DeviceListConfig.Builder = DeviceListConfig.Builder(config)
}
