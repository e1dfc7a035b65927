/*
 * Serves category, gateway and guide lookups for device activation by splitting the work between
 * two backends. Category cache reads and writes go to the process-wide DeviceLevelCacheManager
 * object, and remote queries go to a lazily built ThingActivatorNetworkBusinessKit. The three
 * category-level queries sit between them: each answers from the cache when it holds a usable
 * value, and only otherwise calls the kit. Because the cache is a singleton, every instance of
 * this class sees and changes the same cached categories, while each instance owns its own kit.
 */
package com.calverex.smart.activator.common.info

import com.calverex.smart.activator.common.info.network.ThingActivatorNetworkBusinessKit
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.GatewayBriefBean
import com.calverex.smart.activator.network.request.api.bean.GatewayPropertyBean
import com.calverex.smart.activator.network.request.api.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.network.request.api.bean.ScanActionBean
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator_skt_api.AbsActivatorCommonNetWork
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * Activator 通用信息网络请求门面实现
 *
 * 作为 {@link AbsActivatorCommonNetWork} 的具体实现，负责协调业务套件和缓存管理器，
 * 为网络配网模块提供统一的远程服务调用入口。所有网络请求都将委托给内部的
 * {@link ThingActivatorNetworkBusinessKit} 来完成。
 */
@ThingService
class ActivatorCommonInfo : AbsActivatorCommonNetWork() {

    /**
     * Built on the first network call, so using only the cache never creates the kit. Kotlin's
     * default lazy is synchronized, so concurrent first calls still share one kit.
     */
    private val businessKit by lazy {
        ThingActivatorNetworkBusinessKit()
    }

    /**
     * The cache operations from here through removeCategory forward straight to the shared
     * singleton, so a change made through one instance is visible to every other instance.
     */
    override fun addCategory(bean: CategoryLevelThirdBean) {
        DeviceLevelCacheManager.addCategory(bean)
    }

    override fun cacheCategories(data: List<CategoryLevelThirdBean>) {
        DeviceLevelCacheManager.cacheCategories(data)
    }

    override fun clearCache() {
        DeviceLevelCacheManager.clearCache()
    }

    override fun getAllCategories(): List<CategoryLevelThirdBean>? {
        return DeviceLevelCacheManager.getAllCategories()
    }

    override fun getCachedCategory(): CategoryLevelThirdBean? {
        return DeviceLevelCacheManager.getCachedCategory()
    }

    override fun getDefaultCategory(): CategoryLevelThirdBean? {
        return DeviceLevelCacheManager.getDefaultCategory()
    }

    override fun getLastCategory(): CategoryLevelThirdBean? {
        return DeviceLevelCacheManager.getLastCategory()
    }

    override fun getSelectedCategory(): CategoryLevelThirdBean? {
        return DeviceLevelCacheManager.getSelectedCategory()
    }

    override fun findCategory(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return DeviceLevelCacheManager.findCategory(bizType, bizValue)
    }

    override fun findCategoryTwo(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        return DeviceLevelCacheManager.findCategoryTwo(levelCode, type)
    }

    override fun removeCategory(bean: CategoryLevelThirdBean) {
        DeviceLevelCacheManager.removeCategory(bean)
    }

    override fun queryGatewayBrief(subMac: String, listener: IResultResponse<GatewayBriefBean>) {
        businessKit.queryGatewayBrief(subMac, listener)
    }

    override fun queryGatewayCategories(
        gwId: String,
        callback: IResultResponse<ArrayList<CategoryLevelThirdBean>>
    ) {
        businessKit.queryGatewayCategories(gwId, callback)
    }

    /**
     * Null gateway or product ids are passed to the kit unchanged; this layer does no checking.
     */
    override fun queryCategoriesByGateway(
        gwId: String?,
        pId: String?,
        callback: IResultResponse<ArrayList<CategoryLevelThirdBean>?>
    ) {
        businessKit.queryCategoriesByGateway(gwId, pId, callback)
    }

    /**
     * The return type is inferred from the kit's method and must still match the type declared in
     * AbsActivatorCommonNetWork.
     */
    override fun getCableGatewayType() = businessKit.getCableGatewayType()

    /**
     * The gateway id and property queries take Business.ResultListener instead of IResultResponse,
     * and the listener is passed through as is.
     */
    override fun queryGatewayId(listener: Business.ResultListener<String>) {
        businessKit.queryGatewayId(listener)
    }

    override fun queryGatewayProperties(
        gatewayIds: List<String>,
        listener: Business.ResultListener<List<GatewayPropertyBean>>
    ) {
        businessKit.queryGatewayProperties(gatewayIds, listener)
    }

    override fun queryInfo(listener: IResultResponse<String>) {
        businessKit.queryInfo(listener)
    }

    override fun queryLevelOne(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        val cached = DeviceLevelCacheManager.getLevelOneList()
        // A null list and an empty list both count as a miss, so an empty cached list still leads
        // to a network query. A cached list of, say, 3 beans is handed to onSuccess at once, and
        // the kit is never called.
        if (!cached.isNullOrEmpty()) {
            callback.onSuccess(cached)
            // Without this return, a cache hit would also start the network query, and the
            // callback could be answered twice.
            return
        }
        // Nothing here writes the fetched list into the cache; the callback goes straight to the
        // kit.
        businessKit.queryLevelOne(callback)
    }

    override fun queryLevelTwo(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        // The lookup uses both levelCode and type, and only a non-empty list for that pair skips
        // the network.
        val cached = DeviceLevelCacheManager.getCachedLevelTwo(levelCode, type)
        if (!cached.isNullOrEmpty()) {
            callback.onSuccess(cached)
            return
        }
        businessKit.queryLevelTwo(levelCode, type, callback)
    }

    override fun queryLevelThird(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        // Unlike the list queries, any non-null bean counts as a hit. It comes from the same
        // bizType and bizValue lookup that findCategory exposes.
        val cached = DeviceLevelCacheManager.findCategory(bizType, bizValue)
        if (cached != null) {
            callback.onSuccess(cached)
            return
        }
        businessKit.queryLevelThird(bizType, bizValue, callback)
    }

    override fun queryLevelThirdList(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>?>) {
        // Always remote, with no cache check, unlike queryLevelThird.
        businessKit.queryLevelThirdList(callback)
    }

    override fun queryGuideInfo(
        type: Int,
        callback: IResultResponse<ThingGuideInfoBean>
    ) {
        businessKit.queryGuideInfo(type, callback)
    }

    override fun queryPidGuideInfo(
        pid: String,
        callback: IResultResponse<ThingPidGuideInfoBean>
    ) {
        businessKit.queryPidGuideInfo(pid, callback)
    }

    override fun queryMiniPrograms(
        productId: String,
        callback: IResultResponse<ArrayList<LinkModeMiniProgramBean>>
    ) {
        businessKit.queryMiniPrograms(productId, callback)
    }

    override fun queryScanAction(info: String, listener: IResultResponse<ScanActionBean>) {
        businessKit.queryScanAction(info, listener)
    }

    override fun updateSubDevices(
        gwId: String,
        subDeviceIds: List<String>,
        listener: Business.ResultListener<Boolean>?
    ) {
        // The listener may be null and is passed to the kit unchanged.
        businessKit.updateSubDevices(gwId, subDeviceIds, listener)
    }
}
