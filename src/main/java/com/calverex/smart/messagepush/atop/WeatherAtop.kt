package com.calverex.smart.messagepush.atop

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

/**
 * The weather that a watch shows (its schema code's data point), for the phone's place: the
 * cloud's answer is handed on as its JSON text. The API name is chosen here.
 */
class WeatherAtop : Business() {

    fun getWeather(
        devId: String?,
        code: String?,
        lat: Double,
        lon: Double,
        listener: Business.ResultListener<String>
    ) {
        val builder: ThingApiParams = ApiParams("thing.m.health.weather.get", "1.0")
        builder.setSessionRequire(true)
        builder.putPostData("devId", devId)
        builder.putPostData("code", code)
        builder.putPostData("lat", lat)
        builder.putPostData("lon", lon)
        asyncRequest(builder, String::class.java, listener)
    }
}
