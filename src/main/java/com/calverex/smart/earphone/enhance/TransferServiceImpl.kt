/*
 * Exposes recording-transfer work to callers: submitting an upload, querying task status and
 * templates, and fetching transcription and summary text. Each method starts its own IO-scoped
 * coroutine, switches to the Default dispatcher and hands the work to TransferManager or
 * RecordDbManger, which answer through the caller's callback. The two text fetches read the local
 * database first and go to TransferManager when the stored value is empty or the read fails.
 * Upload progress goes to the listener set by setRecordListener, and a 100 percent report also
 * reports file size and elapsed time.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.AbsTransferService
import com.calverex.smart.earphone.enhance.api.bean.request.TaskStatusParam
import com.calverex.smart.earphone.enhance.api.bean.request.TaskStatusResponse
import com.calverex.smart.earphone.enhance.api.bean.request.TranscribeParam
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.api.listener.IRecordListener
import com.calverex.smart.earphone.enhance.dbmanger.RecordDbManger
import com.calverex.smart.earphone.enhance.manager.TransferManager
import com.calverex.smart.earphone.enhance.manager.task.upload.UploadProgressListener
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.getSpeechEvent
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 上传录音文件
 * 获取录音转文字结果
 * 获取录音摘要转文字结果
 * 获取任务状态
 * 获取转换模版
 */
@ThingService
class TransferServiceImpl: AbsTransferService() {
    /**
     * Created once per instance from the application context and used only by the two text
     * fetches.
     */
    private val recordDbManager: RecordDbManger = RecordDbManger.getInstance(MicroContext.getApplication())

    /**
     * Replaced on each setRecordListener call, so only the last listener gets progress; while it
     * is null, progress reports are dropped.
     */
    private var recordListener: IRecordListener? = null

    private val transferManagerLazy = lazy { TransferManager() }

    /**
     * Delegates to transferManagerLazy, so the first method that touches it creates the one
     * TransferManager shared by all later calls; Kotlin's default lazy is synchronized, so
     * concurrent coroutines still get a single instance.
     */
    private val transferManager by transferManagerLazy

    override fun setRecordListener(recordListener: IRecordListener?) {
        this.recordListener = recordListener
    }

    override fun queryTaskStatus(param: TaskStatusParam, callback: IRecordCallBack<TaskStatusResponse>) {
        // A fresh scope is made per call and not kept, so this class cannot cancel the work, and
        // the method returns before the callback fires.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Default) {
                transferManager.getTaskStatus(param, callback)
            }
        }
    }

    override fun fetchTranscribeText(fileId: Long, from: Int, callback: IRecordCallBack<String?>) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Default) {
                recordDbManager.getTransferResult(fileId, object : IRecordCallBack<String> {
                    override fun onSuccess(record: String) {
                        // An empty stored string counts as not cached, so TransferManager is asked
                        // instead; any other value is returned straight to the caller.
                        if (record == "") {
                            transferManager.getTransferResult(fileId, callback)
                        } else {
                            callback.onSuccess(record)
                        }
                    }

                    // A failed database read is logged and then handled like an empty cache.
                    override fun onError(code: String?, error: String?) {
                        Logger.error(TAG, "getTransferResult error:${error} msg:$code")
                        transferManager.getTransferResult(fileId, callback)
                    }
                })
            }
        }
    }

    override fun fetchTranslateText(fileId: Long, from: Int , callback: IRecordCallBack<String?>) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Default) {
                recordDbManager.getTransferSummaryResult(fileId, object : IRecordCallBack<String> {
                    override fun onSuccess(record: String) {
                        if (record == "") {
                            transferManager.getTransferSummaryResult(fileId, callback)
                        } else {
                            callback.onSuccess(record)
                        }
                    }
                    // Same fallback as in fetchTranscribeText, but the error is not logged.
                    override fun onError(code: String?, error: String?) {
                        transferManager.getTransferSummaryResult(fileId, callback)
                    }
                })
            }
        }
    }

    override fun queryTransferResult(deviceId:String,bizType: String,callback: IRecordCallBack<String?>) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Default) {
                // The log line runs once getTransferTemplate returns.
                transferManager.getTransferTemplate(deviceId = deviceId,bizType,callback)
                Logger.info(TAG, "getTransferTemplate")
            }
        }
    }

    override fun submitTranscribeTask(param: TranscribeParam, callback: IResultCallback) {
        // Taken on the calling thread before launch, so the reported elapsed time also covers
        // coroutine dispatch.
        val startTime=System.currentTimeMillis()
        // Kept per call so that each transfer, including a new one of the same fileId, reports its
        // progress and file size on its own.
        var lastFileId: Long?=null
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Default) {
                transferManager.transfer(param,callback,object :
                    UploadProgressListener{
                    override fun onProgress(bytesWritten: Long, contentLength: Long, percent: Int, done: Boolean)
                    {
                        // Progress is forwarded only until a 100 percent report sets lastFileId;
                        // for reports of 40, 100, 100, the 40 and the first 100 reach the listener
                        // and the second 100 is ignored.
                        if (lastFileId==null||lastFileId!=param.fileId)
                        {
                            if (percent==100)
                            {
                                lastFileId=param.fileId
                                // Milliseconds from submit to completion; with startTime 1000 and
                                // a current time of 4500, 3500 is reported along with
                                // contentLength.
                                val timeTamp=System.currentTimeMillis()-startTime
                               // Skipped when getSpeechEvent returns null; the listener is still
                               // notified below.
                               getSpeechEvent()?.reportFileSize(contentLength, timeTamp)
                            }
                            recordListener?.onFileProgress(param.fileId.toString(),percent)
                        }
                    }
                })
                Logger.info(TAG, "Transfer")
            }
        }
    }

    companion object {
        /**
         * Tag shared by every Logger call in this class.
         */
        private const val TAG = "earphone_enhance_TransferServiceImpl"
    }
}
