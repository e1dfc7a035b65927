package com.calverex.smart.device.list.data

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.data.minor.IMinorDataCache
import com.calverex.smart.device.list.api.data.minor.IMinorDataCacheManager
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepository
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepositoryProvider
import com.calverex.smart.device.list.api.data.minor.IMinorDataStateChangeListener
import com.calverex.smart.device.list.api.data.minor.IMinorDataUpdater
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.data.manager.GHADeviceListRepository
import com.calverex.smart.device.list.data.manager.ShortcutOpenRepository
import com.calverex.smart.device.list.initializer.SimpleCacheUpdaterProxy
import com.calverex.smart.google.home.api.AbsGoogleHomeDeviceService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The device list's minor data (the config's minorDataRepositoryProvider): the repositories that
 * fill the list's items beside the device itself (warnings, hidden tags, ...), which the device data
 * service runs on each load and applies to its items, and the caches of the data kinds that the
 * cards ask for (a device limit, an item's shortcuts opened, ...).
 */
class DeviceListMinorData : IMinorDataRepositoryProvider {

    private val repositories = CopyOnWriteArrayList<IMinorDataRepository>()

    override val cacheManager: IMinorDataCacheManager = object : IMinorDataCacheManager {
        private val holders = ConcurrentHashMap<Class<*>, IMinorDataCache<*>>()

        override fun <T> registerDataHolder(clazz: Class<T>, dataHolder: IMinorDataCache<T>) {
            holders[clazz] = dataHolder
        }

        override fun <T> addStateChangeListener(clazz: Class<T>, listener: IMinorDataStateChangeListener<T>) {
            serviceOf<AbsDeviceDataService>()?.registerMinorDataStateListener(clazz, listener)
        }

        override fun <T> removeStateChangeListener(clazz: Class<T>, listener: IMinorDataStateChangeListener<T>) {
            serviceOf<AbsDeviceDataService>()?.unregisterMinorDataStateListener(clazz, listener)
        }

        override fun updateItem(clazz: Class<*>, data: IHomeUIItem, payload: Any?) {
            (holders[clazz] as? IMinorDataUpdater<*>)?.updateData(data, payload)
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> getCachedData(clazz: Class<T>, deviceId: Any): T? =
            (holders[clazz] as? IMinorDataCache<T>)?.getData(deviceId)
    }

    init {
        // the repositories that the list's own provider makes (MinorDataRepositoryProvider): the
        // items' shortcuts opened or closed, and the Google Home devices where the app shows them
        addRepository(ShortcutOpenRepository(cacheManager = cacheManager))
        if (serviceOf<AbsGoogleHomeDeviceService>()?.isSupportGoogleHome() == true) {
            addRepository(GHADeviceListRepository(SimpleCacheUpdaterProxy()))
        }
    }

    /** In their sort order, the order they fill the items in. */
    override fun getRepositoryList(): List<IMinorDataRepository> = repositories.sortedBy { it.getSortOrder() }

    override fun addRepository(repo: IMinorDataRepository) {
        if (!repositories.contains(repo)) repositories.add(repo)
    }

    override fun removeRepository(repo: IMinorDataRepository) {
        repositories.remove(repo)
    }
}
