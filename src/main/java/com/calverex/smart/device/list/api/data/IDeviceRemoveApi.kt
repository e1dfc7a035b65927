/*
 * Removes a batch of devices from the home in one call, reporting the outcome through
 * IDeviceRemovedResultCallback.
 */
package com.calverex.smart.device.list.api.data

import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean
import java.util.ArrayList

/**
 * Removes devices from the home.
 */
interface IDeviceRemoveApi {

    fun removeDeviceList(deviceRemovedList: ArrayList<DeviceRemovedBean>, callback: IDeviceRemovedResultCallback)
}
