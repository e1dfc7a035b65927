/*
 * Passes the result of the mesh-creation request on to the caller's callback. On success, the
 * result is first stored in BleMeshManager, so nid is ready before the caller is notified.
 */
package com.calverex.sdk.ble.core.blemesh

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.BleMeshBean

class MeshCreateCallback(val callback: IThingResultCallback<BleMeshBean>?) :
    Business.ResultListener<BleMeshBean> {
    override fun onFailure(bizResponse: BusinessResponse?, result: BleMeshBean?, apiName: String?) {
        L.e(
            "BleMeshManager",
            "createBleMesh, errorCode:${bizResponse?.errorCode},errorMsg:${bizResponse?.errorMsg}",
        )
        // When bizResponse is null, the error code and message both arrive as null.
        callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(response: BusinessResponse?, result: BleMeshBean?, apiName: String?) {
        // A null result still goes in as a one-item list, which clears the stored bean.
        BleMeshManager.updateBleMeshBean(listOf(result), true)
        callback?.onSuccess(result)
    }
}
