/*
 * Stops file transfers for one device over BLE. Each queued BLE item is reported to the indirect
 * listener as a failed PUT with zero progress, and then the stop payload is published with a 6000
 * ms limit. On failure the BLE error path gets the callback and the task returns; on success the
 * callback is registered and a timeout job is started.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class StopTransportFilesTask(
    private val devId: String,
    private val data: ByteArray,
    private val resultCallback: IThingResultCallback<List<FileResponse>>
) {

    suspend fun run() {
        // BLE 取消逻辑
        val bleTasks = bleFileQueue.toList()
        bleFileQueue.clear()
        bleTasks.forEach { item ->
            indirect_transferListener?.onFileTransfer(
                devId,
                FileStatusInfo().apply {
                    this.status = Status.Failure
                    fileId = item.fileId
                    fileSize = item.fileSize
                    reqType = ReqType.PUT
                    fileType = item.fileType
                    progress = 0
                }
            )
        }

        val bleResult = bridgePublishData(devId, data, 6000, false)

        bleResult.onFailure { e ->
            L.e("ThingFileTransfer", "stopTransportFiles: BLE channel exception, error: ${e.message}")
            // The last flag is true only for an IOException whose message is exactly "BLE send
            // timeout"; the codes "16012" and "16006" are passed through as given.
            bridgeBleError(
                devId, "16012", "16006",
                cancelLocks, cancelCbs, resultCallback,
                e is IOException && e.message == "BLE send timeout"
            )
        }

        if (bleResult.isFailure) {
            L.i("ThingFileTransfer", "stopTransportFiles: BLE channel, cancelling remaining tasks.")
            return
        }

        bridgeRegisterWithValue(cancelCbs, cancelLocks, devId, resultCallback)
        // The job is stored under devId in fileListLock, and run returns at once without waiting
        // for the delay to finish.
        fileListLock[devId] = transferScope.launch {
            // Waits 6 s for the device's stop confirmation; a callback still registered then gets
            // the timeout error.
            delay(6000)
            bridgeRegisterCallback(cancelCbs, cancelLocks, devId)
                ?.onError("16006", "Timeout: Did not receive stop confirmation")
        }
        L.i("ThingFileTransfer", "stopTransportFiles: BLE channel, cancelling remaining tasks.")
    }
}
