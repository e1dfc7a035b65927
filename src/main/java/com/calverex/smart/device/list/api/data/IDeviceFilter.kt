package com.calverex.smart.device.list.api.data

/**
 * Keeps the items of a list that the device list shows.
 */
interface IDeviceFilter<T> {

    fun filter(list: List<T>): List<T>
}
