package com.calverex.smart.light.scene.api.repository

import com.calverex.smart.light.scene.api.bean.DimingScenesBean
import com.calverex.smart.light.scene.api.bean.LightSceneImplicitGroup

/**
 * A room's dimming scenes, its implicit groups and its abnormal devices.
 */
interface LightSceneDimmingRepository {

    fun getScenes(roomId: Long): DimingScenesBean

    suspend fun getImplicitGroups(roomId: Long): List<LightSceneImplicitGroup>?

    fun refreshWarning(roomId: Long)

    suspend fun getWarningCount(roomId: Long): Int
}
