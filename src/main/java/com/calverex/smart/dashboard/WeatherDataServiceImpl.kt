/*
 * Registers a weather service whose calls all go to the WeatherDataSource object. Every instance
 * therefore shares one LiveData and one business object.
 */
package com.calverex.smart.dashboard

import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.dashboard.api.AbsWeatherDataService
import com.calverex.smart.dashboard.api.bean.WeatherInfo
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class WeatherDataServiceImpl : AbsWeatherDataService() {
    override fun loadWeatherConfig(jsonObject: JSONObject?) {
        // Only the unit object is passed, so both coordinates are null and the source falls back
        // to the current home's coordinates.
        WeatherDataSource.getWeather(unit = jsonObject)
    }

    override fun requestWeather(lat: Double?, lon: Double?, jsonObject: JSONObject?) {
        WeatherDataSource.getWeather(lat, lon, jsonObject)
    }

    override fun addWeatherObserver(observer: Observer<WeatherInfo>) {
        WeatherDataSource.observeWeather(observer)
    }

    override fun removeWeatherObserver(observer: Observer<WeatherInfo>) {
        WeatherDataSource.removeWeatherObserver(observer)
    }

    /**
     * This releases the shared business object but does not remove observers.
     */
    override fun onDestroy() {
        WeatherDataSource.destroy()
    }
}
