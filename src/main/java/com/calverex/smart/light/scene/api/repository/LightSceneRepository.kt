/*
 * Suspending queries keyed by room id: light entities filtered by a scene type, and the
 * creatable-scene data for that room.
 */
package com.calverex.smart.light.scene.api.repository

import com.calverex.light.android.scene.bean.ThingLightEntityBean
import com.calverex.smart.light.scene.api.bean.LightSceneCreatableBean

interface LightSceneRepository {

    suspend fun getSceneEntities(roomId: Long, sceneType: Int): List<ThingLightEntityBean>

    suspend fun getCreatableScene(roomId: Long): LightSceneCreatableBean
}
