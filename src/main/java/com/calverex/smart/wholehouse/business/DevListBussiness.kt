/*
 * Queries the device search endpoint. Both methods build a version 2.1 request scoped to home gid
 * and hand the parsed RepsSearchDevGroupListBean to the callback asynchronously. The family
 * variant turns room filtering off, while the condition variant forwards the caller's filters.
 */
package com.calverex.smart.wholehouse.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.wholehouse.bean.RepsSearchDevGroupListBean

class DevListBussiness : Business() {
    private val API_GET_DEVICE_LIST_BY_CATEGORY = "m.life.app.device.search"

    /** 获取所有设备列表  */
    fun getDeviceListByFamily(gid: Long, callback: ResultListener<RepsSearchDevGroupListBean>) {
        val apiParams = ApiParams(API_GET_DEVICE_LIST_BY_CATEGORY, "2.1")
        apiParams.setGid(gid)
        // The home id goes both into the request scope and into the post body.
        apiParams.putPostData("homeId", gid)
        apiParams.putPostData("noRoomFilter", false)
        asyncRequest(apiParams, RepsSearchDevGroupListBean::class.java, callback)
    }

    fun getDeviceListByConditions(gid: Long, conditions: DeviceSearchConditionsBean, callback: ResultListener<RepsSearchDevGroupListBean>) {
        "getAllDeviceListByConditions conditions $conditions "
        val apiParams = ApiParams(API_GET_DEVICE_LIST_BY_CATEGORY, "2.1")
        apiParams.setGid(gid)
        apiParams.putPostData("homeId", gid)
        apiParams.putPostData("noRoomFilter", conditions.noRoomFilter)
        apiParams.putPostData("roomIds", conditions.roomIds)
        // Only the category ids, the map's keys, are sent; the map's values are not.
        apiParams.putPostData("categoryIds", conditions.categoryIds.keys.toList())
        apiParams.putPostData("modeIds", conditions.modeIds)
        asyncRequest(apiParams, RepsSearchDevGroupListBean::class.java, callback)
    }
}
