package com.calverex.smart.activator.core.kit.listener

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Hears one pairing: a device found, a device bound, a failure, a device the cloud would not
 * bind, and a paired device. The code calls each event by two names (a/onDeviceBind,
 * b/onDeviceFind, c/onActiveError, d/onActiveLimit); each name hands on to the other, so an
 * implementation overrides one name of each pair.
 */
interface IThingDeviceActiveListener {

    fun a(devId: String): Unit = onDeviceBind(devId)

    fun b(devId: String): Unit = onDeviceFind(devId)

    fun c(errorBean: ThingDeviceActiveErrorBean): Unit = onActiveError(errorBean)

    fun d(limitBean: ThingDeviceActiveLimitBean): Unit = onActiveLimit(limitBean)

    fun onDeviceBind(devId: String): Unit = a(devId)

    fun onDeviceFind(devId: String): Unit = b(devId)

    fun onActiveError(errorBean: ThingDeviceActiveErrorBean): Unit = c(errorBean)

    fun onActiveLimit(limitBean: ThingDeviceActiveLimitBean): Unit = d(limitBean)

    fun onActiveSuccess(deviceBean: DeviceBean)
}
