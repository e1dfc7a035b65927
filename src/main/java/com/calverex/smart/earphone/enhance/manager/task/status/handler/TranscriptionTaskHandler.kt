/*
 * Runs one file's transcription task through the callbacks of AbsTranscriptionTaskHandler, writing
 * status codes with transferDbManager and calling updateBlock after changes. start marks the file
 * for cloud transcription with a fully-ASR state, launches an upload of the record, then requests
 * the transfer result. onResult repeats the marking and upload only for a non-empty result.
 * onExecuting, onFailure and onFileUploadEnd run on scope and await the Sync writers before
 * calling updateBlock, so listeners read the stored state.
 */
package com.calverex.smart.earphone.enhance.manager.task.status.handler

import com.calverex.smart.ai.audio.sync.RecordDataSyncService
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import kotlinx.coroutines.launch

class TranscriptionTaskHandler(
    fileId: Long
) : AbsTranscriptionTaskHandler(fileId) {

    /**
     * Loads the record, sets its cloud flag and ASR bits in memory, then uploads it; it returns
     * quietly if the record or the sync service is missing.
     */
    private fun ensureTranscriptionToCloud() {
        scope.launch {
            val recordFile = transferDbManager.getRecordFile(fileId) ?: return@launch
            //mark file for cloud transcription
            run {
                recordFile.cloudTranscription = true
                // The bitmap starts from the current extAttribute so other bits survive; only asr
                // is replaced.
                val attributeBitmap = AttributeBitmap(recordFile.extAttribute)
                attributeBitmap.asr = AttributeBitmap.AsrState.FULLY_ASR.value
                recordFile.extAttribute = attributeBitmap.bitmap

                val dataSyncService =
                    MicroContext.getService<RecordDataSyncService>(RecordDataSyncService::class.java.name)
                        ?: return@launch
                // If uploadRecord returns null, nothing is collected; any emitted value other than
                // true, null included, is only logged.
                dataSyncService.uploadRecord(recordFile)?.collect { success ->
                    if (success != true) {
                        L.i("earphone_enhance_TransferManager", "ensureTranscription error")
                    }
                }
            }
        }
    }


    override fun start() {
        transferDbManager.setTransfer(fileId, 2)

        //mark for cloud transcription syncing
        transferDbManager.setCloudTranscription(fileId, 1)

        //mark asr state is fully
        transferDbManager.setAsrState(
            fileId,
            AttributeBitmap.AsrState.FULLY_ASR.value,
        )

        // The upload runs on scope, so the translate-state write and getTransferResult do not wait
        // for it.
        ensureTranscriptionToCloud()

        transferDbManager.setTranslateState(fileId, 1)

        getTransferResult(fileId, object : IRecordCallBack<String> {
            override fun onSuccess(text: String) {
                updateBlock?.invoke(fileId)
            }

            override fun onError(code: String?, error: String?) {
                updateBlock?.invoke(fileId)
            }
        })
    }

    override fun onExecuting() {
        scope.launch {
            transferDbManager.setTransferSync(fileId, 1)
            updateBlock?.invoke(fileId)
        }
    }

    override fun onFailure() {
        scope.launch {
            transferDbManager.setTransferSync(
                fileId,
                3,
            )
            setTransferResultSync(fileId, "")
            updateBlock?.invoke(fileId)
        }
    }

    override fun onFileUploadEnd() {
        scope.launch {
            transferDbManager.setStatusSync(fileId, 2)
            setTransferResultSync(fileId, "")
            updateBlock?.invoke(fileId)
        }
    }

    override fun onResult(result: String?) {
        // A null or empty result starts no marking and no upload.
        if (result.isNullOrEmpty()) return

        transferDbManager.setCloudTranscription(fileId, 1)
        transferDbManager.setAsrState(
            fileId,
            AttributeBitmap.AsrState.FULLY_ASR.value,
        )
        ensureTranscriptionToCloud()
    }
}
