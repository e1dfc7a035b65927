/*
 * Receives the result of a resume operation and only passes a tag and a message to L.e. The
 * failure message includes errCode, and nothing is sent back to any caller.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.utils.L

class ResumeVideoCallback : OperationCallBack {

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, obj: Any?) {
        L.e("DiffLayerIPCView", "resumeVideo failed: $errCode")
    }

    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, obj: Any?) {
        L.e("DiffLayerIPCView", "resumeVideo success")
    }
}
