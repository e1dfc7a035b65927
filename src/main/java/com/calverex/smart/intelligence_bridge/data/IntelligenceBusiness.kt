/*
 * Builds and sends the smart card-info request for one home. The request needs a session and
 * carries the home id, the card types, a JSON-encoded weather block and the kit version. The
 * result is parsed asynchronously into IntelResult and passed to the listener. The class and
 * method are open, so they can be overridden.
 */
package com.calverex.smart.intelligence_bridge.data

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.intelligence.api.bean.IntelResult
import org.json.JSONObject

open class IntelligenceBusiness : Business() {

    open fun requestCardInfo(homeId: Long, lat: String, lon: String, kitVersion: String, unit: JSONObject?, listener: Business.ResultListener<IntelResult>) {

        val apiParams: ThingApiParams = ApiParams("m.life.app.smart.smart.get.card.info", "8.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("homeId", homeId)
        apiParams.putPostData("cardTypes", "home,smart")

        // The weather block is built as a nested object but sent as one string field. gid repeats
        // the home id, limit is fixed at 10, and options is an empty string when no unit object is
        // given.
        val weatherInfoParam = JSONObject()
        weatherInfoParam.put("gid",homeId)
        weatherInfoParam.put("limit",10)
        weatherInfoParam.put("options",unit?:"")
        weatherInfoParam.put("lat",lat)
        weatherInfoParam.put("lon",lon)
        apiParams.putPostData("weatherInfo",weatherInfoParam.toString())

        apiParams.putPostData("kitNameVersion",kitVersion)
        // UICallbackWrapper can be passed as the listener when results must reach the main thread.
        asyncRequest(apiParams, IntelResult::class.java, listener)

    }
}
