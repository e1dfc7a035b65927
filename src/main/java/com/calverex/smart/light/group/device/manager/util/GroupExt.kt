/*
 * Converts SDK group device beans into the detail beans used by the group UI, one per input and in
 * the same order; a null list yields an empty list.
 */
package com.calverex.smart.light.group.device.manager.util

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.sdk.bean.GroupDeviceBean

fun List<GroupDeviceBean>?.toDeviceDetailBeans(): List<GroupDeviceDetailBean>{
    if(this == null){
        return arrayListOf()
    }
    val list = ArrayList<GroupDeviceDetailBean>(this.size)
    for (bean in this) {
        val deviceDetail = GroupDeviceDetailBean()
        deviceDetail.setChecked(bean.isChecked)
        deviceDetail.deviceBean = bean.deviceBean
        deviceDetail.setProductId(bean.productId)
        // The item is online if either bean reports so: a true group-bean flag wins, otherwise the
        // device bean's own status is used.
        deviceDetail.isOnline = (if(!bean.isOnline)  bean.deviceBean.getIsOnline() else true)
        deviceDetail.belongHomeName = ThingGroupCoreKit.l()
        deviceDetail.belongRoomName = ThingGroupCoreKit.u(bean.deviceBean.devId)
        list.add(deviceDetail)
    }
    return list.toList()
}
