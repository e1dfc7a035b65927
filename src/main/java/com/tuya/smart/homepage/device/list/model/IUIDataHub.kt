/*
 * Joins the item provider and partial updater contracts and adds full refresh, family switching,
 * home UI cache updates and the room list. Both onEvent overloads are redeclared from
 * IUIDataPartialUpdater.
 */
package com.tuya.smart.homepage.device.list.model

import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import unnamed.HomeDataEvent
import unnamed.NetStatusEvent

interface IUIDataHub : IUIDataProvider , IUIDataPartialUpdater {
    fun refreshData()
    fun switchFamily(familyId: Long)
    /**
     * @param homeBean 待更新的数据
     * @param afterUICacheUpdated 缓存更新后的回调
     */
    fun updateHomeUiCache(homeBean: HomeBean?, afterUICacheUpdated: Runnable?): Boolean
    val roomList:MutableList<RoomUIBean>

    override fun onEvent(net: NetStatusEvent)

    override fun onEvent(event: HomeDataEvent)
}
