/*
 * Routes cloud sync events and caller requests for recorded files to per-task handlers covering
 * transcription, summary and translation. A status event's record id is mapped to a local file id
 * on an IO coroutine. A fresh handler is then built for the event type, set up with the shared
 * TransferDbManager and the optional updateBlock, and given the status code. Content-edit events
 * look up the record and trigger asynchronous deletion of its file. getStatus reads each file's
 * attribute bitmap and sorts ids into success and failure lists before a single callback.
 */
package com.calverex.smart.earphone.enhance.manager.task.status.handler

import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.ai.db.utils.AttributeBitmap.CommonState
import com.calverex.smart.earphone.enhance.api.bean.request.TaskStatusResponse
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.manager.RecordFileDeleteManager
import com.calverex.smart.earphone.enhance.manager.task.status.updater.TransferDbManager
import com.calverex.smart.earphone.enhance.utils.CloudSyncEventParser
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * updateBlock is handed to every handler created here and is invoked directly by onStatusEnsure;
 * when it is null, nobody is told of changes.
 */
class TaskHandlerManager(private val updateBlock: ((Long) -> Unit)? = null) {

    /**
     * Created on first use, and every handler built by this manager shares this one instance.
     */
    private val transferDbManager by lazy { TransferDbManager() }

    /**
     * A record's status was checked against the cloud after a reconnect: its listeners are told,
     * as after a status event.
     */
    fun onStatusEnsure(fileId: Long) {
        updateBlock?.invoke(fileId)
    }

    fun handleContentEditFromMq(mqInfo: CloudSyncEventParser.CloudSyncEventData) {
        val recordId = mqInfo.key
        // Launched in a new scope, so the caller never waits; any exception inside is only logged
        // by the catch below.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The lookup uses the event's key rather than its recordId field, unlike
                // handleStatusFromMq.
                val record = transferDbManager.dbManager.getFileByRecordId(recordId)
                if (record == null) {
                    Logger.instance.warn(
                        TAG,
                        "handleContentEditFromMq: record not found, recordId=$recordId"
                    )
                    return@launch
                }

                val fileId = record.fileId
                if (fileId == null) {
                    Logger.instance.warn(
                        TAG,
                        "handleContentEditFromMq: fileId is null, recordId=$recordId"
                    )
                    return@launch
                }

                Logger.instance.debug(TAG, "handleContentEditFromMq: recordId=$recordId, fileId=$fileId")

                // Deletion is by file id and is reached only when both the record and its fileId
                // were found.
                RecordFileDeleteManager.deleteFileAsync(fileId)

                Logger.instance.debug(
                    TAG,
                    "handleContentEditFromMq: async delete triggered for fileId=$fileId"
                )
            } catch (e: Exception) {
                Logger.instance.error(TAG, "handleContentEditFromMq error: ${e.message}")
            }
        }
    }

    fun handleStatusFromMq(d: CloudSyncEventParser.CloudSyncEventData) {
        // Events lacking a record id or a status are dropped before any coroutine is started.
        val mqRecordId = d.recordId ?: return

        val eventStatus = d.eventStatus

        // 只处理有 eventStatus 的事件
        if (eventStatus == null) {
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            // Handlers are keyed by local file id, so the cloud record id must be translated
            // first.
            val fileId = transferDbManager.getFileIdByKey(mqRecordId)
            Logger.instance.debug(
                TAG,
                "recordId:$mqRecordId, fileId:${fileId}, eventType:${d.eventType} status:${eventStatus}"
            )
            // Event types other than these three are ignored after the lookup and log.
            when (d.eventType) {
                "summary" -> {
                    // A new handler is built for each event, so no handler state carries over
                    // between events.
                    createSummaryHandler(fileId).let {
                        notifyHandler(
                            eventStatus,
                            it
                        )
                    }
                }
                "transcribe" -> {
                    createTranscriptionHandler(fileId).let {
                        notifyHandler(
                            eventStatus,
                            it
                        )
                    }
                }
                "translate" -> {
                    createTranslateHandler(fileId).let {
                        notifyHandler(
                            eventStatus,
                            it
                        )
                    }
                }
            }
        }
    }

    /**
     * MQ 状态增量回传到对应 Handler 上。
     */
    private fun notifyHandler(status: Int?, handler: AbsTaskHandler?) {
        if (handler == null) return
        // Status 1 maps to executing, 2 to failure, 9 to start and 100 to upload end; any other
        // value, such as 0, leaves the handler untouched.
        when (status) {
            1 -> handler.onExecuting()
            2 -> handler.onFailure()
            9 -> handler.start()
            100 -> handler.onFileUploadEnd()
        }
    }

    companion object {
        private const val TAG = "earphone_enhance_TransferManager"
    }

    private fun createTranscriptionHandler(fileId: Long): TranscriptionTaskHandler {
        // init is applied before returning, so callers always receive a handler wired to the
        // shared db manager and updateBlock.
        return TranscriptionTaskHandler(fileId).apply {
            init(transferDbManager, updateBlock)
        }
    }

    private fun createSummaryHandler(fileId: Long): SummaryTaskHandler {
        return SummaryTaskHandler(fileId).apply {
            init(transferDbManager, updateBlock)
        }
    }

    private fun createTranslateHandler(fileId: Long): TranslateTaskHandler {
        return TranslateTaskHandler(fileId).apply {
            init(transferDbManager, updateBlock)
        }
    }

    fun getStatus(
        fileIds: List<String>,
        callback: IRecordCallBack<TaskStatusResponse>
    ) {
        // One response is filled across all ids, and the callback fires once after the loop, on
        // the IO thread.
        val taskStatusResponse = TaskStatusResponse()
        CoroutineScope(Dispatchers.IO).launch {
            for (fileId in fileIds) {
                // Each id must parse as a Long; a file with no stored record is skipped and
                // appears in no list.
                fileId.let { transferDbManager.getRecordFile(it.toLong()) }?.let {
                    val attributeBitmap = AttributeBitmap(it.extAttribute)
                    // Transcription compares the raw value, where 2 counts as success and 3 as
                    // failure; any other value puts the id in neither list.
                    if (attributeBitmap.transcription == 2) {
                        taskStatusResponse.success.add(fileId)
                    } else if (attributeBitmap.transcription == 3) {
                        taskStatusResponse.fail.add(fileId)
                    }
                    // Summary and translation go through toCommonState, and only DEAL_SUCCEED or
                    // DEAL_FAILED is recorded.
                    val summaryState = attributeBitmap.toCommonState(attributeBitmap.summary)
                    if (summaryState == CommonState.DEAL_SUCCEED) {
                        taskStatusResponse.summarySuccess.add(fileId)
                    } else if (summaryState == CommonState.DEAL_FAILED) {
                        taskStatusResponse.summaryFail.add(fileId)
                    }
                    val translateState =
                        attributeBitmap.toCommonState(attributeBitmap.translation)
                    if (translateState == CommonState.DEAL_SUCCEED) {
                        taskStatusResponse.translateSuccess.add(fileId)
                    } else if (translateState == CommonState.DEAL_FAILED) {
                        taskStatusResponse.translateFail.add(fileId)
                    }
                }
            }
            callback.onSuccess(taskStatusResponse)
        }
    }

    fun startTranscription(fileId: Long, callback: IRecordCallBack<in String>) {
        // Builds a fresh handler and leaves fetching the result and calling back to
        // getTransferResult.
        createTranscriptionHandler(fileId).getTransferResult(fileId, callback)
    }

    fun startSummary(fileId: Long, callback: IRecordCallBack<in String>) {
        // Summary follows the same pattern; translation has no matching start method here.
        createSummaryHandler(fileId).getTransferSummaryResult(fileId, callback)
    }
}
