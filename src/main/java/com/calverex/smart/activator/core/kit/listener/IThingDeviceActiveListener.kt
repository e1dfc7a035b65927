package com.calverex.smart.activator.core.kit.listener

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Hears one pairing: a device found, a device bound, a failure, a device the cloud would not
 * bind, and a paired device. Only the failure and the paired device must be heard; the other
 * events are ignored unless overridden. Some callers use the short names a/b/c/d, which hand on to
 * onDeviceBind/onDeviceFind/onActiveError/onActiveLimit.
 */
interface IThingDeviceActiveListener {

    fun onDeviceBind(devId: String) {}

    fun onDeviceFind(devId: String) {}

    fun onActiveError(errorBean: ThingDeviceActiveErrorBean)

    fun onActiveLimit(limitBean: ThingDeviceActiveLimitBean) {}

    fun onActiveSuccess(deviceBean: DeviceBean)

    fun a(devId: String) = onDeviceBind(devId)

    fun b(devId: String) = onDeviceFind(devId)

    fun c(errorBean: ThingDeviceActiveErrorBean) = onActiveError(errorBean)

    fun d(limitBean: ThingDeviceActiveLimitBean) = onActiveLimit(limitBean)
}
