/*
 * Holds a room's scene screen state in LiveData that the screen observes. requestRoomScenes chains
 * two loads, room info and then the home's linkage rules, and saveRoomScenes sends the picked rule
 * ids. Each failure goes to errorEvent as a message, and one-shot events use SingleLiveEvent. The
 * request helper is released in onCleared.
 */
package com.calverex.smart.family.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.main.model.SingleLiveEvent
import com.calverex.smart.family.room.bussines.RoomSettingBusiness
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback

/**
 * A room's scenes: the room's own (its info's rule list) and the home's, from which the screen
 * picks; a save binds the picked scenes to the room (status 20 when kept).
 */
class RoomSceneManagentViewModel : ViewModel() {

    /**
     * Nullable: when no family service is found, requestRoomScenes returns without any callback or
     * event.
     */
    private val familyService =
        MicroContext.getServiceManager().findServiceByName(AbsFamilyService::class.java.name) as AbsFamilyService?
    private val business by lazy { RoomSettingBusiness() }

    private val sceneList = MutableLiveData<List<RoomInfoBean.SceneInRoom>>()
    private val roomInfo = MutableLiveData<RoomInfoBean>()
    private val finishEvent = SingleLiveEvent<Boolean>()
    private val status = SingleLiveEvent<Int>()
    private val errorEvent = SingleLiveEvent<String>()

    fun getSceneList(): MutableLiveData<List<RoomInfoBean.SceneInRoom>> = sceneList

    fun getRoomInfo(): MutableLiveData<RoomInfoBean> = roomInfo

    fun getFinishEvent(): SingleLiveEvent<Boolean> = finishEvent

    fun getStatus(): SingleLiveEvent<Int> = status

    fun getErrorEvent(): SingleLiveEvent<String> = errorEvent

    /** The room's info (its scenes) first, then the home's scenes. */
    fun requestRoomScenes(homeId: Long, roomId: Long) {
        // Returns silently when the service or the home for homeId is absent, so no LiveData
        // changes.
        val home = familyService?.homeProxy?.getHome(homeId) ?: return
        home.queryRoomDevSceneList(roomId, object : IThingResultCallback<RoomInfoBean> {
            override fun onSuccess(result: RoomInfoBean) {
                roomInfo.value = result
                // Home scenes load only after room info succeeds, so roomInfo is set before
                // sceneList; a failure in the room info call skips the home scenes.
                requestHomeScenes(homeId)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                errorEvent.value = errorMessage
            }
        })
    }

    private fun requestHomeScenes(homeId: Long) {
        val request = ApiParams("thing.m.linkage.rule.list", "1.0")
        request.setSessionRequire(true)
        request.setGid(homeId)
        business.asyncArrayList(request, JSONObject::class.java, object : Business.ResultListener<ArrayList<JSONObject>> {
            override fun onSuccess(response: BusinessResponse?, data: ArrayList<JSONObject>?, apiName: String?) {
                // Each rule's id and name become a SceneInRoom. A null list gives an empty one,
                // and a missing key leaves that field null.
                sceneList.value = data.orEmpty().map { rule ->
                    RoomInfoBean.SceneInRoom().apply {
                        ruleId = rule.getString("id")
                        ruleName = rule.getString("name")
                    }
                }
            }

            override fun onFailure(response: BusinessResponse?, data: ArrayList<JSONObject>?, apiName: String?) {
                errorEvent.value = response?.errorMsg
            }
        })
    }

    fun saveRoomScenes(homeId: Long, roomId: Long, ruleList: List<RoomInfoBean.SceneInRoom>) {
        // Only rule ids are sent, so the other SceneInRoom fields play no part here; an empty list
        // still makes the call.
        business.bindRoomRules(homeId, roomId, ruleList.map { it.ruleId }, object : Business.ResultListener<Boolean> {
            override fun onSuccess(response: BusinessResponse?, data: Boolean?, apiName: String?) {
                finishEvent.value = true
                status.value = 20
            }

            override fun onFailure(response: BusinessResponse?, data: Boolean?, apiName: String?) {
                errorEvent.value = response?.errorMsg
            }
        })
    }

    override fun onCleared() {
        // business is lazy, so if no request was made, this line creates it just to destroy it.
        business.onDestroy()
        super.onCleared()
    }
}
