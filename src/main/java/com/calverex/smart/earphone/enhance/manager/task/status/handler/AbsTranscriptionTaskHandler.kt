/*
 * Fetches a recording's speech-to-text result from the remote service, saves it locally, then
 * reports it to the caller. A coroutine on the main dispatcher looks up the stored record on IO
 * and reads its device and record ids. It passes these to the remote query. On success, the
 * onResult hook runs first, then the text is saved and the callback is told. Every failure reaches
 * the callback with code 10001.
 */
package com.calverex.smart.earphone.enhance.manager.task.status.handler

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "earphone_enhance_TransferManager"

/**
 * Remote failures are also reported with this code, so their own code is dropped.
 */
private const val ERROR_CODE = "10001"

abstract class AbsTranscriptionTaskHandler(fileId: Long) : AbsTaskHandler(fileId) {

    /**
     * Subclasses can override this hook. It receives the raw, possibly null result before the save
     * starts and before the callback fires.
     */
    open fun onResult(result: String?) {}
    /**
     * 根据录音文件查询转写结果，保存到本地后回调
     */

    fun getTransferResult(fileId: Long, callback: IRecordCallBack<in String>) {
        Logger.d(TAG, "getTransferResult fileId:$fileId ")
        CoroutineScope(Dispatchers.Main).launch {
            // The lookup runs on IO and then resumes on Main. A null record ends the coroutine
            // with an error.
            val record = withContext(Dispatchers.IO) {
                transferDbManager.dbManager.getFileById(fileId)
            } ?: run {
                Logger.e(TAG, "record not exist")
                callback.onError(ERROR_CODE, "record not exist")
                return@launch
            }
            val deviceId = record.deviceId
            val key = record.recordId
            Logger.d(TAG, "deviceId:$deviceId,key:$key")
            // Both ids are required arguments for the remote query. If either is missing, it is
            // reported the same way as a missing record.
            if (deviceId == null || key == null) {
                callback.onError(ERROR_CODE, "record not exist")
                return@launch
            }
            earphoneBusiness.getSttResult(deviceId, key, object : Business.ResultListener<String> {
                override fun onFailure(response: BusinessResponse?, code: String?, error: String?) {
                    Logger.e(TAG, "getTransferResult ${response?.errorMsg}")
                    callback.onError(ERROR_CODE, error)

                }

                override fun onSuccess(response: BusinessResponse?, result: String?, msg: String?) {
                    Logger.d(TAG, "getTransferResult onSuccess ${response?.isSuccess} result:$result ---")
                    onResult(result)
                    scope.launch {
                        // A null result is stored and reported as an empty string. The callback's
                        // success fires once this call returns, even if the save's own callback
                        // reported an error.
                        setTransferResultSync(fileId,result.orEmpty())
                        callback.onSuccess(result.orEmpty())
                    }
                }
            })
        }
    }

    suspend fun setTransferResultSync(fileId: Long,text: String) {
        // Save failures, whether thrown or passed to the callback, are only logged and never reach
        // the caller.
        try {
            transferDbManager.dbManager.saveTransferResult(fileId, text, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    Logger.e(TAG,"Error: $error")
                }

                override fun onSuccess() {
                    Logger.d(TAG,"saveTransferResult success")
                }
            })
        } catch (e: Exception) {
            Logger.e(TAG,"Error: ${e.message}")
        }
    }
}
