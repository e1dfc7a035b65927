/*
 * Sends a device service status check to the backend and hands the decoded result to the caller's
 * listener asynchronously.
 */
package com.calverex.smart.device.management.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.management.bean.CheckServiceStatusResult

class DeviceManagerBusiness : Business() {

    fun checkServiceStatus(
        homeId: String?,
        devId: String?,
        listener : ResultListener<CheckServiceStatusResult>
    ) {
        val apiParams: ThingApiParams = ApiParams("m.ecm.cvas.service.status.check", "1.0")
        apiParams.putPostData("type", "dev")
        // The device id is sent as the lookup key alongside the fixed type dev.
        apiParams.putPostData("key", devId)
        apiParams.putPostData("homeId", homeId)
        // The response is parsed into CheckServiceStatusResult and given to listener, so this
        // method returns before any result arrives.
        asyncRequest(apiParams, CheckServiceStatusResult::class.java, listener)
    }

}
