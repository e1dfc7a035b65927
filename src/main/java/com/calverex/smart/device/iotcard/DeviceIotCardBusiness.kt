/*
 * Issues three session-bound cloud requests about a device's IoT SIM card: card details by ICCID
 * and device id, real-name authentication info by device id, and a sync of the authentication
 * state. Each method fills ApiParams with an API name and version, posts the ids, and passes the
 * request to the inherited asyncRequest with the expected result class and the listener.
 */
package com.calverex.smart.device.iotcard

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean

class DeviceIotCardBusiness : Business() {

    fun getIotCardInfo(iccid: String, deviceId: String, listener: ResultListener<IotCardInfoBean>) {
        val bizApiParams = ApiParams("thing.m.simcenter.card.info", "2.0")
            .apply {
                this.setSessionRequire(true)
                putPostData("iccid", iccid)
                putPostData("deviceId", deviceId)
            }
        asyncRequest(bizApiParams, IotCardInfoBean::class.java, listener)
    }

    fun getRealNameAuthInfo(deviceId: String, listener: ResultListener<RealNameAuthBean>) {
        val bizApiParams = ApiParams("thing.m.app.dev.authInfo.get", "1.0")
            .apply {
                this.setSessionRequire(true)
                // This endpoint takes the key devId, while the two card endpoints post deviceId.
                putPostData("devId", deviceId)
            }
        asyncRequest(bizApiParams, RealNameAuthBean::class.java, listener)
    }

    fun syncRealNameAuth(
        iccid: String,
        deviceId: String,
        userSource: Int,
        listener: ResultListener<Boolean>
    ) {
        val bizApiParams = ApiParams("thing.m.simcenter.card.auth.sync", "2.0")
            .apply {
                this.setSessionRequire(true)
                putPostData("iccid", iccid)
                putPostData("deviceId", deviceId)
                // userSource is passed through unchanged as an integer; this method gives it no
                // range or meaning of its own.
                putPostData("userSource", userSource)
            }
        // The listener receives only a Boolean result for the sync.
        asyncRequest(bizApiParams, Boolean::class.java, listener)
    }
}
