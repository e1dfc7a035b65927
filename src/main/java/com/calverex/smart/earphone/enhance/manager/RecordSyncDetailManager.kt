/*
 * Loads a recording's transfer result for a caller, first refreshing the local record from the
 * cloud when its stored attributes call for it. getFileWithSync chains flows in a fixed order:
 * read the local record, decide whether it needs syncing, fetch and merge cloud detail through the
 * sync service, write the merged record, then read the file result through a callback-based
 * database call. Outcomes return through IRecordCallBack, and thrown exceptions become error code
 * 10212 or 10001. The database manager and sync service are resolved lazily on first use.
 */
package com.calverex.smart.earphone.enhance.manager

import com.calverex.smart.ai.audio.sync.RecordDataSyncService
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.bean.CommErrorException
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferResultBean
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.dbmanger.RecordDbManger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class RecordSyncDetailManager {

    companion object {}

    private val dbManger by lazy { RecordDbManger.getInstance(MicroContext.getApplication()) }
    private val syncService by lazy {
        MicroContext.getService<RecordDataSyncService>(
            RecordDataSyncService::class.java.name
        ) as RecordDataSyncService
    }

    /**
     * Turns the callback-based getFile into a flow that emits one Result and then completes.
     * Without awaitClose the channelFlow block would finish before either callback fires. A null
     * code or message is passed on as an empty string.
     */
    private fun getFileFromDbFlow(fileId: Long, type: Int): Flow<Result<RecordTransferResultBean>> =
        channelFlow {
            dbManger.getFile(fileId, type, object : IRecordCallBack<RecordTransferResultBean> {
                override fun onSuccess(text: RecordTransferResultBean) {
                    trySend(Result.success(text))
                    close()
                }

                override fun onError(code: String?, error: String?) {
                    "getFileFromDbFlow: error=$error"
                    trySend(Result.failure(CommErrorException(code ?: "", error ?: "")))
                    close()
                }
            })
            awaitClose { }
        }

    /**
     * The lookup runs only when the flow is collected. A missing record throws an exception whose
     * message, 10212, getFileWithSync matches exactly to choose its error code.
     */
    private fun getLocalRecord(fileId: Long): Flow<RecordFile> = flowOf(Unit).flatMapLatest {
        val file = dbManger.getFileById(fileId)
        if (file == null) {
            "getLocalRecord: record not found for fileId=$fileId"
            throw IllegalStateException("10212")
        }
        "getLocalRecord: found record for fileId=$fileId"
        flowOf(file)
    }

    /**
     * A record without a recordId never syncs, because the cloud lookup needs that id. Otherwise
     * any one condition is enough: the down-sync bit is set, the transfer state is 1, or the
     * summary or translate state is 2. For example, transfer state 0 with summary state 2 returns
     * true.
     */
    private fun isLocalRecordNeedSync(localRecord: RecordFile): Boolean {
        if (localRecord.recordId == null) return false
        val recordDownSync =
            AttributeBitmap(localRecord.extAttribute).isRecordDownSync
        val transfer = localRecord.getTransferStateByAttr() == 1
        val summary = localRecord.getSummaryStateByAttr() == 2
        val translate = localRecord.getTranslateStateByAttr() == 2
        return recordDownSync || transfer || summary || translate
    }

    private fun syncRecordFromCloud(record: RecordFile): Flow<RecordFile?> {
        "syncRecordFromCloud: syncing for recordId=${record.recordId}"
        // The non-null assertion depends on isLocalRecordNeedSync having already rejected records
        // with a null recordId. If the cloud detail is null, the chain skips the database write.
        return syncService.getRecordDetail(record.recordId!!).flatMapLatest {
            if (it == null) {
                return@flatMapLatest flowOf(null)
            }
            flowOf(syncService.updateRecord(it, record))
        }
    }

    /**
     * A failed write becomes false instead of an exception, so the caller hears about it through a
     * failure Result rather than the outer catch block.
     */
    private fun updateLocalRecordWithCloudData(localRecord: RecordFile): Flow<Boolean> =
        flowOf(Unit).flatMapLatest {
            try {
                dbManger.updateRecordFile(localRecord)
                flowOf(true)
            } catch (e: Exception) {
                "updateLocalRecordWithCloudData: update failed: $e"
                flowOf(false)
            }
        }

    fun getFileWithSync(
        fileId: Long, type: Int, callback: IRecordCallBack<RecordTransferResultBean?>
    ) {
        "getFileWithSync fileId:$fileId"
        // Each call creates a new scope that is not tied to any lifecycle and returns no handle
        // for cancelling it.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                getLocalRecord(fileId)
                    .flatMapLatest {
                        if (isLocalRecordNeedSync(it)) {
                            syncRecordFromCloud(it)
                        } else {
                            flowOf(null)
                        }
                    }
                    .flatMapLatest {
                        // Null means either no sync was needed or the cloud returned nothing; both
                        // still go on to read the local file.
                        if (it != null) updateLocalRecordWithCloudData(it) else flowOf(true)
                    }
                    .flatMapLatest {
                        // A false result means the local write of cloud data failed; the chain
                        // then emits a failure result, which collect reports through onError.
                        if (it) {
                            getFileFromDbFlow(fileId, type)
                        } else {
                            flowOf(
                                Result.failure<RecordTransferResultBean>(
                                    CommErrorException("10001", "local record update failed")
                                )
                            )
                        }
                    }
                    .collect {
                        "getFileWithSync: $it"
                        // A Result holds either a value or an exception, so exactly one callback
                        // runs per emission. A failure that is not a CommErrorException reports a
                        // null code and message. These callbacks run on the Default dispatcher.
                        it?.getOrNull()?.also { result ->
                            callback.onSuccess(result)
                        }
                        it?.exceptionOrNull()?.also { exception ->
                            val commErrorException = exception as? CommErrorException
                            callback.onError(
                                commErrorException?.errorCode,
                                commErrorException?.errorMsg
                            )
                        }
                    }
            } catch (e: Exception) {
                "getFileWithSync exception: $e"
                // Errors caught here are sent to the Main dispatcher, unlike those reported from
                // collect.
                CoroutineScope(Dispatchers.Main).launch {
                    if (e.message == "10212") {
                        callback.onError("10212", "$e")
                    } else {
                        callback.onError(
                            "10001",
                            "$e"
                        )
                    }
                }
            }
        }
    }

}
