/*
 * Builds one GET status report for a finished UDP file and sends it to the listener, if there is
 * one, for the device. A successful report carries progress 100, the full size and the message as
 * file path; a failed report instead carries an Error built from the code and the message.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.device.filetrans.Error
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status

private class UdpCompletionNotifier(
    private val listener: FileTransferListener?,
    private val devId: String,
    private val fileId: String,
    private val finalStatus: Status,
    private val totalSize: Long,
    private val success: Boolean,
    private val message: String?,
    private val errorCode: Int
) {

    fun run() {
        listener?.onFileTransfer(
            devId,
            FileStatusInfo().apply {
                // The this@ qualifier makes this use the class's fileId rather than the
                // FileStatusInfo property of the same name.
                fileId = this@UdpCompletionNotifier.fileId
                status = finalStatus
                fileSize = totalSize.toInt()
                reqType = ReqType.GET
                if (success) {
                    progress = 100
                    currentSize = totalSize.toInt()
                    filePath = message
                    L.i("ThingFileTransfer", "File transfer succeeded for fileId $fileId: path=$message")
                } else {
                    L.e("ThingFileTransfer", "File transfer failed for fileId $fileId: code=$errorCode, msg=$message")
                    error = Error(errorCode, message)
                }
            }
        )
    }
}
