/*
 * Provides one process-wide entry point to the three category-level caches and forwards every call
 * to a single DeviceLevelDataManager created on first use. Because this is a Kotlin object, all
 * callers, including every ActivatorCommonInfo instance, read and write the same cached data.
 */
package com.calverex.smart.activator.common.info

import com.calverex.smart.activator.common.info.manager.DeviceLevelDataManager
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator_skt_api.api.IDeviceLevelCacheUseCase

/**
 * @description 设备等级缓存管理器
 * 负责维护一级、二级、三级品类数据的缓存
 */
object DeviceLevelCacheManager : IDeviceLevelCacheUseCase {

    /**
     * Not created until the first cache call. The default lazy is synchronized, so threads racing
     * on that first call get the same manager.
     */
    private val deviceLevelCacheUseCase by lazy {
        DeviceLevelDataManager()
    }

    override fun getCachedCategory(): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getCachedCategory()
    }

    override fun cacheCategories(data: List<CategoryLevelThirdBean>) {
        deviceLevelCacheUseCase.cacheCategories(data)
    }

    override fun addCategory(bean: CategoryLevelThirdBean) {
        deviceLevelCacheUseCase.addCategory(bean)
    }

    /**
     * 获取已缓存的一级品类数据
     * @return 一级品类数据列表，可能为null
     */
    fun getLevelOneList(): List<CategoryLevelOneBean>? {
        // Not part of the interface. ActivatorCommonInfo.queryLevelOne treats a null or empty
        // result as a cache miss.
        return deviceLevelCacheUseCase.getLevelOneList()
    }

    /**
     * 获取已缓存的二级品类数据
     * @param levelCode 品类编码
     * @param type 品类类型
     * @return 二级品类数据列表，可能为null
     */
    fun getCachedLevelTwo(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        // Maps to the data manager's getLevelTwoList, a different method from the findCategoryTwo
        // below even though both take levelCode and type. queryLevelTwo relies on this one.
        return deviceLevelCacheUseCase.getLevelTwoList(levelCode, type)
    }

    override fun findCategory(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        // queryLevelThird uses this as its cache lookup, so a non-null result here means no
        // network request.
        return deviceLevelCacheUseCase.findCategory(bizType, bizValue)
    }

    override fun findCategoryTwo(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        return deviceLevelCacheUseCase.findCategoryTwo(levelCode, type)
    }

    override fun getAllCategories(): List<CategoryLevelThirdBean>? {
        return deviceLevelCacheUseCase.getAllCategories()
    }

    override fun clearCache() {
        deviceLevelCacheUseCase.clearCache()
    }

    override fun getLastCategory(): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getLastCategory()
    }

    override fun getDefaultCategory(): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getDefaultCategory()
    }

    override fun removeCategory(bean: CategoryLevelThirdBean) {
        deviceLevelCacheUseCase.removeCategory(bean)
    }

    override fun getSelectedCategory(): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getSelectedCategory()
    }
}
