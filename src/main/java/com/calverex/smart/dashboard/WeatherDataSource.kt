/*
 * Fetches weather for the current home through DashboardBusiness and publishes the result to
 * observers through a single LiveData. Callers register observers, call getWeather, and receive
 * either the first card of the result or null. The business object and the LiveData are created
 * lazily on first use and are shared by every caller.
 */
package com.calverex.smart.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.runOnUiThread
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.dashboard.api.bean.WeatherInfo
import com.calverex.smart.dashboard.business.DashboardBusiness

object WeatherDataSource {
    private val mBusiness by lazy { DashboardBusiness() }

    private val weatherInfo by lazy { MutableLiveData<WeatherInfo>() }

    private fun getCurrentFamilyId(): Long {
        // This returns 0 when the family service or its home id is missing, and getWeather then
        // treats that as no home.
        return serviceOf<AbsFamilyService>()?.getCurrentHomeId() ?: 0L
    }

    private fun getLatitudeText(): String {
        // This falls back to "0.0" when there is no service, no current home or no latitude.
        return serviceOf<AbsFamilyService>()?.getCurrentHome()?.lat?.toString() ?: "0.0"
    }

    private fun getLongitudeText(): String {
        return serviceOf<AbsFamilyService>()?.getCurrentHome()?.lon?.toString() ?: "0.0"
    }

    @JvmOverloads
    fun getWeather(lat: Double? = null, lon: Double? = null, unit: JSONObject? = null) {
        val familyId = getCurrentFamilyId()
        // Without a home, no request is sent and the LiveData keeps its previous value.
        if (familyId == 0L) return


        // Both coordinates must be given to be used. For example, lat 31.2 with lon null falls
        // back to the home's pair for both.
        val latText: String?
        val lonText: String?
        if (lat != null && lon != null) {
            latText = "${lat}"
            lonText = "${lon}"
        } else {
            // 任一坐标缺失时使用当前家庭的坐标
            latText = getLatitudeText()
            lonText = getLongitudeText()
        }
        L.i("weatherxx", "requestOriginWeatherData lat:$latText,lon:$lonText")

        mBusiness.queryWeatherInfo(
            familyId,
            latText,
            lonText,
            unit,
            object : Business.ResultListener<ArrayList<WeatherInfo>> {
                override fun onFailure(businessResponse: BusinessResponse?, weatherInfos: ArrayList<WeatherInfo>?, s: String?) {
                    // The callback may arrive off the main thread, and setting a LiveData value
                    // must happen on the main thread.
                    runOnUiThread {
                        // On failure, null is published so that observers can clear stale weather.
                        weatherInfo.value = null
                    }
                }

                override fun onSuccess(businessResponse: BusinessResponse?, weatherInfos: ArrayList<WeatherInfo>?, s: String?) {
                    runOnUiThread {
                        postWeatherInfo(weatherInfos)
                    }
                }
            })
    }

    private fun postWeatherInfo(weatherInfos: ArrayList<WeatherInfo>?) {
        // Only the first element is checked, and its card id must equal "ty_health_space". An
        // empty list or any other id publishes null.
        if (weatherInfos == null || weatherInfos.size == 0 || !("ty_health_space" == weatherInfos[0].cardId)) {
            weatherInfo.value = null
        } else {
            weatherInfo.value = weatherInfos[0]
        }
    }

    fun observeWeather(observer: Observer<WeatherInfo>) {
        // observeForever ignores lifecycle, so each observer stays registered until
        // removeWeatherObserver is called with it.
        weatherInfo.observeForever(observer)
    }

    fun destroy() {
        // This does not clear the LiveData or its observers.
        mBusiness.onDestroy()
    }

    fun removeWeatherObserver(observer: Observer<WeatherInfo>) {
        weatherInfo.removeObserver(observer)
    }

}
