package com.calverex.smart.device.list.api.data

/**
 * Makes the data sources of the device list: one from the cache, one from the repository.
 */
interface IDeviceListDataSourceProvider {

    fun createCacheSource(): IDeviceListDataSource

    fun createRepositorySource(): IDeviceListDataSource
}
