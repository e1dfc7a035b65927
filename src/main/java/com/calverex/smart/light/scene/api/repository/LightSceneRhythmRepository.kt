package com.calverex.smart.light.scene.api.repository

import com.calverex.light.android.scene.bean.ThingLightEntityBean
import com.calverex.light.android.scene.bean.ThingLightRhythmNodeBean

/**
 * The entities of a room that support rhythm scenes and the time nodes of a rhythm mode.
 */
interface LightSceneRhythmRepository {

    suspend fun getSupportRhythmSceneEntityList(roomId: Long): List<ThingLightEntityBean>

    suspend fun getLightSceneRhythmModeNodes(
        mode: Int,
        longitude: Double?,
        latitude: Double?,
        roomId: Long?
    ): List<ThingLightRhythmNodeBean>
}
