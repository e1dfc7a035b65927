/*
 * Implements IDeviceRemoveApi by forwarding the removal list and its result callback to
 * AbsDeviceService. The service is looked up once, on first use, and the result is kept, including
 * a null result.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean
import com.calverex.smart.device.list.api.data.IDeviceRemoveApi
import java.util.ArrayList

class DeviceRemoveApiImpl : IDeviceRemoveApi {
    private val deviceServiceLazy: Lazy<AbsDeviceService?> = lazy { serviceOf<AbsDeviceService>() }
    private val deviceService: AbsDeviceService?
        get() = deviceServiceLazy.value

    override fun removeDeviceList(
        deviceRemovedList: ArrayList<DeviceRemovedBean>,
        callback: IDeviceRemovedResultCallback
    ) {
        // When no AbsDeviceService was found, the call does nothing and callback is never invoked.
        deviceService?.removeDevices(deviceRemovedList, callback)
    }
}
