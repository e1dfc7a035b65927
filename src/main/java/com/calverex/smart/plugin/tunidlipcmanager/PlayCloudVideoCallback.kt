/*
 * Handles the result of starting cloud video playback. A failure is logged, and the error code is
 * sent with a fixed message to the channel callback.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack

class PlayCloudVideoCallback(
    private val callback: ITUNIChannelCallback<ThingPluginResult<Any>>
) : OperationCallBack {

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, obj: Any?) {
        GZLLog.debug("DiffLayerIPCView", "playCloudVideo fail")
        TUNIResultUtil.sendResult(callback, errCode, "playCloudVideo fail")
    }

    /**
     * Success is only logged and callback is not touched, so the caller gets a reply from this
     * object only when playback fails.
     */
    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, obj: Any?) {
        GZLLog.debug("DiffLayerIPCView", "playCloudVideo success")
    }
}
