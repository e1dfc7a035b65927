/*
 * Supplies banner and config data for an advertising card on the home page and ties a cache
 * listener to a lifecycle. Constructing it adds it as an observer of the given lifecycle, so
 * onCreate registers the listener with the shared PidAdvertiseCache and clears the service cache,
 * and onDestroy removes that listener again. When the cache reports loaded data, the listener
 * ignores both maps and only asks the device list service to refresh. queryContentDataAsync builds
 * a PidAdvertiseBean from either per-device or global data.
 */
package com.calverex.smart.home.adv.card

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.advertisement.api.pid.bean.PidBannerInfo
import com.calverex.smart.advertisement.api.pid.service.AbsPidAdvertiseService
import com.calverex.smart.advertisement.pid.cache.PidAdvertiseCache
import com.calverex.smart.advertisement.pid.listener.PidAdvertiseDataListener
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.logHome

class PidAdvertiseDataSource(lifecycleOwner: LifecycleOwner) : BaseCardDataSource() {
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Resolved on first use and may be null; every access below is null-safe, so without the
     * service the card gets an empty banner list and a default PidAdvertiseConfig.
     */
    private val absPidAdvertiseService: AbsPidAdvertiseService? by lazy {
        serviceOf()
    }

    private val pidAdvertiseDataListener = object : PidAdvertiseDataListener {
        override fun onPidAdvertiseDataLoaded(
            pidAdvertiseMap: HashMap<String, MutableList<PidBannerInfo>>,
            configMap: HashMap<String, PidAdvertiseConfig>
        ) {
            logHome("PidAdvertiseDataSource onPidAdvertiseDataLoaded updateUI")
            serviceOf<AbsDeviceListService>()?.refreshDeviceList()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        logHome("PidAdvertiseDataSource onCreate called")
        PidAdvertiseCache.getInstance().registerListener(pidAdvertiseDataListener)
        absPidAdvertiseService?.clearCache()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logHome("PidAdvertiseDataSource onDestroy called")
        super.onDestroy(owner)
        PidAdvertiseCache.getInstance().unregisterListener(pidAdvertiseDataListener)
    }

    override suspend fun queryContentDataAsync(data: HomeCardData): HomeCardDataDiff? {
        val devId = data.cardContentId
        logHome("PidAdvertiseDataSource queryContentData called devId:$devId")
        val bannerInfoList = mutableListOf<PidBannerInfo>()
        val config: PidAdvertiseConfig
        // A cardContentId of "-1" selects the global banner list and global config; any other
        // value is used as a device id, so for example "abc" reads the banners and config stored
        // for that device.
        if (devId != "-1") {
            bannerInfoList.addAll(absPidAdvertiseService?.getBannerListByDevId(devId) ?: emptyList())
            config = absPidAdvertiseService?.getConfigByDevId(data.cardContentId) ?: PidAdvertiseConfig()
        } else {
            bannerInfoList.addAll(absPidAdvertiseService?.fetchBannerList() ?: emptyList())
            config = absPidAdvertiseService?.getGlobalConfig() ?: PidAdvertiseConfig()
        }
        absPidAdvertiseService?.let {
            if (it.isConfigValid(config)) {
                data.setShow(false)
            }
        }

        return PidAdvertiseBean(bannerInfoList, config)
    }
}
