/*
 * Uploads one record's audio as a single suspend sequence. It finds the audio file, marks the
 * record as in progress, encrypts the file into a sibling .bin, asks the storage service for an
 * upload address, PUTs the encrypted bytes there, and then reports the storage key, md5 and size
 * back. Every failure after the in-progress mark goes through fail, which logs, writes the failed
 * state to the DB and then calls the listener's onError. The two callback-based business calls are
 * turned into suspend calls with suspendCancellableCoroutine, and the PUT runs on the IO
 * dispatcher.
 */
package com.calverex.smart.ai.audio.sync.upload

import com.calverex.smart.ai.audio.sync.api.AudioSyncListener
import com.calverex.smart.ai.audio.sync.bean.AudioSyncErrorCode
import com.calverex.smart.ai.audio.sync.bean.StorageConfig
import com.calverex.smart.ai.audio.sync.computeFileMd5
import com.calverex.smart.ai.audio.sync.dbmonitor.RecordFileMonitor
import com.calverex.smart.ai.audio.sync.encrypt.EncryptManager
import com.calverex.smart.ai.audio.sync.getEarphoneDir
import com.calverex.smart.ai.audio.sync.task.AbsAudioTask
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Uploads one record file, the counterpart of AudioDownloadTask: the audio file is encrypted with
 * the record's key, put to the storage address that the cloud hands out, and the stored key, the
 * encrypted file's md5 and size are reported back; the record's upload state follows in the DB.
 */
class AudioUploadTask(
    recordFile: RecordFile,
    private val encryptKey: String,
    private val ivNonce: String,
    val uploadListener: AudioSyncListener,
) : AbsAudioTask(recordFile) {
    private val tag = "AudioUploadTask"

    /**
     * Calls the DB update first and only then runs the listener block. The status and the storage
     * key are written, the other two arguments stay null, and a null recordId is passed as an
     * empty string.
     */
    private suspend fun updateDbAndNotify(status: Int, storageKey: String?, notifyBlock: () -> Unit) {
        RecordFileMonitor.updateRecordFile(recordFile.recordId ?: "", status, null, storageKey, null)
        notifyBlock()
    }

    /**
     * Used for every step that can fail once onStart has been called, so the listener's onError
     * always follows a DEAL_FAILED write.
     */
    private suspend fun fail(error: AudioSyncErrorCode) {
        L.e(tag, "${error.msg},recordId:${recordFile.recordId}")
        updateDbAndNotify(AttributeBitmap.CommonState.DEAL_FAILED.value, null) {
            uploadListener.onError(error.code, error.msg)
        }
    }

    override suspend fun execute() {
        // the record keeps its file's name in the earphone folder (as a download stores it)
        val path = recordFile.filePath
        // An absolute filePath is used as it stands, while a relative one is taken as a name
        // inside the earphone folder; for example, "a.wav" becomes File(getEarphoneDir(),
        // "a.wav"). A null filePath gives null.
        val originFile = path?.let { File(it).takeIf { file -> file.isAbsolute } ?: File(getEarphoneDir(), it) }
        if (originFile == null || !originFile.exists()) {
            // Goes straight to the listener, with no DB write and no onStart, so the record keeps
            // whatever state it had.
            uploadListener.onError(AudioSyncErrorCode.UPLOAD_ERROR_ORIGIN_FILE_NOT_EXIST.code,
                AudioSyncErrorCode.UPLOAD_ERROR_ORIGIN_FILE_NOT_EXIST.msg)
            return
        }

        updateDbAndNotify(AttributeBitmap.CommonState.DEALING.value, null) {
            uploadListener.onStart()
        }

        // 加密
        val encryptFile = File(originFile.parentFile, "encrypt_${originFile.nameWithoutExtension}.bin")
        // Removes an output left by an earlier run, so the encryption writes into a fresh file.
        if (encryptFile.exists()) encryptFile.delete()
        // An exception from the encryption counts as a failure, the same as a false return.
        val encrypted = try {
            EncryptManager.encryptFile(originFile.absolutePath, encryptFile.absolutePath, encryptKey, ivNonce)
        } catch (e: Exception) {
            false
        }
        if (!encrypted) {
            fail(AudioSyncErrorCode.UPLOAD_ERROR_ENCRYPT_FILE_ERROR)
            return
        }

        // 上传
        val config = getStorageConfig(originFile)
        // The config is asked for with the original file's name and extension, not those of the
        // .bin. It is null when the service calls onFailure or returns no result, and the
        // encrypted copy is removed before failing.
        if (config == null) {
            encryptFile.delete()
            fail(AudioSyncErrorCode.UPLOAD_ERROR_GET_STORAGE_CONFIG_ERROR)
            return
        }
        if (!putFile(encryptFile, config)) {
            encryptFile.delete()
            fail(AudioSyncErrorCode.UPLOAD_ERROR_UPLOADING_ERROR)
            return
        }

        // 同步结果
        recordFile.storageKey = config.key
        // The md5 and size are those of the encrypted file, the bytes actually stored. storageKey
        // is set on the record first, so the record handed to the sync call carries the new key.
        // The .bin is deleted whether or not the sync succeeds.
        val synced = syncResult(encryptFile.computeFileMd5(), encryptFile.length())
        encryptFile.delete()
        if (!synced) {
            fail(AudioSyncErrorCode.UPLOAD_ERROR_SYNC_RESULT_TO_SERVER_ERROR)
            return
        }
        // Only on this path is the storage key written to the DB, together with the succeeded
        // state.
        updateDbAndNotify(AttributeBitmap.CommonState.DEAL_SUCCEED.value, config.key) {
            uploadListener.onSuccess()
        }
    }

    /**
     * onFailure resumes with null and onSuccess resumes with whatever result came back, which may
     * itself be null; the caller treats both as no config.
     */
    private suspend fun getStorageConfig(file: File): StorageConfig? = suspendCancellableCoroutine { cont ->
        EncryptManager.getBusiness().getStorageConfig(
            recordFile.deviceId ?: "", file.nameWithoutExtension, file.extension, "audio_record",
            object : Business.ResultListener<StorageConfig> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: StorageConfig?, apiName: String?) {
                    cont.resume(null)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: StorageConfig?, apiName: String?) {
                    cont.resume(bizResult)
                }
            })
    }

    /**
     * A success counts as synced unless its result is explicitly false, so a null result counts as
     * true; onFailure gives false.
     */
    private suspend fun syncResult(md5: String, size: Long): Boolean = suspendCancellableCoroutine { cont ->
        EncryptManager.getBusiness().updateRecordFileSync(recordFile, md5, size, "",
            object : Business.ResultListener<Boolean> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    cont.resume(false)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    cont.resume(bizResult != false)
                }
            })
    }

    /**
     * Streams the file with a fixed length, so HttpURLConnection does not buffer the whole body,
     * and adds Authorization only when the config carries one. Any 2xx code counts as success: 204
     * gives true and 403 gives false. An exception is logged and gives false, and the connection
     * is disconnected on both paths.
     */
    private suspend fun putFile(file: File, config: StorageConfig): Boolean = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(config.url).openConnection() as HttpURLConnection
            connection.requestMethod = "PUT"
            connection.doOutput = true
            config.headers?.Authorization?.let { connection.setRequestProperty("Authorization", it) }
            connection.setFixedLengthStreamingMode(file.length())
            connection.outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }
            val code = connection.responseCode
            connection.disconnect()
            code in 200..299
        } catch (e: Exception) {
            L.e(tag, "upload file failed: ${e.message}")
            connection?.disconnect()
            false
        }
    }
}
