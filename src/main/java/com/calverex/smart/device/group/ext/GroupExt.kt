/*
 * Maps a nullable list of group-device responses to GroupDeviceBean objects, fetching each full
 * device bean from the device plugin service by devId and copying the checked, product and online
 * fields.
 */
package com.calverex.smart.device.group.ext

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.GroupDeviceBean

fun List<GroupDeviceRespBean>?.toGroupDeviceBeanList(): List<GroupDeviceBean> {
    return this?.map {
        GroupDeviceBean().apply {
            this.deviceBean = PluginManager.service(IThingDevicePlugin::class.java).fenriRaDeviceInstance.getDev(it.devId)
            this.isChecked = it.isChecked
            this.productId = it.productId
            this.isOnline = it.isDevOnline
        }
    }?.toList() ?: arrayListOf()
}
