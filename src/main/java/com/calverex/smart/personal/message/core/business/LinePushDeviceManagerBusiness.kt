/*
 * Issues the line push device API calls and the message notice switch API calls. Each call is
 * built as ApiParams with an API name and version 1.0, then sent asynchronously through the
 * Business base class, which delivers the result to the listener. List calls parse an array of
 * LinePushDeviceBean, the switch and save calls expect a Boolean, and the identity call parses a
 * String. Only the support list and the two switch calls set session required, and the support
 * list alone is scoped to a home through setGid.
 */
package com.calverex.smart.personal.message.core.business

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

/**
 * line push device management
 */
class LinePushDeviceManagerBusiness : Business() {
    fun fetchCheckedPushDeviceList(listener: ResultListener<ArrayList<LinePushDeviceBean>>?) {
        // Sends no post data; the response array is parsed into LinePushDeviceBean items.
        asyncArrayList(
            ApiParams("thing.m.my.checked.push.device.list", "1.0"),
            LinePushDeviceBean::class.java, listener
        )
    }

    fun storeIdentityState(uid: String?, nativeUrl: String?, appId: Int, listener: ResultListener<String?>?) {
        val params: ThingApiParams = ApiParams("thing.p.messier.state.identity.store", "1.0")
        // uid, nativeUrl and appId are packed into one JSON object and posted under the single key
        // value, not as separate fields.
        val jsonObject = JSONObject()
        jsonObject["uid"] = uid
        jsonObject["nativeUrl"] = nativeUrl
        jsonObject["appId"] = appId
        jsonObject.toJSONString()
        params.putPostData("value", jsonObject)
        asyncRequest(params, String::class.java, listener)
    }

    fun getSupportPushDeviceList(homeId: Long, listener: ResultListener<ArrayList<LinePushDeviceBean>>) {
        val params: ThingApiParams = ApiParams("thing.m.group.support.push.device.list", "1.0")
        // Marks the request as needing a session, and setGid ties it to the given home id.
        params.setSessionRequire(true)
        params.setGid(homeId)
        asyncArrayList(params, LinePushDeviceBean::class.java, listener)
    }

    fun getMsgNoticeSwitchStatus(type: Int, listener: ResultListener<Boolean?>?) {
        val params: ThingApiParams = ApiParams("thing.m.msg.notice.switch.status", "1.0")
        params.setSessionRequire(true)
        params.putPostData("type", type)
        // javaPrimitiveType supplies the primitive boolean class as the parse target.
        asyncRequest(params, Boolean::class.javaPrimitiveType, listener)
    }

    fun saveCheckedPushDevices(devIds: List<String>, listener: ResultListener<Boolean?>?) {
        val params: ThingApiParams = ApiParams("thing.m.my.checked.push.device.final.save", "1.0")
        // The device id list is posted as given, and an empty list is still sent.
        params.putPostData("devIds", devIds)
        asyncRequestBoolean(params, listener)
    }

    fun batchSaveCheckedPushDevices(devIds: List<String>, listener: ResultListener<Boolean?>?) {
        val params: ThingApiParams = ApiParams("thing.m.my.checked.push.device.batch.save", "1.0")
        // Same payload as saveCheckedPushDevices, sent to the batch save API instead of the final
        // save API.
        params.putPostData("devIds", devIds)
        asyncRequestBoolean(params, listener)
    }

    fun setMsgNoticeSwitch(type: Int, isClose: Boolean, listener: ResultListener<Boolean?>?) {
        val params: ThingApiParams =
            ApiParams("thing.m.msg.notice.switch.setting", "1.0")
        params.setSessionRequire(true)
        params.putPostData("type", type)
        // isClose is posted under the key close, alongside the notice type.
        params.putPostData("close", isClose)
        asyncRequest(params, Boolean::class.javaPrimitiveType, listener)
    }

    companion object
}
