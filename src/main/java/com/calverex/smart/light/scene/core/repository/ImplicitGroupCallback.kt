/*
 * Bridges the implicit group network query to a suspended caller, resuming with the returned list
 * on success.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.light.scene.api.bean.LightSceneImplicitGroup
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ImplicitGroupCallback(private val continuation: Continuation<List<LightSceneImplicitGroup>?>) : Business.ResultListener<ArrayList<LightSceneImplicitGroup>> {
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: java.util.ArrayList<LightSceneImplicitGroup>?, apiName: String?) {
        // Failures are logged with the response error code and message, then reported as null
        // instead of an exception, so callers see only a null list and must check for it.
        L.e("DefaultLightSceneDimmingRepository", "queryRoomImplicitGroup Error:" +
                "${bizResponse?.errorCode}, ${bizResponse?.errorMsg}")
        continuation.resume(null)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: java.util.ArrayList<LightSceneImplicitGroup>?, apiName: String?) {
        // A null result on success resumes the continuation with null, like a failure.
        continuation.resume(bizResult)
    }
}
