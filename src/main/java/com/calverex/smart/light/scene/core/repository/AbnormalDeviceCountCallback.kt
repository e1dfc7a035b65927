/*
 * Adapts a network result listener to a suspended caller, turning a room's list of abnormal device
 * counts into a single Int. Failure is logged and reported as 0, so the waiting coroutine never
 * sees an exception.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.light.scene.api.bean.LightSceneRoomCount
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AbnormalDeviceCountCallback(private val continuation: Continuation<Int>) : Business.ResultListener<ArrayList<LightSceneRoomCount>> {
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: java.util.ArrayList<LightSceneRoomCount>?, apiName: String?) {
        L.e("DefaultLightSceneDimmingRepository", "queryRoomAbnormalDeviceCount Error:" +
                "${bizResponse?.errorCode}, ${bizResponse?.errorMsg}")
        continuation.resume(0)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: java.util.ArrayList<LightSceneRoomCount>?, apiName: String?) {
        // Only the first list element is read. An empty or null list resumes with 0, the same
        // value a failure gives.
        if (bizResult != null && bizResult.isNotEmpty()) {
            continuation.resume(bizResult[0].abnormalDeviceCount)
        } else {
            continuation.resume(0)
        }
    }
}
