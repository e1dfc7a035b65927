package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.condition.ConditionItemList
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.LockDeviceMember

interface ConditionRepository {

    /** The city at a position (longitude and latitude as text), or null when the cloud gives none. */
    suspend fun getLocationCity(lon: String, lat: String): LocationCity?

    /** The cities of a country (its ISO code), or null when the cloud gives none. */
    suspend fun getCitiesByCountry(countryCode: String): List<LocationCity>?

    /** The members of the door lock [devId], or null when the cloud gives none. */
    suspend fun getLockDeviceMembers(devId: String): List<LockDeviceMember>?

    /** The city of a city id, or null when the cloud gives none. */
    suspend fun getLocationCityById(cityId: Long): LocationCity?

    /**
     * The weather conditions that a home's scenes may use (their environment items), with
     * temperatures in Fahrenheit when [showFahrenheit]; null when the cloud gives none.
     */
    suspend fun getWeatherConditions(relationId: Long, showFahrenheit: Boolean, windSpeedUnit: String?): ConditionItemList?
}
