/*
 * Passes UDP client file-transfer events to the listener registered for the file's device. onStart
 * stores a start time and the total size for each file id. onProgress and onCompletion read these
 * values to build FileStatusInfo updates. Each handler finds the device through udpFileDevIds, and
 * onCompletion removes that mapping and launches session cleanup. Listener calls are launched on
 * transferScope with Dispatchers.c().
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.callback.ClientFileTransferCallback
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UdpClientCallbackBridge : ClientFileTransferCallback {
    override fun onCompletion(fileId: String, isSuccess: Boolean, message: String, code: Int) {
        L.i("ThingFileTransfer", "UDP callback onCompletion: fileId=$fileId, success=$isSuccess, msg=$message, code=$code")
        // A file id with no device mapping is ignored. The mapping is removed near the end of this
        // method, so later events for the same id also return here.
        val devId = FileTransfer.udpFileDevIds[fileId] ?: return
        val callback = FileTransfer.udpListeners[devId]
        // fileTimestamps holds the total size that onStart stored for this id, or 0 if onStart
        // never ran for a mapped id.
        val fileSize = FileTransfer.fileTimestamps[fileId] ?: 0L
        val status = if (isSuccess) Status.Success else Status.Failure

        val seqId = FileTransfer.udpSeqIds[fileId]
        // Without a stored start time no statistics are reported, but the listener is still
        // notified and the session is still cleaned up.
        if (seqId != null) {
            // Elapsed time is in seconds as a fraction, so a start 2500 ms earlier gives 2.5.
            val duration = (System.currentTimeMillis() - seqId) / 1000.0
            if (isSuccess) {
                val pId = FileTransfer.getDevice(devId)?.getProductId()
                FileTransferStatHelper.reportTransfer(
                    devId = devId,
                    pid = pId ?: "",
                    seqId = fileId,
                    type = 1,
                    size = fileSize,
                    duration = duration
                )
            } else {
                val errMsg = "CODE: $code, MSG: $message"
                val pId = FileTransfer.getDevice(devId)?.getProductId()
                FileTransferStatHelper.reportTransferError(
                    devId = devId,
                    pid = pId ?: "",
                    seqId = fileId,
                    type = 1,
                    size = fileSize,
                    duration = duration,
                    errorMsg = errMsg
                )
            }
        } else {
            L.w("ThingFileTransfer", "Lost buried data, unable to report, fileId: $fileId")
        }

        FileTransfer.transferScope.launch(Dispatchers.c()) {
            callback?.onFileTransfer(
                devId, FileStatusInfo().apply {
                    this.fileId = fileId
                    this.status = status
                    this.fileSize = fileSize.toInt()
                    this.currentSize = fileSize.toInt()
                    this.reqType = ReqType.GET
                }.also {
                    // The error code and message are attached only on failure.
                    if (!isSuccess) {
                        it.code = code
                        it.msg = message
                    }
                }
            )
        }

        // These per-file entries are dropped here, so progress events that arrive afterwards
        // return at the first lookup.
        FileTransfer.udpFileDevIds.remove(fileId)
        FileTransfer.fileTimestamps.remove(fileId)
        // Cleanup runs in its own coroutine without Dispatchers.c(), so its order relative to the
        // listener notification launched above is not fixed.
        FileTransfer.transferScope.launch {
            FileTransfer.cleanupUdpSession(devId)
        }
    }

    override fun onProgress(fileId: String, progress: Float, speed: Float) {
        val devId = FileTransfer.udpFileDevIds[fileId] ?: return
        val callback = FileTransfer.udpListeners[devId]
        val fileSize = FileTransfer.fileTimestamps[fileId] ?: 0L
        // progress is a percentage from 0 to 100, truncated for the reported value and the log.
        val progressInt = progress.toInt()
        val speedInt = speed.toInt()

        L.i("ThingFileTransfer", "UDP callback onProgress: fileId=$fileId, progress=$progressInt%, speed=$speedInt KB/s")

        FileTransfer.transferScope.launch(Dispatchers.c()) {
            callback?.onFileTransfer(
                devId, FileStatusInfo().apply {
                    this.fileId = fileId
                    this.status = Status.Working
                    this.progress = progressInt
                    this.fileSize = fileSize.toInt()
                    // With fileSize 2000 and progress 37.5, this gives 2000 × 0.375 = 750.
                    this.currentSize = (fileSize * (progress / 100f)).toLong().toInt()
                    // speed arrives in KB/s and is converted to bytes per second, so 3.9 becomes 3
                    // × 1024 = 3072.
                    this.speed = speedInt * 1024
                    this.reqType = ReqType.GET
                }
            )
        }
    }

    override fun onStart(fileId: String?, totalSize: Long) {
        if (fileId == null) return
        L.i("ThingFileTransfer", "UDP callback onStart: fileId=$fileId, fileSize=$totalSize")
        // start time, used for the duration in the completion report
        FileTransfer.udpSeqIds[fileId] = System.currentTimeMillis()

        val devId = FileTransfer.udpFileDevIds[fileId] ?: return
        val callback = FileTransfer.udpListeners[devId]

        // The total size is stored only for mapped ids, and onProgress and onCompletion read it
        // from here.
        FileTransfer.fileTimestamps[fileId] = totalSize
        FileTransfer.transferScope.launch(Dispatchers.c()) {
            callback?.onFileTransfer(
                devId, FileStatusInfo().apply {
                    this.fileId = fileId
                    this.fileSize = totalSize.toInt()
                    this.status = Status.Begin
                    this.reqType = ReqType.GET
                }
            )
        }
    }
}
