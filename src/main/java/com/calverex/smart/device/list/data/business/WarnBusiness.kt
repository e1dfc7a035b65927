/*
 * Builds the two warning calls to the cloud API. Each call carries the home id both as post data
 * and as the request's gid, and the base Business class delivers the reply to the caller's
 * listener.
 */
package com.calverex.smart.device.list.data.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.list.api.bean.WarnBean

/**
 * The cloud's product warnings of a home's devices: their list, and a warning marked as read.
 */
internal class WarnBusiness : Business() {

    /**
     * Each element of the reply is parsed as a WarnBean.
     */
    fun requestWarnList(homeId: Long, listener: Business.ResultListener<ArrayList<WarnBean>>) {
        val params = ApiParams("thing.m.device.warn.list", "1.0")
        params.putPostData("gid", homeId)
        params.setGid(homeId)
        asyncArrayList(params, WarnBean::class.java, listener)
    }

    /**
     * A warning is named by its device id and warning id, together with the user id; the listener
     * receives a Boolean result.
     */
    fun markWarnRead(homeId: Long, devId: String, warnId: Long, userId: String, listener: Business.ResultListener<Boolean>) {
        val params = ApiParams("thing.m.device.warn.read", "1.0")
        params.putPostData("gid", homeId)
        params.putPostData("devId", devId)
        params.putPostData("warnId", warnId)
        params.putPostData("uid", userId)
        params.setGid(homeId)
        asyncRequestBoolean(params, listener)
    }
}
