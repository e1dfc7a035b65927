package com.calverex.smart.device.list.api.data.property

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Gives the property readers of devices and of groups.
 */
interface IPropertyManager {

    fun getDevicePropertyContainer(): IPropertyContainer<DeviceBean>

    fun getGroupPropertyContainer(): IPropertyContainer<GroupBean>
}
