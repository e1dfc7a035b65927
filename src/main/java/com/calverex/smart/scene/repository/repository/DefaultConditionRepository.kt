/*
 * Each method wraps one call of the condition service in awaitResult, turning its callback into a
 * suspending call that yields the result, or null when the request fails. It covers cities by
 * coordinates, by id or by country, a lock device's members and the weather conditions.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.condition.ConditionItemList
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The scene conditions' repository that RepositoryModule provides: the cities of weather and
 * location conditions, from the scene service's condition part.
 */
@Singleton
class DefaultConditionRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase,
) : ConditionRepository {

    /**
     * The coordinates pass through as the strings given; nothing here parses or checks them.
     */
    override suspend fun getLocationCity(lon: String, lat: String): LocationCity? =
        awaitResult<LocationCity>(TAG) { callback -> sceneService.conditionService.queryLocationCity(lon, lat, callback) }

    /**
     * Null means the request failed, while an empty list is a successful answer with no cities.
     */
    override suspend fun getCitiesByCountry(countryCode: String): List<LocationCity>? =
        awaitResult<List<LocationCity>>(TAG) { callback -> sceneService.conditionService.queryCitiesByCountry(countryCode, callback) }

    override suspend fun getLockDeviceMembers(devId: String): List<LockDeviceMember>? =
        awaitResult<List<LockDeviceMember>>(TAG) { callback -> sceneService.conditionService.queryLockDeviceMembers(devId, callback) }

    override suspend fun getLocationCityById(cityId: Long): LocationCity? =
        awaitResult<LocationCity>(TAG) { callback -> sceneService.conditionService.queryLocationCityById(cityId, callback) }

    /**
     * All three arguments go to the service as given, including a null windSpeedUnit.
     */
    override suspend fun getWeatherConditions(
        relationId: Long,
        showFahrenheit: Boolean,
        windSpeedUnit: String?,
    ): ConditionItemList? =
        awaitResult<ConditionItemList>(TAG) { callback ->
            sceneService.conditionService.queryWeatherCondition(relationId, showFahrenheit, windSpeedUnit, callback)
        }

    companion object {
        private const val TAG = "DefaultConditionRepository"
    }
}
