package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean

/**
 * Room-tag operations for one family. Every write reports through an IResponse callback, while
 * getRoomGroupList returns its list directly instead.
 */
interface IRoomTagUseCase : BaseUseCase {
    /**
     * 创建房间标签
     */
    fun createRoomTag(
        gid: Long,
        name: String,
        roomTagIds: MutableList<String>,
        callback: IResponse<String>
    )

    /**
     * 更新房间标签名
     */
    fun updateRoomTagName(
        gid: Long,
        roomTagId: Long,
        name: String,
        callback: IResponse<String>
    )

    /**
     * 房间与标签成对更新
     */
    fun updateRoomTagPairs(
        gid: Long,
        roomTagIds: MutableList<String>,
        roomGroupIds: Map<String, MutableList<String>>,
        callback: IResponse<String>
    )

    /**
     * 删除空房间标签
     */
    fun deleteRoomTag(
        gid: Long,
        roomTagId: Long,
        callback: IResponse<Boolean>
    )

    /**
     * 获取房间标签的List
     */
    fun getRoomGroupList(familyId: Long): MutableList<RoomGroupBean>

    /**
     * 刷新房间和房间标签缓存
     */
    fun refreshRoomGroupCache(
        familyId: Long,
        callback: IResponse<ArrayList<RoomGroupBean>>
    )

    /**
     * 展示编辑房间标签名的输入框
     */
    fun showRoomTagNameInput(
        familyId: Long,
        name: String,
        callback: IResponse<String>
    )

}
