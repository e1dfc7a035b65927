/*
 * Sends two room-settings requests through the Business base class's asyncRequest, using API
 * version "1.0". bindRoomRules attaches scene rules to a room, and saveRoomConfig stores string
 * key-value settings for a room. Each request expects a Boolean and reports it to the caller's
 * listener.
 */
package com.calverex.smart.family.room.bussines

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

class RoomSettingBusiness : Business() {
    private val saveConfigApi = "m.life.app.user.room.config.save"
    private val bindRuleApi = "m.scene.rule.room.bind"

    fun bindRoomRules(homeId: Long, roomId: Long, ruleIds: List<String>, callback: ResultListener<Boolean>) {
        val apiParams: ThingApiParams = ApiParams(bindRuleApi, "1.0")
        // For example, ["r1","r2"] becomes "r1,r2", and an empty list sends an empty string.
        val joinedRuleIds = ruleIds.joinToString(",")
        apiParams.putPostData("ownerId", homeId)
        apiParams.putPostData("roomId", roomId)
        apiParams.putPostData("ruleIds", joinedRuleIds)
        apiParams.putPostData("appVersion", "6.0.0")
        asyncRequest(apiParams, Boolean::class.java, callback)
    }

    fun saveRoomConfig(spaceId: Long, roomId: Long, configData: Map<String, String>, callback: ResultListener<Boolean>) {
        val apiParams: ThingApiParams = ApiParams(saveConfigApi, "1.0")
        // Both ids are posted as strings here, while bindRoomRules posts its ids as Longs.
        apiParams.putPostData("spaceId", spaceId.toString())
        apiParams.putPostData("configObjectId", roomId.toString())
        // The whole map becomes one JSON object inside a one-element array, so {a=1} is sent as
        // [{"a":"1"}] and an empty map as [{}].
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        configData.forEach { (key, value) ->
            jsonObject[key] = value
        }
        jsonArray.add(jsonObject)
        apiParams.putPostData("configData", jsonArray)
        asyncRequest(apiParams, Boolean::class.java, callback)
    }
}
