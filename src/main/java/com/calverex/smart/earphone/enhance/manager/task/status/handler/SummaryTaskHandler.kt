/*
 * Runs the summary step for one record file. The lifecycle hooks each write status values to the
 * database on the handler's scope, clear the stored summary text and then call updateBlock with
 * the file id. getTransferSummaryResult reads the record on the IO dispatcher and requests its
 * summary. It stores the returned text with summary status 3 on success, or summary status 4 on
 * failure, then reports back through the callback. start triggers both the database update and
 * that request.
 */
package com.calverex.smart.earphone.enhance.manager.task.status.handler

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SummaryTaskHandler(
    fileId: Long
) : AbsTaskHandler(fileId) {

    /**
     * The database coroutine and the summary request are started independently, so their writes
     * have no guaranteed order.
     */
    override fun start() {
        scope.launch {
            // A missing record skips only this block; the summary request below still runs.
            val recordFile = transferDbManager.getRecordFile(fileId) ?: return@launch
            // visit is changed and saved only when the transfer state is 2; any other state leaves
            // the stored row untouched.
            if (recordFile.getTransferStateByAttr() == 2) {
                recordFile.visit = 2
                transferDbManager.dbManager.updateRecordFile(recordFile)
            }
            transferDbManager.setSummarySync(fileId, 3)
        }
        // Both outcomes invoke updateBlock with the same id, so listeners are notified whether or
        // not the request succeeded.
        getTransferSummaryResult(fileId, object : IRecordCallBack<String> {
            override fun onSuccess(text: String) {
                updateBlock?.invoke(fileId)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                updateBlock?.invoke(fileId)
            }

        })
    }

    /**
     * The previous summary text is cleared together with the status change, before updateBlock
     * fires.
     */
    override fun onExecuting() {
        scope.launch {
            transferDbManager.setSummarySync(fileId, 2)
            transferDbManager.setSummaryResultSync(fileId, "")
            updateBlock?.invoke(fileId)
        }
    }

    /**
     * Same sequence as onExecuting, but with summary status 4.
     */
    override fun onFailure() {
        scope.launch {
            transferDbManager.setSummarySync(fileId, 4)
            transferDbManager.setSummaryResultSync(fileId, "")
            updateBlock?.invoke(fileId)
        }
    }

    /**
     * Unlike the other hooks, this writes the general status rather than the summary status.
     */
    override fun onFileUploadEnd() {
        scope.launch {
            transferDbManager.setStatusSync(fileId, 2)
            transferDbManager.setSummaryResultSync(fileId, "")
            updateBlock?.invoke(fileId)
        }
    }

    fun getTransferSummaryResult(fileId: Long, callback: IRecordCallBack<in String>) {
        Logger.d("earphone_enhance_TransferManager", "getTransferSummaryResult fileId:$fileId ")
        // A new Main-dispatcher scope is created here instead of using scope, so this launch is
        // not a child of scope's job.
        CoroutineScope(Dispatchers.Main).launch {
            val recordFile =
                withContext(Dispatchers.IO) {
                    transferDbManager.dbManager.getFileById(fileId)
                }
            if (recordFile == null) {
                Logger.e("earphone_enhance_TransferManager", "record not exist")
                // A missing row is reported with code "10001".
                callback.onError(
                    "10001",
                    "record not exist"
                )
                return@launch
            }
            val deviceId = recordFile.deviceId
            val recordId = recordFile.recordId
            Logger.d("earphone_enhance_TransferManager", "getTransferSummaryResult,device:$deviceId,key:$recordId")
            // If deviceId or recordId is null, no request is sent and the callback is never
            // invoked, so start's updateBlock does not fire from this path.
            if (deviceId != null && recordId != null) earphoneBusiness.getSummary(
                deviceId, recordId, object : Business.ResultListener<String> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        result: String?,
                        errorMsg: String?
                    ) {
                        Logger.e("earphone_enhance_TransferManager", "getTransferSummaryResult " + bizResponse?.errorMsg)
                        // The failure path writes summary status 4 through setSummary and leaves
                        // any stored summary text as it was.
                        scope.launch {
                            transferDbManager.setSummary(
                                fileId,
                                4
                            )
                            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                        }
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        result: String?,
                        errorMsg: String?
                    ) {
                        Logger.d("earphone_enhance_TransferManager", "getTransferSummaryResult onSuccess " + bizResponse?.isSuccess + " result:" + result + " ---")
                        scope.launch {
                            // A null result is stored and passed on as an empty string. The text
                            // is written before status 3 is set.
                            transferDbManager.setSummaryResultSync(fileId, result ?: "")
                            transferDbManager.setSummarySync(
                                fileId,
                                3
                            )
                            callback.onSuccess(result ?: "")
                        }
                    }

                })
        }
    }
}
