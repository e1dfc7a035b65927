/*
 * Concrete guide device service in which every override passes its arguments unchanged to one of
 * two stores and returns the store's result unchanged. The two guide info queries go to
 * GuideInfoStore, and every other method goes to GuideDeviceStore. The class has no fields, so any
 * state lives in those stores. The class is open, so a subclass can replace single methods and
 * keep the rest of the delegation.
 */
package com.tuya.smart.activator.guide

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean as TyPidGuideInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse

import unnamed.GuideDeviceStore
import unnamed.GuideInfoStore

open class TyGuideDeviceServiceImpl : TyGuideDeviceService() {

    /**
     * The result arrives through the callback, not as a return value, and the same holds for the
     * other query methods that take an IResultResponse.
     */
    override fun queryLevelOneList(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        GuideDeviceStore.queryLevelOne(callback)
    }

    override fun queryLevelTwoList(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) {
        GuideDeviceStore.queryLevelTwo(levelCode, type, callback)
    }

    override fun queryThirdByBiz(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) {
        GuideDeviceStore.queryThirdByBiz(bizType, bizValue, callback)
    }

    override fun queryGuideInfo(type: Int, callback: IResultResponse<ThingGuideInfoBean>) {
        GuideInfoStore.queryGuideInfo(type, callback)
    }

    /**
     * The TyPidGuideInfoBean alias names the same ThingPidGuideInfoBean type that the base
     * signature declares, so this still overrides it.
     */
    override fun queryPidGuideInfo(pid: String, callback: IResultResponse<TyPidGuideInfoBean>) {
        GuideInfoStore.queryPidGuideInfo(pid, callback)
    }

    /**
     * Synchronous read with a nullable result, so callers must handle null here, as with the other
     * get and find methods.
     */
    override fun getCurrentDevice(): CategoryLevelThirdBean? {
        return GuideDeviceStore.getCurrentDevice()
    }

    override fun findThirdByBiz(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return GuideDeviceStore.findThirdByBiz(bizType, bizValue)
    }

    override fun getLastDevice(): CategoryLevelThirdBean? {
        return GuideDeviceStore.getLastDevice()
    }

    /**
     * The callback parameter is nullable and is passed on as it is, null included.
     */
    override fun queryThirdList(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>>?) {
        GuideDeviceStore.queryThirdList(callback)
    }

    /**
     * Writes go straight to GuideDeviceStore, so later reads through this service see whatever
     * that store keeps.
     */
    override fun saveDevice(bean: CategoryLevelThirdBean) {
        GuideDeviceStore.saveDevice(bean)
    }

    override fun saveDeviceList(data: List<CategoryLevelThirdBean>) {
        GuideDeviceStore.saveDeviceList(data)
    }

    override fun removeDevice(bean: CategoryLevelThirdBean) {
        GuideDeviceStore.removeDevice(bean)
    }

    override fun clearDevices() {
        GuideDeviceStore.clearDevices()
    }

    override fun getRecentDevice(): CategoryLevelThirdBean? {
        return GuideDeviceStore.getRecentDevice()
    }

    override fun getDeviceList(): List<CategoryLevelThirdBean>? {
        return GuideDeviceStore.getDeviceList()
    }

    override fun getLevelTwoCache(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        return GuideDeviceStore.getLevelTwoCache(levelCode, type)
    }

    override fun getDefaultDevice(): CategoryLevelThirdBean? {
        return GuideDeviceStore.getDefaultDevice()
    }
}
