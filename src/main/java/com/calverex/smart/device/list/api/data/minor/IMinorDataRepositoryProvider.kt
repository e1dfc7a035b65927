package com.calverex.smart.device.list.api.data.minor

/**
 * Holds the repositories of the data that the device cards show beside the device itself.
 */
interface IMinorDataRepositoryProvider {

    /** The caches of the minor data by their kind, which the cards read through. */
    val cacheManager: IMinorDataCacheManager

    fun getRepositoryList(): List<IMinorDataRepository>

    fun addRepository(repo: IMinorDataRepository)

    fun removeRepository(repo: IMinorDataRepository)
}
