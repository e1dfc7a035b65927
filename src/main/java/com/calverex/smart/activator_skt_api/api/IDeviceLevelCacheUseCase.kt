/*
 * A contract for a cache of third-level categories. The cache is filled in bulk through
 * cacheCategories or one bean at a time through addCategory, and emptied through removeCategory or
 * clearCache. Lookups cover the selected, default, cached and last category, a match on business
 * type and value, and second-level entries by level code.
 */
package com.calverex.smart.activator_skt_api.api

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean

interface IDeviceLevelCacheUseCase {

    /**
     * Returns a nullable result, so callers must handle the case where no category is selected.
     */
    fun getSelectedCategory(): CategoryLevelThirdBean?

    /**
     * 缓存类目列表
     */
    fun cacheCategories(data: List<CategoryLevelThirdBean>)

    fun getDefaultCategory(): CategoryLevelThirdBean?

    fun addCategory(bean: CategoryLevelThirdBean)

    /**
     * 获取缓存的类目对象
     */
    fun getCachedCategory(): CategoryLevelThirdBean?

    /**
     * 按业务类型和业务值查找类目
     *
     * @param bizType 业务类型标识
     * @param bizValue 业务值标识
     */
    fun findCategory(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean?

    /**
     * 获取全部已加载类目集合
     */
    fun getAllCategories(): List<CategoryLevelThirdBean>?

    /**
     * 获取指定类目的二级结构
     *
     * @param levelCode 一级类目代码
     * @param type 类型
     */
    fun findCategoryTwo(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean>?

    /**
     * 清空缓存
     */
    fun clearCache()

    /**
     * Returns a nullable result, like the other single-category getters, so callers must check for
     * null first.
     */
    fun getLastCategory(): CategoryLevelThirdBean?

    fun removeCategory(bean: CategoryLevelThirdBean)

}
