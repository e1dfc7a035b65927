package com.tuya.smart.homearmed.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.security.vas.base.Status
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.tuya.smart.homearmed.data.bean.Resource
import com.alibaba.fastjson.JSON
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean

/**
 * A home's security mode settings in the cloud: each mode's (1 stay, 2 away) arming delay
 * (enableDelayTime) and alarm delay, in seconds. Each call answers a LiveData that holds a loading
 * resource first, then the cloud's answer or its error. The API names are chosen here (the code
 * names none): thing.m.security.mode.delay.get and .save, with the home's gid and the mode; a mode's
 * devices (the home's devices, each with whether the mode watches it) are thing.m.security.mode.device.list
 * and .save (per gateway, the ids of its devices that the mode watches).
 */
class ModeSettingRepository : IRepository {

    private val business = Business()

    fun fetchDelayByMode(homeId: Long, mode: String): LiveData<Resource<DelayTimeBean>> =
        request(params("thing.m.security.mode.delay.get", homeId, mode), DelayTimeBean::class.java)

    fun saveDelay(homeId: Long, mode: String, enableDelayTime: Int, alarmDelayTime: Int): LiveData<Resource<Boolean>> =
        request(params("thing.m.security.mode.delay.save", homeId, mode).apply {
            putPostData("enableDelayTime", enableDelayTime)
            putPostData("alarmDelayTime", alarmDelayTime)
        }, Boolean::class.javaObjectType)

    fun getDeviceList(homeId: Long, mode: String): LiveData<Resource<ArrayList<ModeSettingDeviceBean>>> {
        val live = MutableLiveData<Resource<ArrayList<ModeSettingDeviceBean>>>(Resource(Status.LOADING, null, null, null))
        business.asyncArrayList(params("thing.m.security.mode.device.list", homeId, mode), ModeSettingDeviceBean::class.java,
            listener(live))
        return live
    }

    fun saveDeviceList(homeId: Long, mode: String, settings: ArrayList<SaveModeSettingBean>): LiveData<Resource<Boolean>> =
        request(params("thing.m.security.mode.device.save", homeId, mode).apply {
            putPostData("settings", JSON.toJSONString(settings))
        }, Boolean::class.javaObjectType)

    fun release() {
        business.onDestroy()
    }

    private fun params(api: String, homeId: Long, mode: String) = ApiParams(api, "1.0").apply {
        isSessionRequire = true
        setGid(homeId)
        putPostData("mode", mode)
    }

    private fun <T> request(params: ApiParams, type: Class<T>): LiveData<Resource<T>> {
        val live = MutableLiveData<Resource<T>>(Resource(Status.LOADING, null, null, null))
        business.asyncRequest(params, type, listener(live))
        return live
    }

    private fun <T> listener(live: MutableLiveData<Resource<T>>) = object : Business.ResultListener<T> {
        override fun onFailure(response: BusinessResponse?, data: T?, apiName: String?) {
            live.value = Resource(Status.ERROR, null, response?.errorCode, response?.errorMsg)
        }

        override fun onSuccess(response: BusinessResponse?, data: T?, apiName: String?) {
            live.value = Resource(Status.SUCCESS, data, null, null)
        }
    }
}
