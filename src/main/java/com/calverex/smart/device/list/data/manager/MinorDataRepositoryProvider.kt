/*
 * Builds and holds the list of minor-data repositories that decorate home list items, and hands
 * out an event handler bound to this provider. The list is created lazily on first use: a fixed
 * set of repositories comes first, then an optional Google Home one. Callers can add or remove
 * entries at runtime.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.minor.IMinorDataCacheManager
import com.calverex.smart.device.list.api.data.minor.IMinorDataEventHandler
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepository
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepositoryProvider
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.google.home.api.AbsGoogleHomeDeviceService
import java.util.concurrent.CopyOnWriteArrayList

class MinorDataRepositoryProvider(
    override val cacheManager: IMinorDataCacheManager,
    private val cacheUpdater: ICacheUpdater
) : IMinorDataRepositoryProvider {

    override val eventHandler: IMinorDataEventHandler by lazy {
        MinorDataEventHandler(this)
    }

    /**
     * A CopyOnWriteArrayList lets callers iterate the list while other code adds or removes
     * repositories, without a ConcurrentModificationException.
     */
    private val repositories: CopyOnWriteArrayList<IMinorDataRepository> by lazy {
        CopyOnWriteArrayList<IMinorDataRepository>(
            arrayListOf(
                ShortcutOpenRepository(cacheManager = cacheManager),
                MatterDeviceRepository(),
                ExtendedDpRepository(),
                PlugPlayDataRepository(),
                SceneRecommendDataRepository(
                    cacheManager = cacheManager,
                    cacheUpdater = cacheUpdater
                )
            )
        ).apply {
            val googleHomeService: AbsGoogleHomeDeviceService? =
                serviceOf()
            // A missing service and a false answer both skip this step. When the Google Home
            // repository is added, it is always the last of the initial entries.
            if (googleHomeService?.isSupportGoogleHome() == true) {
                add(GHADeviceListRepository(cacheUpdater))
            }
        }
    }

    override fun getRepositoryList(): List<IMinorDataRepository> {
        // Returns the live list, not a copy, so later addRepository or removeRepository calls are
        // visible to whoever holds it.
        return repositories
    }

    override fun addRepository(
        repo: IMinorDataRepository
    ) {
        repositories.add(repo)
    }

    override fun removeRepository(
        repo: IMinorDataRepository
    ) {
        repositories.remove(repo)
    }
}
