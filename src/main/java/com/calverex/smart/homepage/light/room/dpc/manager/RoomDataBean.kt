/*
 * One room load result; sceneList is null when no scenes were stored, and useCache just echoes the
 * request.
 */
package com.calverex.smart.homepage.light.room.dpc.manager

import androidx.annotation.Keep
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean
import com.calverex.smart.home.adv.api.bean.RoomInfoBean

@Keep
data class RoomDataBean(
    val deviceList: List<RoomItemBean>,
    val sceneList: List<RoomInfoBean.SceneInRoom>?,
    val roomId: Long,
    val useCache: Boolean,
)
