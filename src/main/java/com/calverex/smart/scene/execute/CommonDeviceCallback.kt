/*
 * Reports one device command's outcome to ExecuteAnalysisUtil.record as success or failure, tagged
 * with the id, target type and protocol type held in its fields. All three fields must be set
 * before either callback method runs.
 */
package com.calverex.smart.scene.execute

import com.calverex.smart.scene.execute.model.SDKStatus
import com.calverex.smart.sdk.api.IResultCallback

class CommonDeviceCallback : IResultCallback {
    lateinit var devId: String
    lateinit var targetType: String
    lateinit var protocolType: String

    override fun onError(code: String?, error: String?) {
        ExecuteAnalysisUtil.record(
            devId,
            targetType,
            SDKStatus.STATUS_FAILURE.value,
            protocolType
        )
    }

    override fun onSuccess() {
        ExecuteAnalysisUtil.record(
            devId,
            targetType,
            SDKStatus.STATUS_SUCCESS.value,
            protocolType
        )
    }
}
