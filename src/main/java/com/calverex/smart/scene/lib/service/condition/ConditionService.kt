/*
 * Forwards each weather, city and lock member query to one SceneBusiness instance held by this
 * singleton, and hands the answer to the caller's callback. Every mapping lambda here returns its
 * input as is, so the callback gets the cloud's data unchanged. The geographic permission report
 * is pushed with no callback. onDestroy ends that instance, and the val keeps the same one
 * afterwards.
 */
package com.calverex.smart.scene.lib.service.condition

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.service.IConditionService
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.scene.lib.service.listener
import com.calverex.smart.scene.model.condition.ConditionItemList
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.LockDeviceMember

/**
 * Weather conditions and the cities that they are read for, through SceneBusiness.
 */
object ConditionService : IConditionService {

    private val business = SceneBusiness()

    override fun queryWeatherCondition(
        relationId: Long,
        showFahrenheit: Boolean,
        windSpeedUnit: String?,
        callback: IResultCallback<ConditionItemList>?
    ) {
        // showFahrenheit and windSpeedUnit are sent as given; a null unit stays null and is not
        // replaced here.
        business.getWeatherConditionList(relationId, showFahrenheit, windSpeedUnit, callback.listener { it })
    }

    override fun queryLocationCity(lon: String, lat: String, callback: IResultCallback<LocationCity>?) {
        business.getLocationCityByCoordinate(lon, lat, callback.listener { it })
    }

    override fun queryLocationCityById(cityId: Long, callback: IResultCallback<LocationCity>?) {
        business.getLocationCity(cityId, callback.listener { it })
    }

    override fun queryCitiesByCountry(countryCode: String, callback: IResultCallback<List<LocationCity>>?) {
        business.getCitiesByCountry(countryCode, callback.listener { it })
    }

    override fun queryLockDeviceMembers(devId: String, callback: IResultCallback<List<LockDeviceMember>>?) {
        business.getLockDeviceMembers(devId, callback.listener { it })
    }

    /**
     * Nothing is handed back, so the caller never learns whether the cloud accepted the update.
     */
    override fun reportPermissionAndLatLon(hasPermission: Boolean, lon: String?, lat: String?) {
        business.updateGeoPermission(hasPermission, lon, lat)
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}
