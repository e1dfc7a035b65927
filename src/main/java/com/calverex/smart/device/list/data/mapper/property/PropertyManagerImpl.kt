/*
 * Hands out one shared property container per bean type. DeviceProperties and GroupProperties are
 * each created lazily on first request, and every later call returns that same instance.
 */
package com.calverex.smart.device.list.data.mapper.property

import com.calverex.smart.device.list.api.data.property.IPropertyContainer
import com.calverex.smart.device.list.api.data.property.IPropertyManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * 属性管理器
 */
class PropertyManagerImpl : IPropertyManager {
    /**
     * 获取设备属性获取器
     */
    private val deviceProperties by lazy { DeviceProperties() }

    /**
     * 获取群组属性获取器
     */
    private val groupProperties by lazy { GroupProperties() }

    /**
     * Callers see the internal getter only through its interface.
     */
    override fun getDevicePropertyContainer(): IPropertyContainer<DeviceBean> {
        return deviceProperties
    }

    override fun getGroupPropertyContainer(): IPropertyContainer<GroupBean> {
        return groupProperties
    }
}
