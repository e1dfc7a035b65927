/*
 * Declares a generic mapper that turns an IDeviceListDataSource into a list of T or of id strings,
 * and that checks, looks up, keys and timestamps single items.
 */
package com.calverex.smart.device.list.api.data

/**
 * 处理数据映射
 *
 */
interface IDeviceMapper<T> {
    fun mapDevices(dataSequence: IDeviceListDataSource): List<T>

    fun mapDeviceIds(dataSequence: IDeviceListDataSource): List<String>

    fun isValidDevice(device: T): Boolean

    fun isSupportedDevice(device: T): Boolean

    fun getDeviceById(deviceId: Any?): T?

    fun findDeviceById(deviceId: Any?): T?

    fun getDeviceKey(device: T): String

    fun getDeviceTimestamp(device: T): Long
}
