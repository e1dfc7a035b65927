/*
 * Builds the two accessory requests for a device and hands them to the Business base class's async
 * helpers, which deliver the parsed result to the caller's listener.
 */
package com.calverex.smart.device.accessories

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.accessories.bean.AccessoryBean

class DeviceAccessoriesBusiness : Business() {
    fun deleteFitting(
        deviceId: String,
        mac: String,
        bizType: Int,
        listener: Business.ResultListener<Boolean>
    ) {
        val api: ThingApiParams = ApiParams("thing.m.device.fittings.single.delete", "1.0")
        // The device id, the mac under the post key "key", and bizType are posted, and the outcome
        // is reported to the listener as a Boolean.
        api.putPostData("devId", deviceId)
        api.putPostData("key", mac)
        api.putPostData("bizType", bizType)
        asyncRequestBoolean(api, listener)
    }

    fun queryFittingList(
        deviceId: String,
        listener: Business.ResultListener<ArrayList<AccessoryBean>>
    ) {
        val api: ThingApiParams = ApiParams("thing.m.device.fittings.list", "1.0")
        api.putPostData("devId", deviceId)
        // The response is parsed into a list of AccessoryBean objects for the listener.
        asyncArrayList(
            api,
            AccessoryBean::class.java,
            listener
        )
    }
}
