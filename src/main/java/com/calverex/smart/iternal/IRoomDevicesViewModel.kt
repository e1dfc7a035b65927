package com.calverex.smart.iternal

import android.content.Context
import android.view.View
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean

/**
 *  房间设备列表的逻辑抽象类接口
 */
interface IRoomDevicesViewModel {

    /**
     * 进入房间
     */
    fun enterRoom(mContext: Context, roomId: Long)

    /**
     * 刷新设备列表
     */
    fun refreshDevices()

    /**
     * 房间列表 点击
     */
    fun onRoomItemClick(view: View, data: RoomItemBean) = longClick(view, data)

    /**
     * 房间列表 长按 (the view models' name of [onRoomItemClick], which the cards call on a long press)
     */
    fun longClick(view: View, data: RoomItemBean)

    /**
     * 房间列表 长按
     */
    fun onRoomItemLongClick(position: Int, data: RoomItemBean)

    /**
     * 编辑房间名称
     */
    fun onOidChanged(oid: String?) = manageDevice(oid)

    /**
     * 设备管理 (the view models' name of [onOidChanged])
     */
    fun manageDevice(oid: String?)

    /**
     * 获得当前的房间Id
     */
    fun getRoomId(): Long



}
