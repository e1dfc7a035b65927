package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean

/**
 * Room-tag operations for one family. Every write reports through an IResponse callback, while
 * getRoomGroupsSync returns its list directly instead.
 */
interface IRoomTagUseCase : BaseUseCase {
    /**
     * 创建房间标签
     */
    fun createRoomTag(
        familyId: Long,
        name: String,
        callback: IResponse<String>
    )

    /**
     * 创建房间并放入标签
     */
    fun createRoomGroup(
        gid: Long,
        name: String,
        roomTagIds: List<String>,
        callback: IResponse<String>
    )

    /**
     * 更新房间标签名
     */
    fun renameRoomTag(
        gid: Long,
        roomTagId: Long,
        name: String,
        callback: IResponse<String>
    )

    /**
     * 房间与标签成对更新
     */
    fun sortRoomTags(
        gid: Long,
        roomTagIds: List<String>,
        roomGroupIds: Map<String, List<String>>,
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
    fun getRoomGroupsSync(familyId: Long): List<RoomGroupBean>

    /**
     * 刷新房间和房间标签缓存
     */
    fun getRoomGroups(
        familyId: Long,
        callback: IResponse<ArrayList<RoomGroupBean>>
    )

}
