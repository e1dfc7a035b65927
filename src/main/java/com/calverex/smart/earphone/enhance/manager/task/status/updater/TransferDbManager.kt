/*
 * Wraps RecordDbManger so callers can read a record file, resolve a key to a file id, and write
 * that file's status, transcription, summary, translation, visit and language fields. Most setters
 * are fire-and-forget: each call makes a new IO scope, launches the write, and logs any exception
 * instead of throwing it. Several setters have a suspend Sync twin that the launching version
 * delegates to, so code already in a coroutine can wait for the write. Separate launches are
 * independent, so two quick calls for the same file have no set order.
 */
package com.calverex.smart.earphone.enhance.manager.task.status.updater

import com.calverex.smart.ai.db.def.TaskStatusDef
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.dbmanger.RecordDbManger
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransferDbManager {
    /**
     * Obtained once per instance from the application context and shared by every method below.
     */
    val dbManager: RecordDbManger = RecordDbManger.getInstance(MicroContext.getApplication())

    /**
     * No dispatcher switch here, unlike getFileIdByKey, so the lookup runs on the caller's
     * coroutine context.
     */
    suspend fun getRecordFile(fileId: Long): RecordFile? {
        return dbManager.getFileById(fileId)
    }

    /**
     * The second query runs only on a miss: a key stored against file 42 returns 42 at once, while
     * an unknown key returns whatever getFileIdByRecordId gives for the same string.
     */
    suspend fun getFileIdByKey(key: String) = withContext(Dispatchers.IO) {
        val fileId = dbManager.getFileIdByKey(key)

        // -1 means the key lookup found nothing, so try the second lookup
        return@withContext if (fileId == -1L) {
            dbManager.getFileIdByRecordId(key)
        } else {
            fileId
        }
    }

    /**
     * Returns before the write happens, and a failure is only logged, so callers cannot tell
     * whether the key was saved.
     */
    fun saveKey(key: String, fileId: Long) {
        createScope().launch {
            try {
                dbManager.saveKey(key, fileId)
            } catch (e: Exception) {
                Logger.e("earphone_enhance_TransferManager", "Error: ${e.message}")
            }
        }
    }

    /**
     * The scope is never stored, so coroutines launched from it are not tied to any caller's
     * lifecycle and are never cancelled by this class.
     */
    fun createScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }

    fun setAsrState(fileId: Long, state: Int) {
        createScope().launch {
            try {
                dbManager.updateAsrState(fileId, state)
                Logger.d("earphone_enhance_TransferManager", "setAsrState:$state")
            } catch (e: Exception) {
                Logger.e("earphone_enhance_TransferManager", "setAsrState Error: ${e.message}")
            }
        }
    }

    /**
     * Goes through a dedicated dbManager method rather than updateExtAttribute, which setTransfer
     * uses.
     */
    fun setCloudTranscription(fileId: Long, state: Int) {
        createScope().launch {
            try {
                dbManager.setCloudTranscription(fileId, state)
                Logger.d("earphone_enhance_TransferManager", "setTranscription:$state")
            } catch (e: Exception) {
                Logger.e("earphone_enhance_TransferManager", "Error: ${e.message}")
            }
        }
    }

    fun setStatus(fileId: Long, status: Int) {
        createScope().launch {
            setStatusSync(fileId, status)
        }
    }

    /**
     * Exceptions are caught and logged here, so even awaiting callers get no failure signal.
     */
    suspend fun setStatusSync(fileId: Long, status: Int) {
        try {
            dbManager.setStatus(fileId, status)
            Logger.d("earphone_enhance_TransferManager", "setTransfer:$status")
        } catch (e: Exception) {
            Logger.e("earphone_enhance_TransferManager", "Error: ${e.message}")
        }
    }

    fun setSummary(fileId: Long, summary: Int) {
        createScope().launch {
            setSummarySync(fileId, summary)
        }
    }

    fun setSummaryResult(fileId: Long, text: String) {
        createScope().launch {
            setSummaryResultSync(fileId, text)
        }
    }

    /**
     * The try/catch only sees exceptions thrown by the call itself. Failures reported through
     * onError are logged and go no further, and nothing is returned to the caller.
     */
    suspend fun setSummaryResultSync(fileId: Long, text: String) {
        try {
            val callback = object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    Logger.e("earphone_enhance_TransferManager", "Error: $error")
                }

                override fun onSuccess() {
                    Logger.d(
                        "earphone_enhance_TransferManager",
                        "saveSummaryResult success fileId: $fileId"
                    )
                }
            }
            dbManager.saveSummaryResult(
                fileId,
                text,
                callback
            )
        } catch (e: Exception) {
            Logger.e("earphone_enhance_TransferManager", "Error: ${e.message}")
        }
    }

    /**
     * The raw int is mapped through TaskStatusDef.fromCode before it is stored, whereas
     * setTransferSync stores its int unchanged.
     */
    suspend fun setSummarySync(fileId: Long, summary: Int) {
        try {
            // The lambda runs with the file's extended attribute object as its receiver, so the
            // assignments below change that object.
            dbManager.updateExtAttribute(fileId) {
                this.summary = TaskStatusDef.fromCode(summary).value
            }
            Logger.d("earphone_enhance_TransferManager", "setSummary:$summary")
        } catch (e: Exception) {
            Logger.e("earphone_enhance_TransferManager", "Error: ${e.message}")
        }
    }

    fun setTransfer(fileId: Long, transfer: Int) {
        createScope().launch {
            setTransferSync(fileId, transfer)
        }
    }

    suspend fun setTransferSync(fileId: Long, transfer: Int) {
        try {
            dbManager.updateExtAttribute(fileId) {
                // Stored as given, with no TaskStatusDef mapping.
                this.transcription = transfer
            }
            Logger.d("earphone_enhance_TransferManager", "setTransfer:$transfer")
        } catch (e: Exception) {
            Logger.e("earphone_enhance_TransferManager", "Error: ${e.message}")
        }
    }

    fun setTranslateState(fileId: Long, state: Int) {
        createScope().launch {
            setTranslateStateSync(fileId, state)
        }
    }

    suspend fun setTranslateStateSync(fileId: Long, state: Int) {
        try {
            dbManager.updateExtAttribute(fileId) {
                // Same mapping as summary, so translation holds the TaskStatusDef value, not the
                // code passed in.
                this.translation = TaskStatusDef.fromCode(state).value
            }
            Logger.d("earphone_enhance_TransferManager", "setTranslateState:$state")
        } catch (e: Exception) {
            Logger.e("earphone_enhance_TransferManager", "Error: ${e.message}")
        }
    }

    fun setVisit(fileId: Long, visit: Int) {
        createScope().launch {
            try {
                dbManager.setVisit(fileId, visit)
                Logger.d("earphone_enhance_TransferManager", "setVisit:$visit")
            } catch (e: Exception) {
                Logger.e("earphone_enhance_TransferManager", "Error: ${e.message}")
            }
        }
    }

    /**
     * Null languages are passed on to updateLang unchanged.
     */
    fun updateLang(fileId: Long, audioLang: String?, translateLang: String?) {
        createScope().launch {
            try {
                dbManager.updateLang(fileId, audioLang, translateLang)
                Logger.d("earphone_enhance_TransferManager", "audioLang:$audioLang, translateLang:$translateLang")
            } catch (e: Exception) {
                Logger.e("earphone_enhance_TransferManager", "Error: ${e.message}")
            }
        }
    }

    /**
     * Both fields change in one updateExtAttribute call, so they are written together, not in two
     * separate launches as setTransfer plus setSummary would be. This path logs no success line.
     */
    fun updateTransferAndSummaryState(fileId: Long, transfer: Int, summary: Int) {
        createScope().launch {
            try {
                dbManager.updateExtAttribute(fileId) {
                    this.transcription = transfer
                    this.summary = TaskStatusDef.fromCode(summary).value
                }
            } catch (e: Exception) {
                Logger.e("earphone_enhance_TransferManager", "Error: ${e.message}")
            }
        }
    }
}
