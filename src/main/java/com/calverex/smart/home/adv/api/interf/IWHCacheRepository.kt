package com.calverex.smart.home.adv.api.interf

import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.SearchConditionBean

/**
 * The whole-house module's cached devices and search conditions, per family.
 */
interface IWHCacheRepository {

    fun getAllDeviceList(familyId: Long): MutableList<DeviceItemUIBean>

    fun getDeviceLisInRoom(familyId: Long, roomId: Long): MutableList<DeviceItemUIBean>

    fun getAllSearchConditions(familyId: Long): SearchConditionBean?
}
