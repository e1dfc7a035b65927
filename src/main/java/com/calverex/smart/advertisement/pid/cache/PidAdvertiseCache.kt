/*
 * Keeps the latest PID advertisement data in memory for the whole process. saveData replaces
 * everything: the first home image entry goes under key "-1", and every other image entry goes
 * under each of its non-empty pids. Copies of both maps are then handed to registered listeners on
 * a ThreadEnv executor. Readers get an empty list or a default config for unknown keys. When the
 * home entry is in the assign-pid state, its banners appear only if one of its pids is among the
 * service's assigned pids.
 */
package com.calverex.smart.advertisement.pid.cache

import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseBean
import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.advertisement.api.pid.bean.PidBannerInfo
import com.calverex.smart.advertisement.api.pid.bean.transConfig
import com.calverex.smart.advertisement.api.pid.service.AbsPidAdvertiseService
import com.calverex.smart.advertisement.pid.listener.PidAdvertiseDataListener
import com.calverex.smart.advertisement.pid.listener.PidAdvertiseListeners
import com.calverex.smart.advertisement.util.AdLogUtils
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import java.util.concurrent.ConcurrentHashMap

/**
 * PID广告缓存管理类
 *
 * 负责内存缓存广告数据，提供查询和更新接口。
 * 支持按PID精确缓存和全局兜底缓存。
 */
class PidAdvertiseCache {

    /**
     * Home entry from the last saveCache. It is null when the data had no home image entry, and
     * getCurrentBannerList reads it.
     */
    private var currentBean: PidAdvertiseBean? = null

    /**
     * Resolved on first use. If no service is found, the assigned pids count as empty, so
     * assign-pid home banners stay hidden.
     */
    private val absPidAdvertiseService: AbsPidAdvertiseService? by lazy {
        serviceOf(AbsPidAdvertiseService::class)
    }

    private val listeners: PidAdvertiseListeners by lazy { PidAdvertiseListeners() }

    /**
     * 广告Banner缓存Map
     * key: 广告PID
     * value: Banner列表
     */
    private val bannerListMap = ConcurrentHashMap<String, List<PidBannerInfo>>()

    /**
     * 配置缓存Map
     * key: 广告PID
     * value: 广告位配置
     */
    private val configMap = ConcurrentHashMap<String, PidAdvertiseConfig>()

    /**
     * 注册广告数据变化监听器
     *
     * @param listener 监听器
     */
    fun registerListener(listener: PidAdvertiseDataListener) {
        listeners.addListener(listener)
    }

    /**
     * 清空所有缓存
     */
    fun clearCache(){
        // Clearing does not notify listeners. Only saveCache calls notifyCache.
        bannerListMap.clear()
        configMap.clear()
        currentBean = null
    }

    /**
     * Listeners are kept apart from the data, so clearCache leaves them registered.
     */
    fun clearListeners(){
        listeners.clearListeners()
    }

    /**
     * 获取指定PID的广告位配置
     *
     * @param pid 广告PID
     * @return 广告位配置，不存在返回默认配置
     */
    fun getConfig(pid: String): PidAdvertiseConfig {
        return configMap[pid] ?: PidAdvertiseConfig()
    }

    fun getBannerList(pid: String): List<PidBannerInfo> {
        return bannerListMap[pid] ?: emptyList()
    }

    /**
     * 获取全局配置（可能可以作为默认的兜底）
     *
     * @return 全局配置，不存在返回默认配置
     */
    fun getGlobalConfig(): PidAdvertiseConfig {
        // "-1" is the slot that saveCache fills from the home entry.
        return configMap["-1"] ?: PidAdvertiseConfig()
    }

    fun getCurrentBannerList(): List<PidBannerInfo> {
        val currentBean = currentBean
        return when {
            // With no home entry, or a home entry that is not an image banner, the result is
            // always empty.
            currentBean == null || !currentBean.isBannerTypeImage() -> emptyList()

            currentBean.isVisibleStateAssignPid() -> {
                var assignedPid = absPidAdvertiseService?.getAssignedPids() ?: emptyList()
                var bannerListResult = mutableListOf<PidBannerInfo>()
                // For example, pids [a, b] with assigned [b] returns the banners, while assigned
                // [] returns nothing. A null pids list compares null with true, which is false, so
                // the result is empty.
                if(currentBean.pids?.any { assignedPid.contains(it) } == true) {
                    bannerListResult.addAll(currentBean.bannerList ?: emptyList())
                }
                bannerListResult
            }
            else -> currentBean?.bannerList ?: emptyList()
        }
    }

    fun notifyCache() {
        AdLogUtils.log("PidAdvertiseCache","notifyCache called")
        ThreadEnv.executor().execute {
            // The lambda builds the copies when the task runs, so they show the maps at that
            // moment rather than at the call. Copying the lists keeps listeners from changing the
            // cached lists.
            listeners.notifyPidAdvertiseDataLoaded(HashMap(bannerListMap.mapValues { it.value.toMutableList() }), HashMap(configMap))
        }
    }

    /**
     * 取消注册监听器
     *
     * @param listener 监听器
     */
    fun unregisterListener(listener: PidAdvertiseDataListener) {
        listeners.removeListener(listener)
    }

    fun saveCache(pidAdvertiseList: List<PidAdvertiseBean>) {
        // 处理主广告位（首页）
        val homeAd = pidAdvertiseList.firstOrNull { it.isShowLocationAppHome() && it.isBannerTypeImage() }
        // Set even when null, so a home entry that is gone from new data stops showing.
        currentBean = homeAd
        if (homeAd != null) {
            configMap["-1"] = homeAd.transConfig()
            // Relies on currentBean being set just above, so the "-1" banners go through the
            // assign-pid filter and may be empty.
            bannerListMap["-1"] = getCurrentBannerList()
        }
        // 处理指定设备列表广告位
        pidAdvertiseList
            .filter { !it.isShowLocationAppHome() }
            .filter { it.isBannerTypeImage() }
            .forEach { pidAdvertise ->
                pidAdvertise.pids?.filter { it.isNotEmpty() }?.forEach { pid ->
                    configMap[pid] = pidAdvertise.transConfig()
                    // If a pid appears in several entries, the later entry overwrites the earlier
                    // one's config and banners.
                    bannerListMap[pid] = pidAdvertise.bannerList ?: emptyList()
                }
            }
        AdLogUtils.log("PidAdvertiseCache","saveCache pidAdvertiseMap size: ${bannerListMap.size}")
        // Runs even when nothing was stored, so listeners also learn that the data became empty.
        notifyCache()
    }

    /**
     * 保存广告数据到缓存
     *
     * @param pidAdvertiseList 广告数据列表
     */
    fun saveData(pidAdvertiseList: List<PidAdvertiseBean>?) {
        AdLogUtils.log("PidAdvertiseCache","saveData pidAdvertiseList size: ${pidAdvertiseList?.size ?: 0}")
        // Null input changes nothing and notifies nobody. An empty list still clears the cache and
        // notifies.
        pidAdvertiseList?.let {
            // Clearing first removes pids that are missing from the new data.
            clearCache()
            saveCache(pidAdvertiseList)
        }
    }

    companion object {
        @Volatile
        private var instance: PidAdvertiseCache? = null

        /**
         * Double-checked locking makes one shared instance. The repository writes to it, and
         * readers use it through getInstance.
         */
        fun getInstance(): PidAdvertiseCache {
            return instance ?: synchronized(this) {
                instance ?: PidAdvertiseCache().also { instance = it }
            }
        }
    }
}
