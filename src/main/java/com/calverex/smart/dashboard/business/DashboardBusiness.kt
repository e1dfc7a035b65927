/*
 * Builds one weather card list request for a home, sending the home id as the request's group id
 * and the place as lat and lon post fields, and hands the cards, parsed as WeatherInfo, to the
 * listener.
 */
package com.calverex.smart.dashboard.business

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.dashboard.api.bean.WeatherInfo

/**
 * The dashboard's cloud calls: the weather cards of a home at a place.
 */
class DashboardBusiness : Business() {

    fun queryWeatherInfo(
        homeId: Long,
        lat: String?,
        lon: String?,
        unit: JSONObject?,
        listener: ResultListener<ArrayList<WeatherInfo>>
    ) {
        val params = ApiParams("m.life.app.weather.card.list", "1.0")
        params.setGid(homeId)
        params.putPostData("lat", lat)
        params.putPostData("lon", lon)
        // Without units, the request carries no unit field at all.
        if (unit != null) {
            params.putPostData("unit", unit.toJSONString())
        }
        asyncArrayList(params, WeatherInfo::class.java, listener)
    }
}
