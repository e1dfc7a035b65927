/*
 * Runs one batch download of recorded audio files at a time and reports it to a shared set of
 * DownloadListener objects. start works on a background scope: it checks the network and the
 * current status, fetches decryption keys through EncryptManager and download URLs through
 * getAudioFileDownloadUrl, matches both to each record by recordId, then submits one
 * AudioDownloadTask per record to AudioTaskManager. Each task's AudioSyncListener puts the record
 * into a success or failure list, and the result that makes the two lists cover the batch reports
 * onComplete. syncStatusInfo is the shared state: WAITING while keys and URLs are fetched,
 * IN_PROGRESS while tasks run, and back to IDLE after completion or any failure.
 */
package com.calverex.smart.ai.audio.sync.download

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.audio.sync.api.AudioSyncListener
import com.calverex.smart.ai.audio.sync.api.DownloadListener
import com.calverex.smart.ai.audio.sync.bean.AudioFileInfo
import com.calverex.smart.ai.audio.sync.bean.AudioSyncErrorCode
import com.calverex.smart.ai.audio.sync.bean.AudioSyncGlobalErrorCode
import com.calverex.smart.ai.audio.sync.bean.EncryptKey
import com.calverex.smart.ai.audio.sync.bean.SyncStatus
import com.calverex.smart.ai.audio.sync.bean.SyncStatusInfo
import com.calverex.smart.ai.audio.sync.business.AudioSyncBusiness
import com.calverex.smart.ai.audio.sync.dbmonitor.RecordFileMonitor
import com.calverex.smart.ai.audio.sync.encrypt.EncryptManager
import com.calverex.smart.ai.audio.sync.task.AudioTaskManager
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.base.utils.ThingNetworkUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A singleton, so the status, the listener set and the scope are shared by every caller in the
 * process.
 */
object AudioDownloadManager {
    val tag = "AudioDownloadManager"
    /**
     * The SupervisorJob keeps a failing launched callback from cancelling the batch coroutine or
     * its sibling callbacks.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // 当前下载状态
    var syncStatusInfo = SyncStatusInfo(SyncStatus.IDLE)
        /**
         * Outside code can only read it; inside, the same instance is mutated in place. ERROR and
         * FINISH are reset to IDLE right after being set, so readers mostly see IDLE, WAITING or
         * IN_PROGRESS.
         */
        private set

    // 重置同步状态
    private fun resetSyncStatus() {
        // Also clears errorCode, so a failure code is wiped in the same step. Only the
        // refused-restart code stays until a later start gets past the status check.
        syncStatusInfo.syncStatus = SyncStatus.IDLE
        syncStatusInfo.errorCode = null
    }

    // 下载回调集合（所有文件共用）
    val downloadListeners: HashSet<DownloadListener> by lazy { HashSet() }

    // 添加回调
    fun addListener(listener: DownloadListener) {
        downloadListeners.add(listener)
    }

    fun removeListener(listener: DownloadListener) {
        downloadListeners.remove(listener)
    }

    /**
     * 开始下载批次任务
     */
    @SuppressLint("MissingPermission")
    fun start(recordFiles: ArrayList<RecordFile>) {
        // start returns at once, and every outcome reaches callers only through the listener
        // callbacks.
        scope.launch {
            // Reports a network error without touching syncStatusInfo.
            if (!ThingNetworkUtils.isNetworkAvailable()) {
                AudioSyncGlobalErrorCode.NETWORK_ERROR.also {
                    callListeners { listener ->
                        listener.onError(errorCode = it.code, errorMsg = it.msg)
                    }
                }
                return@launch
            }

            // A second start while a batch is WAITING or IN_PROGRESS is refused and the running
            // batch keeps going with its status unchanged, so later starts are refused too until
            // its completion check sets FINISH and then IDLE.
            if (syncStatusInfo.syncStatus == SyncStatus.IN_PROGRESS || syncStatusInfo.syncStatus == SyncStatus.WAITING) {
                AudioSyncErrorCode.DOWNLOAD_ERROR_RESTART_WHEN_UPLOADING.also {
                    callListeners { listener -> listener.onError(errorCode = it.code, errorMsg = it.msg) }
                    syncStatusInfo.errorCode = it.code
                }
                return@launch
            }

            // 重置syncStatus
            resetSyncStatus()

            // An empty batch still gets onComplete with two empty lists, but no onStart.
            if (recordFiles.isEmpty()) {
                callListeners { listener ->
                    listener.onComplete(ArrayList(), ArrayList())
                }
                resetSyncStatus()
                return@launch
            }

            val recordIds = ArrayList<String>()
            // A null recordId becomes an empty string, so recordIds always has one entry per
            // record file.
            recordFiles.forEach { record -> recordIds.add(record.recordId ?: "") }

            if (recordIds.isEmpty()) {
                resetSyncStatus()
                return@launch
            }

            // Set before the key and URL requests suspend, so a second start during those requests
            // is refused.
            syncStatusInfo.syncStatus = SyncStatus.WAITING

            // 获取所有文件的解密密钥
            val encryptKeyList = EncryptManager.getEncryptKey(recordIds)
            // Only a null or empty key list aborts the whole batch. A partial list goes on, and
            // records without a key are handled per file below.
            if (encryptKeyList.isNullOrEmpty()) {
                L.e(tag, "encryptKey is null,records:${JSON.toJSONString(recordIds)}")
                AudioSyncErrorCode.DOWNLOAD_ERROR_GET_DECRYPT_KEY_ERROR.also {
                    callListeners { listener -> listener.onError(errorCode = it.code, errorMsg = it.msg) }
                    syncStatusInfo.syncStatus = SyncStatus.ERROR
                    syncStatusInfo.errorCode = it.code
                }
                resetSyncStatus()
                return@launch
            }

            // Keyed by recordId. If ids repeat, the last entry wins.
            val encryptKeyMap = HashMap<String?, EncryptKey>()
            encryptKeyList.forEach { encryptKey -> encryptKeyMap[encryptKey.recordId] = encryptKey }

            // 获取所有文件的下载url
            val audioFileInfoList = getAudioFileDownloadUrl(recordIds)
            // A failed request resumes with null, so a request failure and an empty answer both
            // abort here.
            if (audioFileInfoList.isNullOrEmpty()) {
                AudioSyncErrorCode.DOWNLOAD_ERROR_GET_DOWNLOAD_URL_ERROR.also {
                    callListeners { listener -> listener.onError(errorCode = it.code, errorMsg = it.msg) }
                    syncStatusInfo.syncStatus = SyncStatus.ERROR
                    syncStatusInfo.errorCode = it.code
                }
                resetSyncStatus()
                return@launch
            }

            val audioFileInfoMap = HashMap<String?, AudioFileInfo>()
            audioFileInfoList.forEach { fileInfo -> audioFileInfoMap[fileInfo.recordId] = fileInfo }

            // 下载结果集合
            val successFiles = ArrayList<RecordFile>()
            val failedFiles = ArrayList<RecordFile>()

            // onStart is sent only once keys and URLs are both in hand.
            syncStatusInfo.syncStatus = SyncStatus.IN_PROGRESS
            callListeners { listener -> listener.onStart() }

            recordFiles.forEach { recordFile ->
                val audioFileInfo = audioFileInfoMap[recordFile.recordId]
                val encryptKey = encryptKeyMap[recordFile.recordId]
                // A record with no key entry passes empty strings to the task rather than null.
                val encryptKeyStr = encryptKey?.encryKey ?: ""
                val ivNonce = encryptKey?.ivNonce ?: ""

                // One listener per record. It captures this record plus the success and failure
                // lists that the whole batch shares.
                val listener = object : AudioSyncListener {
                    override fun onStart() {
                        // Looks up the latest stored record and reports progress 0 for it.
                        batchNotifyFile(recordFile) { listener, file ->
                            listener.onProgress(file, 0)
                        }
                    }

                    // 仅更新 failedFiles
                    override fun onError(errorCode: Int, errorMsg: String) {
                        // Re-reads the record from RecordFileMonitor so listeners get its latest
                        // stored state, falling back to the batch copy.
                        scope.launch {
                            (RecordFileMonitor.getRecordFileById(recordFile.recordId ?: "") ?: recordFile).let { file ->
                                // The completion check runs in each result callback's own launch
                                // on Dispatchers.Default, so callbacks can overlap. The add and the
                                // count are taken under one lock, and only the last result sees the
                                // full count.
                                val complete = synchronized(successFiles) {
                                    failedFiles.add(file)
                                    // Example with 3 files: after 2 successes, this failure makes
                                    // 2 + 1 == 3, so only this callback sees complete as true.
                                    successFiles.size + failedFiles.size == recordFiles.size
                                }
                                callListeners { listener ->
                                    listener.onFileError(file, errorCode.toString(), errorMsg)
                                }
                                if (complete) {
                                    // On this path the status is already IDLE when listeners
                                    // receive onComplete, while the success path resets after
                                    // onComplete.
                                    syncStatusInfo.syncStatus = SyncStatus.FINISH
                                    resetSyncStatus()
                                    callListeners { listener ->
                                        listener.onComplete(successFiles, failedFiles)
                                    }

                                    L.i(
                                        tag,
                                        "success count: ${successFiles.size} failed count: ${failedFiles.size}  total: ${recordFiles.size}"
                                    )
                                }
                            }
                        }
                    }

                    // 仅更新 successFiles
                    override fun onSuccess() {
                        scope.launch {
                            (RecordFileMonitor.getRecordFileById(recordFile.recordId ?: "") ?: recordFile).let { file ->
                                val complete = synchronized(successFiles) {
                                    successFiles.add(file)
                                    successFiles.size + failedFiles.size == recordFiles.size
                                }
                                callListeners { listener -> listener.onFileSuccess(file) }
                                // Same completion rule as the failure path: the count reaches
                                // recordFiles.size only once, so onComplete is sent once per
                                // batch.
                                if (complete) {
                                    syncStatusInfo.syncStatus = SyncStatus.FINISH
                                    callListeners { listener ->
                                        listener.onComplete(successFiles, failedFiles)
                                    }
                                    resetSyncStatus()
                                    L.i(
                                        tag,
                                        "success count: ${successFiles.size} failed count: ${failedFiles.size}  total: ${recordFiles.size}"
                                    )
                                }
                            }
                        }
                    }
                }
                // Each record file gets its own task, even when recordIds repeat, so the result
                // count matches recordFiles.size.
                val task = AudioDownloadTask(recordFile, audioFileInfo, encryptKeyStr, ivNonce, listener)
                // Scheduling is left to AudioTaskManager, and this loop does not wait for any
                // task.
                AudioTaskManager.submit(task)
            }
        }
    }


    // 批量获取下载 URL
    suspend fun getAudioFileDownloadUrl(recordIds: ArrayList<String>): ArrayList<AudioFileInfo>? =
        suspendCancellableCoroutine { continuation ->
            AudioSyncBusiness().getDownloadUrls(recordIds, object : Business.ResultListener<ArrayList<AudioFileInfo>> {
                // Resumes with null after logging, and start treats that the same as an empty
                // list.
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<AudioFileInfo>?,
                    apiName: String?
                ) {
                    L.e(tag, "getAudioFileDownloadUrl failed,recordIds: ${JSON.toJSONString(recordIds)}")
                    continuation.resume(null)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<AudioFileInfo>?,
                    apiName: String?
                ) {
                    // Passes bizResult through unchanged, and it may itself be null.
                    continuation.resume(bizResult)
                }
            })
        }

    // 遍历所有listeners
    fun callListeners(block: (DownloadListener) -> Unit) {
        // Calls listeners one after another on the calling thread, which for result callbacks is a
        // Default dispatcher thread.
        downloadListeners.forEach { listener ->
            block(listener)
        }
    }

    // 查询文件最新记录（查不到则用原记录）后通知所有listeners
    fun batchNotifyFile(
        recordFile: RecordFile,
        block: (DownloadListener, RecordFile) -> Unit
    ) {
        // Runs asynchronously. The record lookup happens first, and then block is applied to every
        // listener with the looked-up record.
        scope.launch {
            (RecordFileMonitor.getRecordFileById(recordFile.recordId ?: "") ?: recordFile).let { detailRecordFile ->
                downloadListeners.forEach { listener ->
                    block(listener, detailRecordFile)
                }
            }
        }
    }

    // 适配每个文件的进度更新
    private class NotifyProgress : (DownloadListener, RecordFile) -> Unit {
        /**
         * Starts at 0, and no shown code changes it.
         */
        private var progress = 0
        private fun notifyProgress(listener: DownloadListener, file: RecordFile) {
            listener.onProgress(file, progress)
        }

        /**
         * Lets an instance stand in as the (DownloadListener, RecordFile) block that
         * batchNotifyFile takes, forwarding to notifyProgress.
         */
        override fun invoke(listener: DownloadListener, file: RecordFile) {
            notifyProgress(listener, file)
        }
    }
}
