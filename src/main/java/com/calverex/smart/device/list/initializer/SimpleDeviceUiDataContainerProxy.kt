package com.calverex.smart.device.list.initializer

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.service.AbsDeviceDataService

/**
 * The list's items and rooms as the device data service holds them at each call (empty while no
 * data service is registered).
 */
internal class SimpleDeviceUiDataContainerProxy : IDeviceUIDataContainer {

    private val container: IDeviceUIDataContainer?
        get() = serviceOf<AbsDeviceDataService>()?.deviceDataApi?.uiDataContainer

    override fun getMap(): MutableMap<String, HomeItemUIBean> =
        (container?.map as? MutableMap<String, HomeItemUIBean>) ?: LinkedHashMap()

    override fun getRoomList(): List<RoomUIBean> = container?.roomList ?: emptyList()
}
