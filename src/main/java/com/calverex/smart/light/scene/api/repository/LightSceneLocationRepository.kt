package com.calverex.smart.light.scene.api.repository

import com.calverex.smart.light.scene.api.bean.LightSceneAreaBean
import com.calverex.smart.light.scene.api.bean.LightSceneCityBean

/**
 * City lookup by coordinate and the areas of a region, for the rhythm scenes' sun times.
 */
interface LightSceneLocationRepository {

    suspend fun getCityByCoordinate(longitude: Double, latitude: Double): LightSceneCityBean

    suspend fun getAreaList(adRegionCode: String?): List<LightSceneAreaBean>
}
