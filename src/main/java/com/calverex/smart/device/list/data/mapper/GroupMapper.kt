/*
 * Supplies the device list with groups: it resolves group beans from a data source through the
 * configured resolver and turns them into UI bean ids. It looks up a single group by numeric id,
 * first in the mapper's current list and then through the core proxy. The base mapper receives the
 * group properties from the property manager.
 */
package com.calverex.smart.device.list.data.mapper

import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.device.list.data.business.IDeviceDataBusiness
import com.calverex.smart.device.list.data.mapper.dp.AbstractDpConverter
import com.calverex.smart.device.list.data.mapper.dp.GroupDpConverter
import com.calverex.smart.sdk.bean.GroupBean

internal class GroupMapper(
    businessProxy: IDeviceDataBusiness,
    dataContainer: IDeviceUIDataContainer,
    cacheUpdater: ICacheUpdater,
    config: DeviceListConfig,
) : BaseDataMapper<GroupBean>(businessProxy, dataContainer, cacheUpdater, config, config.propertyManager.groupProperties()) {

    /**
     * Lazy, so the converter is built on first use, once this mapper is fully constructed and can
     * be passed in.
     */
    override val dpConverter: AbstractDpConverter<GroupBean> by lazy {
        GroupDpConverter(this)
    }

    override fun getDeviceById(id: Any?): GroupBean? {
        if (id !is Long) return null
        // Only Long ids are accepted, so any other type returns null; for example, 5L with no
        // match in dataList falls through to the proxy lookup.
        return dataList.firstOrNull { it.id is Long && it.id == id } ?: findDeviceById(id)
    }

    override fun findDeviceById(id: Any?): GroupBean? {
        // The unchecked cast throws ClassCastException if a non-Long id reaches this method
        // directly.
        return config.deviceCoreProxy.getGroupBean(id as Long)
    }

    override fun getDeviceKey(data: GroupBean): String {
        return ConfigUtil.getClientId(data)
    }

    override fun getDeviceTimestamp(data: GroupBean): Long {
        // Every group reports timestamp 0.
        return 0
    }

    override fun isSupportedDevice(data: GroupBean): Boolean {
        // A group with a null or empty name is skipped as unsupported.
        return !data.name.isNullOrEmpty()
    }

    override fun isValidDevice(data: GroupBean): Boolean {
        // Returns false for every group.
        return false
    }

    override fun mapDeviceIds(dataSource: IDeviceListDataSource): List<String> {
        return mapDevices(dataSource).map {
            ConfigUtil.getUiBeanId(it)
        }
    }

    override fun mapDevices(dataSource: IDeviceListDataSource): List<GroupBean> {
        // A missing resolver, or a null result from it, yields an empty list.
        return config.dataSourceResolver?.resolveGroups(dataSource) ?: arrayListOf()
    }

    internal fun toGroupId(uiBeanId: String?): Long {
        return ConfigUtil.parseGroupId(uiBeanId)
    }
}
