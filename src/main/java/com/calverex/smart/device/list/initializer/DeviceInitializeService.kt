package com.calverex.smart.device.list.initializer

import com.calverex.smart.DeviceFilter
import com.calverex.smart.GroupFilter
import com.calverex.smart.RelationManagerImpl
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DeviceListController
import com.calverex.smart.device.list.api.DelegateDeviceListController
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.data.RoomItemFilter
import com.calverex.smart.device.list.impl.DataToDeviceCardConvertImpl
import com.calverex.smart.device.list.impl.DelegateProviderImpl
import com.calverex.smart.device.list.filter.HomeUIItemFilterImpl
import com.calverex.smart.StateHolder
import com.calverex.smart.device.list.data.DeviceListMinorData
import com.calverex.smart.device.list.dp.DpControllerProvider
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Builds the device list's one config (the registry's AbsDeviceInitializeService). Each config
 * builder it gives wraps that same config, so a caller's setters change what the list reads.
 * The cards bind through its converter (DataToDeviceCardConvertImpl) and hand their taps to its
 * controller: a DelegateDeviceListController, whose DeviceListController the device list's
 * provider initializer (registered here for "device_list_provider_created") replaces with one that
 * holds the list's activity; its relation manager (RelationManagerImpl: the current home, and the
 * role's check that the controller's add device and add scene run through), data point controller,
 * state holder, minor data and device and group filters are set here too.
 */
@ThingService
class DeviceInitializeService : AbsDeviceInitializeService() {

    private val providerJoined = AtomicBoolean(false)

    private val config: DeviceListConfig by lazy {
        DeviceListConfig.Builder()
            .setDeviceRemoveApi(DeviceRemoveApiImpl())
            .setDeviceCoreProxy(DeviceCoreProxy())
            .setConvertLogic(DataToDeviceCardConvertImpl())
            .setDeviceListController(DelegateDeviceListController(DeviceListController()))
            .setRelationManager(RelationManagerImpl())
            .setDeviceListStateHolder(StateHolder())
            .setDpController(DpControllerProvider())
            .setMinorDataRepositoryProvider(DeviceListMinorData())
            .setRoomFilter(RoomItemFilter())
            .setMockRoomProvider(RoomDataProvider())
            .setDelegateProvider(DelegateProviderImpl())
            .setHomeUIItemFilter(HomeUIItemFilterImpl())
            .setDeviceFilter(DeviceFilter())
            .setGroupFilter(GroupFilter())
            .config
    }

    override fun prepare() {
        config
    }

    /**
     * Hands the config to the device list service, which then announces its provider.
     */
    override fun initialize() {
        // the list's provider initializer joins each list that the service announces (once for
        // the process: the home's common logic keeps its handlers)
        if (providerJoined.compareAndSet(false, true)) {
            serviceOf<AbsHomeCommonLogicService>()?.registerEventHandler(
                "device_list_provider_created", DeviceProviderInitializer()
            )
        }
        serviceOf<AbsDeviceListService>()?.setConfigBuilder(createConfigBuilder())
    }

    override fun createConfigBuilder(): DeviceListConfig.Builder = DeviceListConfig.Builder(config)
}
