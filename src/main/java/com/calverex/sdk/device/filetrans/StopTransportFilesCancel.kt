/*
 * Passes a device's stop-transfer result callback to bridgeRegisterWithValue, keyed by devId
 * together with the shared cancelCbs and cancelLocks.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.FileResponse

private class StopTransportFilesCancel(
    private val devId: String,
    private val resultCallback: IThingResultCallback<List<FileResponse>>
) {

    suspend fun run() {
        bridgeRegisterWithValue(cancelCbs, cancelLocks, devId, resultCallback)
    }
}
