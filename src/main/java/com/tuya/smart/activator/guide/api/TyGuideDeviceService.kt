/*
 * Abstract guide device service contract built on MicroService. Query methods that take an
 * IResultResponse report their results through the callback. The get and find methods return
 * nullable beans directly, and the save, remove and clear methods change the stored devices.
 * TyGuideDeviceServiceImpl supplies every method by delegation.
 */
package com.tuya.smart.activator.guide.api

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse

import com.calverex.smart.api.service.MicroService

abstract class TyGuideDeviceService : MicroService() {

    /**
     * The callback is non-null here, unlike queryThirdList, whose callback parameter accepts null.
     */
    abstract fun queryLevelOneList(callback: IResultResponse<List<CategoryLevelOneBean>>)

    abstract fun queryLevelTwoList(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>)

    /**
     * Callback-based counterpart of findThirdByBiz, taking the same bizType and bizValue pair.
     */
    abstract fun queryThirdByBiz(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>)

    abstract fun queryGuideInfo(type: Int, callback: IResultResponse<ThingGuideInfoBean>)

    /**
     * Keyed by a pid string rather than the integer type that queryGuideInfo uses.
     */
    abstract fun queryPidGuideInfo(pid: String, callback: IResultResponse<ThingPidGuideInfoBean>)

    abstract fun getCurrentDevice(): CategoryLevelThirdBean?

    abstract fun findThirdByBiz(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    abstract fun getLastDevice(): CategoryLevelThirdBean?

    abstract fun queryThirdList(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>>?)

    abstract fun saveDevice(bean: CategoryLevelThirdBean)

    abstract fun saveDeviceList(data: List<CategoryLevelThirdBean>)

    abstract fun removeDevice(bean: CategoryLevelThirdBean)

    abstract fun clearDevices()

    /**
     * Nullable like the other single-bean getters, so implementations may report absence with
     * null.
     */
    abstract fun getRecentDevice(): CategoryLevelThirdBean?

    abstract fun getDeviceList(): List<CategoryLevelThirdBean>?

    abstract fun getLevelTwoCache(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    abstract fun getDefaultDevice(): CategoryLevelThirdBean?

}
