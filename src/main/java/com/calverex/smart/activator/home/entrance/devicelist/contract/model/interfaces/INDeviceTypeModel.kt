/*
 * Declares the category model contract. The load and request methods return nothing and deliver
 * their data later through the implementation's result callbacks. The find and get methods return
 * cached values directly.
 */
package com.calverex.smart.activator.home.entrance.devicelist.contract.model.interfaces

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean

interface INDeviceTypeModel {

    fun findLevelThirdBean(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun loadLevelOneList()

    fun loadLevelTwoList(level1Code: String, type:Int)

    /**
     * The passed bean is filled in place rather than replaced.
     */
    fun requestCategoryLevel3DataDetail(levelThirdBean: CategoryLevelThirdBean, bizType: Int, bizValue: String)

    fun getCachedLevelTwoList(level1Code: String, type:Int): List<CategoryLevelTwoBean?>?

    fun getCachedLevelThirdBean(): CategoryLevelThirdBean?

    fun clearCache()

    fun getSelectedLevelThirdBean(): CategoryLevelThirdBean?

    fun getRecentLevelThirdBean(): CategoryLevelThirdBean?

    fun getLastLevelThirdBean(): CategoryLevelThirdBean?
    fun queryGuideInfo()
}
