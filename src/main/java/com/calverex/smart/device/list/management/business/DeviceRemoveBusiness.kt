/*
 * Asks the server asynchronously for a device's cloud service status within a home. It posts a
 * fixed type, the device id as the key and the home id. The listener receives the result parsed as
 * CheckServiceStatusResult.
 */
package com.calverex.smart.device.list.management.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.list.management.bean.CheckServiceStatusResult

class DeviceRemoveBusiness : Business() {

    /**
     * 检查设备云服务状态
     */
    fun checkServiceStatus(
        homeId: String?,
        devId: String?,
        listener: ResultListener<CheckServiceStatusResult?>,
    ) {
        val params = ApiParams("m.ecm.cvas.service.status.check", "1.0")
        params.putPostData("type", "dev")
        params.putPostData("key", devId)
        params.putPostData("homeId", homeId)
        // The call returns at once; the result arrives later through the listener.
        asyncRequest(params, CheckServiceStatusResult::class.java, listener)
    }
}
