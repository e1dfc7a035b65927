/*
 * Runs a translation task for one file. start writes translate state 3 and requests the transfer
 * result, calling updateBlock on success and on error alike. onExecuting and onFailure write
 * states 2 and 4 through the Sync writer on scope before calling updateBlock.
 */
package com.calverex.smart.earphone.enhance.manager.task.status.handler

import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import kotlinx.coroutines.launch

class TranslateTaskHandler(
    fileId: Long
) : AbsTranscriptionTaskHandler(fileId) {

    override fun start() {

        transferDbManager.setTranslateState(fileId, 3)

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
            transferDbManager.setTranslateStateSync(fileId, 2)
            updateBlock?.invoke(fileId)
        }
    }

    override fun onFailure() {
        scope.launch {
            transferDbManager.setTranslateStateSync(
                fileId,
                4,
            )
            updateBlock?.invoke(fileId)
        }
    }

    /**
     * The end of the upload writes no state and calls no updateBlock here.
     */
    override fun onFileUploadEnd() {
    }
}
