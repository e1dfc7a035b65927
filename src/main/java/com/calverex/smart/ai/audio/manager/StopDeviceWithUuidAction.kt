/*
 * Function object that forwards a device id, session uuid and result callback to the manager's
 * stop-recording call.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.sdk.api.IResultCallback

internal object StopDeviceWithUuidAction : (String, String, IResultCallback) -> Unit {
    override fun invoke(
        deviceId: String,
        uuid: String,
        resultListener: IResultCallback
    ) {
        EarphonePro1v1RecordManager.stopRecordOf(deviceId, uuid, resultListener)
    }
}
