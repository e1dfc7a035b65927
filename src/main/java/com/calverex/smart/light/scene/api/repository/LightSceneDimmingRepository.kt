package com.calverex.smart.light.scene.api.repository

import com.calverex.smart.light.scene.api.bean.DimingScenesBean
import com.calverex.smart.light.scene.api.bean.LightSceneImplicitGroup

/**
 * A room's dimming scenes, its implicit groups and its abnormal devices.
 */
interface LightSceneDimmingRepository {

    fun getDimmingScenes(roomId: Long): DimingScenesBean

    suspend fun queryRoomImplicitGroup(roomId: Long): List<LightSceneImplicitGroup>?

    fun roomAbnormalDeviceRetry(roomId: Long)

    suspend fun queryRoomAbnormalDeviceCount(roomId: Long): Int
}
