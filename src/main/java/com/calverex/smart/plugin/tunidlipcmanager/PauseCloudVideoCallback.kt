/*
 * Answers a cloud-video pause operation on the channel. On failure it logs and sends the error
 * code with a fixed message to errorCallback. On success it logs and sends a success with null
 * data to successCallback.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack

class PauseCloudVideoCallback(
    private val successCallback: ITUNIChannelCallback<ThingPluginResult<Any>>?,
    private val errorCallback: ITUNIChannelCallback<ThingPluginResult<Any>>?
) : OperationDelegateCallBack {

    /**
     * sessionId and requestId are not used; only errCode is passed on.
     */
    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        GZLLog.debug("DiffLayerIPCView", "pauseVideo fail")
        TUNIResultUtil.sendResult(errorCallback, errCode, "playCloudVideo fail")
    }

    /**
     * The data string from the operation is discarded, so the caller only learns that the pause
     * succeeded.
     */
    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
        GZLLog.debug("DiffLayerIPCView", "pauseVideo success")
        TUNIResultUtil.sendSuccessData(successCallback, null)
    }
}
