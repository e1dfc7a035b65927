/*
 * Receives the progress, speed, failure and success events of one BLE file upload described by a
 * FileInfoModel and turns them into FileStatusInfo reports for the shared FileTransfer listener.
 * Speed events are stored in FileTransfer.pendingCount, and each later progress report copies that
 * value into its speed field. Success, and failures other than code 16020, also send the elapsed
 * time since startTime to FileTransferStatHelper. Success then schedules the next pass over the
 * BLE file queue.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.ble.api.DataCustomChannelSpeedListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * startTime is subtracted from System.currentTimeMillis, so it must be in epoch milliseconds.
 */
internal class BleFileUploadListener(
    private val model: FileInfoModel,
    private val startTime: Long,
    private val filePath: String
) : DataCustomChannelSpeedListener() {
    override fun onDataFinish(map: MutableMap<String?, Any?>?) {
    }

    override fun onFail(code: Int, msg: String) {
        "bleFileUpload failed: $code, $msg"
        // Code 16020 is passed over: no error bridge call and no error statistic is sent for it.
        if (code != 16020) {
            FileTransfer.bridgeFileError(FileTransfer, model, "bleFileUpload failed: $code, $msg")

            val endTime = System.currentTimeMillis()
            // Elapsed seconds as a Double; for example, a start of 1000 and an end of 3500 give
            // 2.5.
            val durationSeconds = (endTime - startTime) / 1000.0
            FileTransferStatHelper.reportTransferError(
                FileTransfer.devId,
                FileTransfer.getDevice(FileTransfer.devId)?.productId ?: "",
                model.fileId,
                0,
                model.fileSize,
                durationSeconds,
                msg
            )
        }
    }

    override fun onProgress(progress: Int) {
        "sendBLE: progress: $progress, speed:${FileTransfer.pendingCount}"

        // No status object is built when no listener is registered.
        FileTransfer.transferListener?.let {
            val devId = FileTransfer.devId
            val info = FileStatusInfo().apply {
                status = Status.Working
                fileId = model.fileId
                this.progress = progress
                fileSize = model.fileSize
                reqType = ReqType.PUT
                this.filePath = this@BleFileUploadListener.filePath
                fileType = model.fileType
                // This is the last value stored by onSpeed, not one passed in with this progress
                // event.
                speed = FileTransfer.pendingCount
            }
            it.onFileTransfer(devId, info)
        }
    }

    override fun onSpeed(speed: Int) {
        "sendBLE: speed: $speed"
        // The speed goes into shared state rather than straight to the listener; the next
        // onProgress picks it up.
        FileTransfer.pendingCount = speed
    }

    override fun onSuccess(json: String) {
        L.i(
            "ThingFileTransfer",
            "bleFileUpload success: ${model.fileId}"
        )

        val endTime = System.currentTimeMillis()
        val durationSeconds = (endTime - startTime) / 1000.0
        FileTransferStatHelper.reportTransfer(
            FileTransfer.devId,
            FileTransfer.getDevice(FileTransfer.devId)?.productId ?: "",
            model.fileId,
            0,
            model.fileSize,
            durationSeconds
        )

        FileTransfer.transferListener?.let {
            val info = FileStatusInfo().apply {
                status = Status.Success
                fileId = model.fileId
                // Progress is set to 100 whatever the last onProgress value was.
                progress = 100
                fileSize = model.fileSize
                reqType = ReqType.PUT
                this.filePath = this@BleFileUploadListener.filePath
                fileType = model.fileType
            }
            it.onFileTransfer(FileTransfer.devId, info)
        }

        // Continue with the BLE file queue after a short delay
        FileTransfer.transferScope.launch {
            delay(800)
            // The queue is handed back to FileTransfer, so the next queued upload follows this
            // success once the delay has passed.
            FileTransfer.bridgeProcessBle(
                FileTransfer,
                FileTransfer.bleFileQueue
            )
        }
    }
}
