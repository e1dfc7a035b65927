package com.calverex.smart.home.adv.api.interf

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.bean.SearchConditionBean

/**
 * Cloud calls report results through IResponse callbacks instead of return values.
 */
interface IWHCloudRepository {

    /**
     * get all device list in house
     */
    fun getAllDeviceList(familyId: Long, callback: IResponse<ArrayList<DeviceItemUIBean>>)

    /**
     * get all device list by conditions
     */
    fun getAllDeviceListByConditions(familyId: Long, conditions: DeviceSearchConditionsBean, callback: IResponse<ArrayList<DeviceItemUIBean>>)

    /**
     * get all search conditions
     */
    fun getAllSearchConditions(familyId: Long, callback: IResponse<SearchConditionBean>)

    /**
     * add device card to home
     */
    fun addDeviceCardToHome(deviceIds: List<DeviceItemUIBean>, callback: IResponse<Boolean>)

    /**
     * add device card to home with exceed tips
     */
    fun addDeviceCardToHomeWithExceedToast(deviceIds: List<DeviceItemUIBean>, callback: IResponse<JSONObject>)

    /**
     * sync diy home card
     */
    fun syncDiyHomeCard(homeId: String, ownId: String, memberId: String, callback: IResponse<Boolean>)


    /**
     * update diy home pro mode status
     */
    fun updateDiyHomeProModeStatus(callback: IResponse<Boolean>)
}
