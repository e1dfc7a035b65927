package com.calverex.smart.light.scene.api.repository

import com.calverex.light.android.scene.bean.ThingLightAreaBean

/**
 * The rooms of a home, each with its devices and groups, as light-scene areas.
 */
interface LightSceneRoomRepository {

    suspend fun getRooms(homeId: Long): List<ThingLightAreaBean>
}
