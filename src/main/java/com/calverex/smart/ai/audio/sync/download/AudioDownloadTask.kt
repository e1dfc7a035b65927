/*
 * Downloads one record's encrypted audio file, decrypts it into an MP3 in the earphone directory
 * and reports the outcome to a listener. execute first checks for a URL, then marks the record
 * DEALING, downloads, decrypts, and finally marks it DEAL_SUCCEED or DEAL_FAILED. Each status
 * change goes through updateDbAndNotify, which writes the record row before calling the listener,
 * so listeners run only after the new status is written.
 */
package com.calverex.smart.ai.audio.sync.download

import com.calverex.smart.ai.audio.sync.getEarphoneDir
import com.calverex.smart.ai.audio.sync.api.AudioSyncListener
import com.calverex.smart.ai.audio.sync.bean.AudioFileInfo
import com.calverex.smart.ai.audio.sync.bean.AudioSyncErrorCode
import com.calverex.smart.ai.audio.sync.dbmonitor.RecordFileMonitor
import com.calverex.smart.ai.audio.sync.encrypt.EncryptManager
import com.calverex.smart.ai.audio.sync.task.AbsAudioTask
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.android.common.utils.L
import java.io.File
import unnamed.FileDownloader

class AudioDownloadTask(
    recordFile: RecordFile,
    private val fileInfo: AudioFileInfo?,
    private val decryptKey: String,
    private val ivNonce: String,
    val downloadListener: AudioSyncListener,
) : AbsAudioTask(recordFile) {
    private val tag = "AudioDownloadTask"

    /**
     * A null recordId is written as an empty string; only status and filePath carry values, and
     * the other two arguments are passed as null.
     */
    private suspend fun updateDbAndNotify(status: Int, notifyBlock: () -> Unit) {
        val recordId = recordFile.recordId
        RecordFileMonitor.updateRecordFile(
            recordId ?: "",
            null,
            status,
            null,
            recordFile.filePath
        )
        notifyBlock()
    }
    override suspend fun execute() {
        // A null fileInfo also takes this branch, which lets later lines use fileInfo without null
        // checks; the record status is not touched here.
        if (fileInfo?.fileUrl.isNullOrEmpty()) {
            downloadListener.onError(AudioSyncErrorCode.DOWNLOAD_ERROR_GET_DOWNLOAD_URL_ERROR.code,
                AudioSyncErrorCode.DOWNLOAD_ERROR_GET_DOWNLOAD_URL_ERROR.msg)
            return
        }

        updateDbAndNotify(AttributeBitmap.CommonState.DEALING.value) {
            downloadListener.onStart()
        }

        // 下载
        val downloadFilePath = "${getEarphoneDir()}/decrypt_${fileInfo.fileName.removeSuffix(".mp3")}.bin"
        // For a fileName of "a.mp3" the encrypted download goes to "<dir>/decrypt_a.bin".
        val downloadFile = File(downloadFilePath)
        // A leftover file from an earlier run is removed so the download starts empty.
        if (downloadFile.exists()) downloadFile.delete()

        val success = FileDownloader.downloadFile(fileInfo.fileUrl, downloadFile, {
        }, true)
        if (!success) {
            L.e(tag, "download file failed,recordId:${recordFile.recordId}")
            updateDbAndNotify(AttributeBitmap.CommonState.DEAL_FAILED.value) {
                downloadListener.onError(AudioSyncErrorCode.DOWNLOAD_ERROR_UPLOADING_ERROR.code,
                    AudioSyncErrorCode.DOWNLOAD_ERROR_UPLOADING_ERROR.msg)
            }

            return
        }
        // 解密
        val destFilePath = downloadFilePath.replace(".bin", ".mp3").replace("decrypt_", "")
        // Dropping the prefix and swapping the extension turns that example into "<dir>/a.mp3".
        val destFile = File(destFilePath)
        if(destFile.exists()) {
            destFile.delete()
        }
        val decryptSuccess = EncryptManager.decryptFile(downloadFile.absolutePath, destFilePath, decryptKey, ivNonce)
        if (!decryptSuccess) {
            L.e(tag, "decrypt file failed,recordId:${recordFile.recordId}")
            updateDbAndNotify(AttributeBitmap.CommonState.DEAL_FAILED.value) {
                downloadListener.onError(AudioSyncErrorCode.DOWNLOAD_ERROR_DECRYPT_FILE_ERROR.code,
                    AudioSyncErrorCode.DOWNLOAD_ERROR_DECRYPT_FILE_ERROR.msg)
            }
            return
        }
        // Set before the success update so updateDbAndNotify stores it; it is the bare file name,
        // not the full path.
        recordFile.filePath = fileInfo.fileName.replace(".bin", ".mp3")
        updateDbAndNotify(AttributeBitmap.CommonState.DEAL_SUCCEED.value) {
            downloadListener.onSuccess()
        }
        // The encrypted copy is removed only after success has been reported.
        if (downloadFile.exists()) {
            downloadFile.delete()
        }
    }
}
