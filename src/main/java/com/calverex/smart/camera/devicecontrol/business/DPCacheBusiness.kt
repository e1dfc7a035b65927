/*
 * Sends a device's data-point values to the cloud through the thing.m.device.dp.publish API,
 * version 2.0, as a session-authenticated asynchronous request whose Boolean result goes to the
 * caller's listener.
 */
package com.calverex.smart.camera.devicecontrol.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.camera.utils.L

class DPCacheBusiness : Business() {
    /**
     * Sent as dpCacheType; nothing in this class assigns it, so it stays 0.
     */
    private var cacheType: Int = 0

    /**
     * dps dp value
     */
    fun publishDP(devId: String?, dps: String?, listener: Business.ResultListener<Boolean>) {
        // Null or empty input returns before any request is made, so the listener is never called
        // in that case.
        if (devId.isNullOrEmpty()|| dps.isNullOrEmpty()) {
            L.c("DPCacheBusiness", "devId:$devId, dps:$dps")
            return
        }

        val params: ThingApiParams = ApiParams("thing.m.device.dp.publish", "2.0")
        params.isSessionRequire = true
        params.putPostData("gwId", devId)
        params.putPostData("devId", devId)
        params.putPostData("dps", dps)
        params.putPostData("reason", "offline_device")
        params.putPostData("validity", 2147483)
        params.putPostData("dpCacheType", cacheType)
        asyncRequest(params, Boolean::class.java, listener)
    }

    companion object
}
