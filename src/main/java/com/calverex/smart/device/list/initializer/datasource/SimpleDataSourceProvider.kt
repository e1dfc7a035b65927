/*
 * Supplies a new CacheDataSource per createCacheSource call, bound to the current home, and a
 * single lazily created DeviceRepository shared by all createRepositorySource calls.
 */
package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceListDataSourceProvider

/**
 * description : 自定义加载器
 */
class SimpleDataSourceProvider : IDeviceListDataSourceProvider {

    private val repository: DeviceRepository by lazy {
        DeviceRepository()
    }

    override fun createCacheSource(): IDeviceListDataSource {
        // Null makes the source fall back to the family service's current home.
        return CacheDataSource(null)
    }

    override fun createRepositorySource(): IDeviceListDataSource {
        return repository
    }
}
