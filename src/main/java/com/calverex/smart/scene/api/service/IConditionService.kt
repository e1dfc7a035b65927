package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.condition.ConditionItemList
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.LockDeviceMember

/**
 * Condition lookups for weather and location.
 */
interface IConditionService {
    /**
     * Units are chosen by the caller; a null wind speed unit leaves the choice to the
     * implementation.
     */
    fun queryWeatherCondition(relationId: Long, showFahrenheit: Boolean, windSpeedUnit: String?, callback: IResultCallback<ConditionItemList>?)
    /**
     * Coordinates are passed as strings, not numbers.
     */
    fun queryLocationCity(lon: String, lat: String, callback: IResultCallback<LocationCity>?)
    fun queryLocationCityById(cityId: Long, callback: IResultCallback<LocationCity>?)
    fun queryCitiesByCountry(countryCode: String, callback: IResultCallback<List<LocationCity>>?)

    /** The members of the door lock [devId]. */
    fun queryLockDeviceMembers(devId: String, callback: IResultCallback<List<LockDeviceMember>>?)

    /** Tells the cloud whether the phone may report its position, and where it is (for location conditions). */
    fun reportPermissionAndLatLon(hasPermission: Boolean, lon: String?, lat: String?)

    fun onDestroy()
}
