/*
 * Loads the city list for one country and the city for a device location into LiveData, looks up a
 * chosen city from those cached values, and writes a chosen city's coordinates to the current
 * home. Choosing a city runs as a chain: updateFamilyByCityId fetches coordinates, then
 * updateFamilyLocation calls updateHome, then success requests weather and finishes the activity
 * with the city. findCity only returns something after loadCity or locateCity has succeeded.
 * Failures in loadCity and locateCity are ignored, so their LiveData keeps its previous value.
 */
package com.calverex.smart.dashboard.city

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.dashboard.api.AbsWeatherDataService
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast

class CityViewModel(
    private val countryCode: String,
    private val activity: Activity
) {

    /**
     * Null until loadCity succeeds; afterwards holds the cities sorted by name.
     */
    val cityList: MutableLiveData<List<CityInfo2>> by lazy { MutableLiveData() }
    private val locate: MutableLiveData<CityInfo2> by lazy { MutableLiveData() }
    /**
     * Returns the same object as locate, so setting a value through it updates locate.
     */
    val locateLiveData: MutableLiveData<CityInfo2> get() = locate

    private val business by lazy { CityBusiness() }

    /**
     * Keeps the home's current name and replaces its longitude, latitude and city. If the service,
     * the D2() result or its homeBean is null, nothing is sent and the activity stays open.
     */
    private fun updateFamilyLocation(info: CityInfo2) {
        serviceOf<AbsFamilyService>()?.D2()?.let {
            it.homeBean?.let { bean ->
                it.updateHome(bean.name, info.lon, info.lat, info.city, null, true,
                    object : IResultCallback {
                        // Leaves the activity open; a toast appears only when the error text is
                        // non-null.
                        override fun onError(code: String?, error: String?) {
                            ProgressUtils.dismiss()
                            L.e("dashboard", "updateFamilyLocation error: $error")
                            error?.let {
                                ThingToast.show(activity, error)
                            }

                        }

                        override fun onSuccess() {
                            // This call takes latitude before longitude, while updateHome above
                            // takes longitude first.
                            serviceOf<AbsWeatherDataService>()?.requestWeather(info.lat, info.lon, null)

                            // Hand the chosen city back to the caller and close the screen
                            Intent().also { intent ->
                                intent.putExtra("data", info)
                                activity.setResult(116, intent)
                                activity.finish()
                            }
                        }
                    })

            }

        }
    }

    /**
     * A success with a null city body stops the chain without updating the home.
     */
    fun updateFamilyByCityId(cityId: String) {
        business.requestCityCoordinate(cityId, object : Business.ResultListener<CityInfo2>() {
            override fun onFailure(bizResponse: BusinessResponse?, t: CityInfo2?, apiName: String?) {
                ProgressUtils.dismiss()
                L.e("dashboard", "getCoordinateAndUpdateFamily error: ${bizResponse?.errorMsg}")

            }

            override fun onSuccess(bizResponse: BusinessResponse?, t: CityInfo2?, apiName: String?) {
                t?.let {
                    updateFamilyLocation(it)
                }
            }

        })
    }

    /**
     * A blank id, such as "" or "  ", selects the located city instead of searching the list.
     */
    fun findCity(cityId: String): CityInfo2? {
        return if (cityId.isBlank()) {
            locateLiveData.value
        } else {
            // Gives null when no city has this id; a null list gives
            // null.
            cityList.value?.firstOrNull { it.cityId == cityId }
        }

    }

    fun loadCity() {
        business.requestCityList(countryCode, object : Business.ResultListener<ArrayList<CityInfo2>>() {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                t: ArrayList<CityInfo2>?,
                apiName: String?
            ) {
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                t: ArrayList<CityInfo2>?,
                apiName: String?
            ) {
                // A null response sets the list to null, which clears any earlier list.
                cityList.value = t?.sortedBy { it.city }
            }

        })
    }

    /**
     * Takes longitude before latitude. On failure the previously located city is kept.
     */
    fun locateCity(lon: String, lat: String) {
        business.requestCityByLocation(lon, lat, object : Business.ResultListener<CityInfo2>() {
            override fun onFailure(bizResponse: BusinessResponse?, t: CityInfo2?, apiName: String?) {
            }

            override fun onSuccess(bizResponse: BusinessResponse?, t: CityInfo2?, apiName: String?) {
                // A null body clears the located city, so findCity("") then returns null.
                locateLiveData.value = t
            }

        })
    }
}
