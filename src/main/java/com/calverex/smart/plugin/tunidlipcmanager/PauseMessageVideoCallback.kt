/*
 * Passes the outcome of pausing a message video to the plugin channel: the error code with an
 * empty message on failure, and a plain success otherwise.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack

class PauseMessageVideoCallback(
    private val successCallback: ITUNIChannelCallback<ThingPluginResult<Any>>?,
    private val errorCallback: ITUNIChannelCallback<ThingPluginResult<Any>>?
) : OperationCallBack {

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, obj: Any) {
        // When errorCallback is null nothing is sent, so the failure is dropped without a reply.
        errorCallback?.let {
            TUNIResultUtil.sendResult(it, errCode, "")
        }
    }

    /**
     * Session, request, data and obj values are not used.
     */
    override fun onSuccess(sessionId: Int, requestId: Int, data: String, obj: Any) {
        TUNIResultUtil.sendSuccess(successCallback)
    }
}
