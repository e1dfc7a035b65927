/*
 * Model contract for device type selection and level-two category data, combining selection
 * getters and resets, biz-keyed saving and lookup, and level-two loading.
 */
package com.tuya.smart.activator.device.list.contract.model.interfaces

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean

interface INDeviceTypeModel {
    fun getSelectedBean(): CategoryLevelThirdBean?
    fun clearSelection()
    fun getLastSelectedBean(): CategoryLevelThirdBean?
    fun resetSelection()
    fun getDefaultBean(): CategoryLevelThirdBean?
    fun getCachedBean(): CategoryLevelThirdBean?
    fun saveBean(levelThirdBean: CategoryLevelThirdBean, bizType: Int, bizValue: String)

    fun clearAll()
    /**
     * Returns nothing; getLevelTwoList takes the same level1Code and type pair.
     */
    fun loadLevelTwo(level1Code: String, type: Int)
    fun getLevelTwoList(level1Code: String, type: Int): List<CategoryLevelTwoBean>?
    fun findBeanByBiz(bizType: Int, bizValue: String): CategoryLevelThirdBean?
}
