/*
 * Runs one upload pass over pending recordings. start checks the network and the shared status,
 * loads the records waiting for upload, fetches an encryption key for each record and submits one
 * upload task for each record that has a key. Task callbacks move onto the shared IO coroutine
 * scope, reload the record from the monitor and pass results to every registered UploadListener.
 * syncStatusInfo acts as the lock: while it is WAITING or IN_PROGRESS, later start calls fail
 * until the run finishes or resetStatus sets it back to IDLE. Per-file results go into success and
 * error lists, and onComplete fires when their combined size equals the number of records loaded.
 */
package com.calverex.smart.ai.audio.sync.upload

import android.annotation.SuppressLint
import com.calverex.smart.ai.audio.sync.api.AudioSyncListener
import com.calverex.smart.ai.audio.sync.api.UploadListener
import com.calverex.smart.ai.audio.sync.bean.AudioSyncErrorCode
import com.calverex.smart.ai.audio.sync.bean.AudioSyncGlobalErrorCode
import com.calverex.smart.ai.audio.sync.bean.EncryptKey
import com.calverex.smart.ai.audio.sync.bean.SyncStatus
import com.calverex.smart.ai.audio.sync.bean.SyncStatusInfo
import com.calverex.smart.ai.audio.sync.dbmonitor.RecordFileMonitor
import com.calverex.smart.ai.audio.sync.encrypt.EncryptManager
import com.calverex.smart.ai.audio.sync.task.AudioTaskManager
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.utils.ThingNetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Audio file upload management class
 */
object AudioUploadManager {

    private const val TAG = "AudioUploadManager"

    // Creates a new shared coroutine scope (using the IO Dispatcher with a SupervisorJob)
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Upload listeners
    private val uploadListeners: HashSet<UploadListener> by lazy {
        // Created on first access; a listener added twice is kept only once.
        HashSet()
    }

    /**
     * Only the status changes; errorCode keeps whatever an earlier failure stored, so IDLE can
     * appear next to an old error code.
     */
    private fun setIdleStatus() {
        syncStatusInfo.syncStatus = SyncStatus.IDLE
    }

    // Synchronization status information
    val syncStatusInfo = SyncStatusInfo(syncStatus = SyncStatus.IDLE)

    /**
     * Traverse callbacks
     */
    fun forEachListener(block: (UploadListener) -> Unit) {
        // Calls block on the caller's thread, one listener after another, in the set's iteration
        // order, which is not specified.
        for (listener in uploadListeners) {
            block(listener)
        }
    }

    /**
     * Get the latest synchronization information and distribute the callback task
     */
    fun batchNotify(
        recordFile: RecordFile,
        block: (UploadListener, RecordFile) -> Unit
    ) {
        // Returns before any listener is called. The record is looked up again by id so listeners
        // see its latest stored state. A null recordId is looked up as an empty string, and if no
        // record is found the passed-in object is used.
        scope.launch {
            val file = RecordFileMonitor.getRecordFileById(recordFile.recordId.orEmpty())
                ?: recordFile
            for (listener in uploadListeners) {
                block(listener, file)
            }
        }
    }

    fun removeListener(listener: UploadListener) {
        uploadListeners.remove(listener)
    }

    fun addListener(listener: UploadListener) {
        uploadListeners.add(listener)
    }

    /**
     * Unlock the synchronization interface, allow the interface to be called
     */
    fun resetStatus() {
        setIdleStatus()
    }

    fun shutdownWithError(type: Int, msg: String) {
        // Every listener gets the error first, then the status is forced to IDLE whatever it was
        // before.
        forEachListener { it.onError(type, msg) }
        resetStatus()
    }

    /**
     * Suppresses lint's missing-permission warning for the network availability check.
     */
    @SuppressLint("MissingPermission")
    fun start() {
        // The logged status is the one at call time; the real check runs later inside the
        // coroutine, so the status may have changed by then.
        L.i(TAG, "start invoked,current status is ${syncStatusInfo.syncStatus}")

        scope.launch {
            try {
                if (!ThingNetworkUtils.isNetworkAvailable()) {
                    // A network failure leaves both the status and errorCode unchanged.
                    forEachListener { it.onError(AudioSyncGlobalErrorCode.NETWORK_ERROR.code, AudioSyncGlobalErrorCode.NETWORK_ERROR.msg) }
                    return@launch
                }
                // IN_PROGRESS and WAITING both reject a restart and leave the status as it is, so
                // every start call is rejected until the running upload ends; resetStatus is the
                // explicit way back to IDLE.
                if (syncStatusInfo.syncStatus == SyncStatus.IN_PROGRESS) {
                    forEachListener { it.onError(AudioSyncErrorCode.UPLOAD_ERROR_RESTART_WHEN_UPLOADING.code, AudioSyncErrorCode.UPLOAD_ERROR_RESTART_WHEN_UPLOADING.msg) }
                    syncStatusInfo.errorCode = AudioSyncErrorCode.UPLOAD_ERROR_RESTART_WHEN_UPLOADING.code
                    return@launch
                }

                if (syncStatusInfo.syncStatus == SyncStatus.WAITING) {
                    forEachListener { it.onError(AudioSyncErrorCode.UPLOAD_ERROR_RESTART_WHEN_UPLOADING.code, AudioSyncErrorCode.UPLOAD_ERROR_RESTART_WHEN_UPLOADING.msg) }
                    syncStatusInfo.errorCode = AudioSyncErrorCode.UPLOAD_ERROR_RESTART_WHEN_UPLOADING.code
                    return@launch
                }

                // Any status other than IN_PROGRESS or WAITING, for example ERROR or FINISH from
                // an earlier run, is cleared here before loading.
                setIdleStatus()

                // Pull Record File to Start Synchronization
                val recordFiles = ArrayList<RecordFile>().apply {
                    // The size of this list is the target that the completion check counts up to.
                    addAll(RecordFileMonitor.getWaitingUploadRecords())
                }
                // The current synchronization list is empty and synchronization cannot be started
                if (recordFiles.isEmpty()) {
                    setIdleStatus()
                    return@launch
                }

                // WAITING is set before the key fetch so that another start is rejected while the
                // keys are being requested.
                syncStatusInfo.syncStatus = SyncStatus.WAITING

                val idsList = ArrayList<String>()
                // idsList keeps the order of recordFiles, and a null recordId is sent as an empty
                // string.
                for (recordFile in recordFiles) {
                    // Obtain the recordId of the file to be uploaded
                    idsList.add(recordFile.recordId ?: "")
                }

                // Obtain the encryption keys based on recordId
                val keys = EncryptManager.getEncryptKey(idsList)
                // A null or empty key list fails the whole run. ERROR is replaced by IDLE straight
                // after, so only errorCode still records the failure.
                if (keys.isNullOrEmpty()) {
                    forEachListener { it.onError(AudioSyncErrorCode.UPLOAD_ERROR_GET_ENCRYPT_KEY_ERROR.code, AudioSyncErrorCode.UPLOAD_ERROR_GET_ENCRYPT_KEY_ERROR.msg) }
                    syncStatusInfo.syncStatus = SyncStatus.ERROR
                    syncStatusInfo.errorCode = AudioSyncErrorCode.UPLOAD_ERROR_GET_ENCRYPT_KEY_ERROR.code
                    // Unlocking the current synchronization operation
                    setIdleStatus()
                    return@launch
                }

                // Keys are stored by recordId. If recordIds repeat, the last key wins, and a key
                // whose recordId is null is stored under the null key.
                val keysMap = HashMap<String?, EncryptKey>().apply {
                    for (key in keys) {
                        put(key.recordId, key)
                    }
                }

                val successList = ArrayList<RecordFile>()
                val errorList = ArrayList<RecordFile>()
                // IN_PROGRESS is set before onStart, so listeners see the upload as running.
                syncStatusInfo.syncStatus = SyncStatus.IN_PROGRESS
                forEachListener { it.onStart() }

                for (recordFile in recordFiles) {
                    // A record with no matching key gets no task and never enters either list. For
                    // example, with three records loaded and keys for two, only two tasks are
                    // submitted.
                    val uploadKey = keysMap[recordFile.recordId] ?: continue

                    // Each task gets its own record's key and nonce, and its callbacks capture
                    // that record along with the shared result lists.
                    AudioTaskManager.submit(AudioUploadTask(
                            recordFile, uploadKey.encryKey, uploadKey.ivNonce, object : AudioSyncListener {
                                override fun onStart() {
                                    // Sent through batchNotify on its own coroutine, so this 0
                                    // progress has no fixed order relative to that file's success
                                    // or error notification.
                                    batchNotify(recordFile, { l, file -> l.onProgress(file, 0) })
                                }


                                override fun onSuccess() {
                                    // Each callback launches its own coroutine on the IO pool, so
                                    // results can arrive from several threads at once; the add and
                                    // the completion count are taken under one lock.
                                    scope.launch {
                                        val file = RecordFileMonitor.getRecordFileById(
                                            recordFile.recordId.orEmpty()
                                        ) ?: recordFile
                                        // successList is the lock for both lists. Each callback
                                        // adds exactly one entry, so only one callback sees the
                                        // sum reach the total. For example, with three records
                                        // reporting success, error, success, only the last
                                        // callback sees 2 + 1 == 3.
                                        val complete = synchronized(successList) {
                                            successList.add(file)
                                            successList.size + errorList.size == recordFiles.size
                                        }
                                        forEachListener { it.onFileSuccess(file) }

                                        if (complete) {
                                            // FINISH lasts only while onComplete runs, because the
                                            // status is set back to IDLE right after the listeners
                                            // return.
                                            syncStatusInfo.syncStatus = SyncStatus.FINISH
                                            forEachListener { it.onComplete(successList, errorList) }
                                            // Unlocking the current synchronization operation
                                            setIdleStatus()
                                            L.i(TAG, "success count: ${successList.size} failed count: ${errorList.size}  total: ${recordFiles.size}")
                                        }
                                    }
                                }

                                override fun onError(errorCode: Int, errorMsg: String) {
                                    scope.launch {
                                        val file = RecordFileMonitor.getRecordFileById(
                                            recordFile.recordId.orEmpty()
                                        ) ?: recordFile
                                        val complete = synchronized(successList) {
                                            errorList.add(file)
                                            successList.size + errorList.size == recordFiles.size
                                        }
                                        // The numeric error code is passed to listeners as its
                                        // decimal string.
                                        forEachListener { it.onFileError(file, "$errorCode", errorMsg) }

                                        if (complete) {
                                            syncStatusInfo.syncStatus = SyncStatus.FINISH
                                            forEachListener { it.onComplete(successList, errorList) }
                                            setIdleStatus()
                                            L.i(TAG, "success count: ${successList.size} failed count: ${errorList.size}  total: ${recordFiles.size}")
                                        }
                                    }
                                }
                            }))
                }
            } catch (e: Exception) {
                // Exceptions here are only logged: listeners get no callback, and the status stays
                // at whatever value it had when the exception was thrown.
                e.printStackTrace()
                L.e(TAG, "start error: ${e.message}")
            }
        }
    }
}
