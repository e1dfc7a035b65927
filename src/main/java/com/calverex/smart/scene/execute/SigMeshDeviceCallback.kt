/*
 * Records one SIG mesh device command's outcome through ExecuteAnalysisUtil.record, always as a
 * device target on PROTOCOL_SIG_MESH; only the status differs between onError and onSuccess. devId
 * must be assigned before either method runs, and onError's code and message are not recorded.
 */
package com.calverex.smart.scene.execute

import com.calverex.smart.scene.execute.model.ProtocolType
import com.calverex.smart.scene.execute.model.SDKStatus
import com.calverex.smart.scene.execute.model.TargetType
import com.calverex.smart.sdk.api.IResultCallback

class SigMeshDeviceCallback : IResultCallback {
    lateinit var devId: String

    override fun onError(code: String?, error: String?) {
        ExecuteAnalysisUtil.record(
            devId,
            TargetType.TARGET_DEVICE.value,
            SDKStatus.STATUS_FAILURE.value,
            ProtocolType.PROTOCOL_SIG_MESH.value
        )
    }

    override fun onSuccess() {
        ExecuteAnalysisUtil.record(
            devId,
            TargetType.TARGET_DEVICE.value,
            SDKStatus.STATUS_SUCCESS.value,
            ProtocolType.PROTOCOL_SIG_MESH.value
        )
    }
}
