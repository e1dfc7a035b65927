/*
 * Function object that passes a device id, session uuid and result callback to the manager's
 * start-recording call, so starting can be chosen as a value.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.sdk.api.IResultCallback

internal object StartDeviceAction : (String, String, IResultCallback) -> Unit {
    override fun invoke(
        deviceId: String,
        uuid: String,
        resultListener: IResultCallback,
    ) {
        EarphonePro1v1RecordManager.startRecordOf(deviceId, uuid, resultListener)
    }
}
