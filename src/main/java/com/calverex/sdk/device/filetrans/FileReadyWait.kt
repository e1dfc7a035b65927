/*
 * Waits on the device's file-ready reply by registering a callback under the current device id. If
 * the reply holds a single response with code 0, the callback starts the upload through
 * sendUpload. Any other reply, or an error, goes to handleFileError.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse

internal suspend fun waitForFileReadyResponse(fileInfo: FileInfoModel) {
    val transferReadyCallbacks = FileTransfer.transferReadyCallbacks
    val transferReadyLock = FileTransfer.transferReadyLock
    val devId = FileTransfer.devId
    val callback = object : IThingResultCallback<List<FileResponse>> {
        override fun onSuccess(data: List<FileResponse>) {
            // Only a reply with exactly one entry whose code is 0 counts as ready, so an empty
            // list or more than one entry fails. getOrNull keeps the log and message from throwing
            // when the list is empty.
            if (data.size != 1 || data[0].code != 0) {
                L.e("ThingFileTransfer", "fileList size: ${data.size}, code for first: ${data.getOrNull(0)?.code}")
                FileTransfer.handleFileError(
                    fileInfo,
                    "[publishTransparentDataAsync] File ready failed: ${fileInfo.fileName}," +
                            " code: ${data.getOrNull(0)?.code}"
                )
                return
            }
            L.i("ThingFileTransfer", "file ready success, startFileUpload")
            FileTransfer.sendUpload(fileInfo)
        }

        override fun onError(errorCode: String, errorMessage: String) {
            FileTransfer.handleFileError(
                fileInfo,
                "[publishTransparentDataAsync] File ready error: $errorCode, $errorMessage"
            )
        }
    }
    FileTransfer.registerWithValue(transferReadyCallbacks, transferReadyLock, devId, callback)
}
