/*
 * Counts the devices of one room and hands the count to a callback, first fetching the home's
 * detail when the home plugin has no cached room list for that home. The callback runs at once
 * when the room list is cached, or after the detail request finishes otherwise.
 */
package com.calverex.smart.family.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IThingHomePlugin

object CommonUtils {

    /**
     * Reads the room's id list through DeviceFilterUtil, so a room with no detail or no ids
     * reports 0.
     */
    private fun countRoomDevices(roomId: Long, action: (Int) -> Unit) {
        val deviceSize = DeviceFilterUtil.getRoomDetail(roomId)?.ids?.size ?: 0
        action(deviceSize)
    }

    fun getAllRoomDeviceList(homeId: Long, roomId: Long, callback: (Int) -> Unit) {
        val plugin = PluginManager.service(IThingHomePlugin::class.java)
        val data = plugin.dataInstance.getHomeRoomList(homeId)
        // A null list compares unequal to false, so it takes this branch just as an empty list
        // does.
        if (data?.isEmpty() != false) {
            // 房间数据未缓存时先拉取家庭详情，成功或失败后都统计设备数
            plugin.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) {
                    countRoomDevices(roomId, callback)
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    countRoomDevices(roomId, callback)
                }
            })
        } else {
            countRoomDevices(roomId, callback)
        }
    }
}
