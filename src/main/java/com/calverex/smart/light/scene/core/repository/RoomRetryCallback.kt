/*
 * Receives the result of an abnormal-device retry that nothing waits on. Failures are logged with
 * the error code and message, and a success is ignored, including its Boolean value.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class RoomRetryCallback : Business.ResultListener<Boolean> {
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        L.e("DefaultLightSceneDimmingRepository", "roomAbnormalDeviceRetry: " +
                "${bizResponse?.errorCode} : ${bizResponse?.errorMsg}")
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
    }
}
