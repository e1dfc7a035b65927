/*
 * Reads and edits the scene rules of a room in the current home. The list comes from the home
 * SDK's room query. Removing and sorting send the ids as one comma-joined string, scoped by the
 * current home id, and expect a Boolean reply. AbsFamilyService is looked up on every call.
 */
package com.calverex.smart.rooms.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.SimpleCallbackWrapper
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class SceneManagementBusiness : Business(){


    /**
     * Appends a comma after every id, the last one included: ["a", "b"] becomes "a,b," and an
     * empty list becomes an empty string.
     */
    private fun List<String>.joinIds(): String {
        val stringBuilder = StringBuilder()
        for (id in this) {
            stringBuilder.append(id).append(",")
        }
        return stringBuilder.toString()
    }

    fun getRoomSceneList(roomId: Long, callback: SimpleCallback<List<RoomInfoBean.SceneInRoom>>) {
        val familyServe = serviceOf<AbsFamilyService>()
        // Without the family service the chain below stops at the null and neither callback method
        // runs.
        val currentHomeId = familyServe?.currentHomeId ?: 0L

        familyServe?.homeProxy?.getHome(currentHomeId)
            ?.queryRoomDevSceneList(roomId, object : IThingResultCallback<RoomInfoBean> {
                override fun onError(code: String?, error: String?) {
                    callback.onFailure(code, error)
                }

                override fun onSuccess(roomInfoBean: RoomInfoBean?) {
                    // A null bean or a null ruleList is reported as success with an empty list.
                    callback.onSuccess(roomInfoBean?.ruleList ?: ArrayList())
                }
            })
    }

    fun removeRoomRules(roomId: Long, ruleIds: List<String>, listener: SimpleCallback<Boolean>) {
        val apiParams = ApiParams("thing.m.linkage.room.rule.remove", "1.0")
        apiParams.putPostData("roomId", roomId)
        apiParams.putPostData("ruleIds", ruleIds.joinIds())
        // The !! throws if AbsFamilyService is not registered, before any request is sent.
        apiParams.setGid(serviceOf<AbsFamilyService>()!!.currentHomeId)
        asyncRequestBoolean(apiParams, SimpleCallbackWrapper(listener))
    }

    fun sortRoomRules(roomId: Long, ruleIds: List<String>, listener: SimpleCallback<Boolean>) {
        val apiParams = ApiParams("thing.m.linkage.room.rule.sort", "1.0")
        apiParams.putPostData("roomId", roomId)
        // The server gets the new order only from the position of each id in this joined string.
        apiParams.putPostData("ruleIds", ruleIds.joinIds())
        apiParams.setGid(serviceOf<AbsFamilyService>()!!.currentHomeId)
        asyncRequestBoolean(apiParams, SimpleCallbackWrapper(listener))
    }

}
