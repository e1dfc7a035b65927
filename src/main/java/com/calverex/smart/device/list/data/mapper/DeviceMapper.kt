/*
 * Specialises the base mapper for DeviceBean. Properties come from the device property container
 * in config, lists come from config.dataSourceResolver, and single-device lookups go to
 * config.deviceCoreProxy.
 */
package com.calverex.smart.device.list.data.mapper

import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.device.list.data.business.IDeviceDataBusiness
import com.calverex.smart.device.list.data.mapper.dp.AbstractDpConverter
import com.calverex.smart.device.list.data.mapper.dp.DeviceDpConverter
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceMapper(
    businessProxy: IDeviceDataBusiness,
    dataContainer: IDeviceUIDataContainer,
    cacheUpdater: ICacheUpdater,
    config: DeviceListConfig
) : BaseDataMapper<DeviceBean>(
    businessProxy,
    dataContainer,
    cacheUpdater,
    config,
    config.propertyManager.devicePropertyContainer()
) {
    override fun getDeviceById(id: Any?): DeviceBean? {
        // A null or non-String id gives null. Otherwise the last mapped list is searched first,
        // falling back to the core proxy.
        val id = id as? String? ?: return null
        return dataList.firstOrNull { it.devId == id } ?: findDeviceById(id)
    }

    override fun findDeviceById(id: Any?): DeviceBean? {
        // A non-String id throws ClassCastException, and a null deviceCoreProxy yields null.
        return config.deviceCoreProxy?.getDeviceBean(id as String)
    }

    /**
     * errorCode serves as the timestamp, so any non-zero errorCode makes updateCache report new
     * data.
     */
    override fun getDeviceTimestamp(data: DeviceBean): Long = data.errorCode

    override fun getDeviceKey(data: DeviceBean): String = ConfigUtil.getClientId(data)

    override fun isValidDevice(data: DeviceBean): Boolean =
        data.isBluetooth && !data.isVirtual && !data.getCommunicationOnline(CommunicationEnum.BLE)

    /**
     * A null or empty name makes a device unsupported, and one such device stops a whole
     * updateCache pass.
     */
    override fun isSupportedDevice(data: DeviceBean): Boolean = data.name?.isNotEmpty() == true

    fun getDevIdByUiId(uiBeanId: String?): String? {
        return ConfigUtil.getDevIdByUiBeanId(uiBeanId)
    }

    override fun mapDevices(dataSource: IDeviceListDataSource): List<DeviceBean> {
        // Without a resolver, or when it returns null, the list is empty and updateCache then
        // returns false.
        return config.dataSourceResolver?.resolveDevices(dataSource) ?: arrayListOf()
    }

    override fun mapDeviceIds(dataSource: IDeviceListDataSource): List<String> {
        // Same order and length as mapDevices, with each entry converted by ConfigUtil.getItemId.
        return mapDevices(dataSource).map { ConfigUtil.getItemId(it) }
    }

    /**
     * Built lazily on first access, normally the first fillProperties call, so the converter
     * receives a fully constructed mapper.
     */
    private val _dpConverter by lazy { DeviceDpConverter(this) }

    override val dpConverter: AbstractDpConverter<DeviceBean>
        get() = _dpConverter
}
