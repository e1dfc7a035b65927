/*
 * Gives read access to cached values of type T, looked up by id.
 */
package com.calverex.smart.device.list.api.data.minor

/**
 * 数据处理
 *
 */
interface IMinorDataCache<T> {
    fun getData(id: Any): T?
}
