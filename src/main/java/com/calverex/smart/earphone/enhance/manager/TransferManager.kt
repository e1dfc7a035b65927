/*
 * Runs transcription, summary and translation requests for earphone recordings kept in a local
 * database. The public transfer entry loads the record off the main thread and copies its device
 * and record ids into the request. It then, by transfer type, either uploads the audio or reuses a
 * stored object key before transcription, asks for a summary, or starts a translation. Each path
 * issues its status writes through TransferDbManager before it invokes the caller's callback.
 * Upload tasks are cached per file id, and result and status queries go straight to
 * TaskHandlerManager.
 */
package com.calverex.smart.earphone.enhance.manager

import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.earphone.enhance.api.bean.request.TaskStatusParam
import com.calverex.smart.earphone.enhance.api.bean.request.TaskStatusResponse
import com.calverex.smart.earphone.enhance.api.bean.request.TranscribeParam
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.business.EarphoneBusiness
import com.calverex.smart.earphone.enhance.manager.task.UploadTask
import com.calverex.smart.earphone.enhance.manager.task.status.handler.TaskHandlerManager
import com.calverex.smart.earphone.enhance.manager.task.status.updater.TransferDbManager
import com.calverex.smart.earphone.enhance.manager.task.upload.UploadProgressListener
import com.calverex.smart.earphone.enhance.utils.EarphoneUtils
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.sdk.api.IResultCallback
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 耳机录音转写管理器
 */
class TransferManager {
    private val earphoneBusiness: EarphoneBusiness = EarphoneBusiness()
    /**
     * Keyed by file id and built lazily on the first getOrCreateUploadTask call; the initial
     * capacity of 5 is only a sizing hint.
     */
    private val uploadTaskMap: MutableMap<Long, UploadTask> by lazy { ConcurrentHashMap(5) }
    private val transferDbManager: TransferDbManager = TransferDbManager()
    private val taskHandlerManager: TaskHandlerManager by lazy { TaskHandlerManager() }

    /**
     * 检查文件是否存在
     * @param filePath 文件路径
     * @return 是否存在
     */
    private fun fileExists(filePath: String): Boolean {
        return File(filePath).exists()
    }

    /**
     * 上传录音文件
     * @param position 录音文件
     * @param param 转写参数
     * @param callback 回调
     */
    private fun uploadRecord(position: RecordFile, param: TranscribeParam, callback: IResultCallback, progressListener: UploadProgressListener?) {
        val relativePath = position.filePath
        // Only audioFormat 2 selects "multi"; any other value, including null, selects "single".
        val channels = when (position.audioFormat) {
            2 -> "multi"
            else -> "single"
        }
        // Resolves the stored relative path through EarphoneUtils; the result is nullable, which
        // is why later uses force it with !!.
        val filePath = EarphoneUtils.getFilePath(relativePath)
        var stsFlag = position.extAttribute
        // The upload is skipped only when storageKey is non-empty and either the record came from
        // the cloud or the audio-upload bit in extAttribute equals DEAL_SUCCEED; an empty key
        // always forces a fresh upload.
        var isUploaded = position.storageKey?.isNotEmpty() == true && (position.isFromCloud() || AttributeBitmap(stsFlag).getAudioUpSync() == AttributeBitmap.CommonState.DEAL_SUCCEED.value)
        Logger.d(TAG, "file path: $filePath")
        // The local file is checked only when an upload is needed; a missing file writes the
        // failure pair (3, 4) and returns error 10072 without ever setting status 1.
        if (!isUploaded && !fileExists(filePath!!)) {
            transferDbManager.updateTransferAndSummaryState(position.fileId!!, 3, 4)
            callback.onError("10072", "file does not exist")
            return
        }
        // 更新上传状态为上传中
        position.fileId?.let {
            // Status 1 marks the work as in progress before any network call, so the later 2 or 3
            // from the result handlers overwrites it.
            transferDbManager.setStatus(it, 1)
        }

        // 计算录音时长（秒）
        val duration = position.duration?.let {
            position.duration?.toInt()?.div(1000)
        }

        position.fileId?.let {
            // The caller's param object is mutated in place with the record's device, owner, key
            // and channel fields, so the same instance is what the upload task sends.
            param.devId = position.deviceId
            param.duration = duration
            param.ownerId = position.gid
            param.key = position.recordId
            param.channelMode = channels

            val uploadTask = getOrCreateUploadTask(it)

            if (isUploaded) {
                // Nothing is uploaded on this path, so progress is reported once as 100 and
                // finished before transcription starts on the existing storage key.
                progressListener?.onProgress(0L, 0L, 100, true)
                param.objectKey = position.storageKey
                uploadTask.transcription(param, callBack = object : IResultCallback {
                    override fun onError(p0: String?, p1: String?) {
                        // Transcription failures and upload failures share markTransferFailed, so
                        // the caller sees the same database state either way.
                        markTransferFailed(position.fileId, p0, p1, callback)
                    }

                    override fun onSuccess() {
                        markTransferSucceeded(position.fileId, callback)
                    }
                })
            } else {
            // The extension is the text after the last dot of the file name, so "a.ogg" gives
            // "ogg"; a file name with no dot, or a null path, falls back to "ogg".
            uploadTask.upload(param, relativePath ?: "", relativePath?.substringAfterLast('/')?.substringAfterLast('.', "ogg") ?: "ogg", "audio", filePath!!,
                object : IResultCallback {
                    override fun onError(p0: String?, p1: String?) {
                        markTransferFailed(position.fileId, p0, p1, callback)
                    }

                    override fun onSuccess() {
                        markTransferSucceeded(position.fileId, callback)
                    }
                }, {
                    // The config callback delivers the object key, which is handed to saveKey for
                    // this file id; a stored non-empty storageKey is what lets a later call take
                    // the no-upload path.
                    Logger.d(TAG, "UploadTask getConfigCallBack key:$it")
                    transferDbManager.saveKey(it, position.fileId!!)
                }, progressListener
                )
            }
        }
    }

    /**
     * 处理上传任务失败
     * @param it 录音文件id
     */
    private fun markTransferFailed(
        it: Long?,
        p0: String?,
        p1: String?,
        callback: IResultCallback
    ) {
        // Failure writes transfer and summary state 3 and 4 and status 3, then forwards the
        // original error code and message unchanged; a null file id here throws.
        transferDbManager.updateTransferAndSummaryState(it!!, 3, 4)
        transferDbManager.setStatus(it, 3)
        callback.onError(p0, p1)
    }

    /**
     * 处理上传任务成功
     * @param fileId 录音文件id
     */
    private fun markTransferSucceeded(
        fileId: Long?,
        callback: IResultCallback
    ) {
        // Success writes transfer and summary state 1 and 2, status 2, full ASR state and visit 2,
        // all before callback.onSuccess runs.
        transferDbManager.updateTransferAndSummaryState(fileId!!, 1, 2)
        transferDbManager.setStatus(fileId, 2)
        transferDbManager.setAsrState(fileId, AttributeBitmap.AsrState.FULLY_ASR.value)
        transferDbManager.setVisit(fileId, 2)
        Logger.i(TAG, "transfer callback.onSuccess")
        callback.onSuccess()
    }

    /**
     * 请求纪要转写
     * @param param 转写参数
     * @param callback 回调
     */
    private fun requestSummary(param: TranscribeParam, callback: IResultCallback) {
        earphoneBusiness.requestRtsSummary(param.devId ?: "", param.key ?: "", param.summaryLang ?: "", param.template,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                    // A too-short transcript is not treated as a failure: its error message is
                    // stored as the summary result, summary state becomes 3, and the caller gets
                    // onSuccess.
                    if (p0?.errorCode=="AI_TRANSCRIBE_TEXT_TOO_SHORT") {
                        transferDbManager.setSummaryResult(param.fileId,p0.errorMsg)
                        transferDbManager.setSummary(param.fileId, 3)
                        callback.onSuccess()
                    }else {
                        // Every other failure sets summary state 4 and passes the business error
                        // code and message through, both null when no response came back.
                        transferDbManager.setSummary(param.fileId, 4)
                        callback.onError(p0?.errorCode, p0?.errorMsg)
                    }
                    Logger.e(TAG, "realTimeTransferSummary onFailure")
                }
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    errMsg: String?
                ) {
                    transferDbManager.setSummary(param.fileId, 2)
                    callback.onSuccess()
                }
            })
    }

    /**
     * 请求翻译
     * @param param 转写参数
     * @param callback 回调
     */
    private fun requestTranslate(param: TranscribeParam, callback: IResultCallback) {
        earphoneBusiness.startTranslate(param.key ?: "", param.transLang ?: "", object :
            Business.ResultListener<Boolean?> {

            override fun onFailure(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                transferDbManager.setTranslateState(param.fileId, 4)
                callback.onError(p0?.errorCode, p0?.errorMsg)
                Logger.e(TAG, "startTranslate onFailure")
            }

            override fun onSuccess(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                // The synchronous translate-state and language writes run on the Default
                // dispatcher, so callback.onSuccess is also invoked from that background thread,
                // not from the main one.
                CoroutineScope(Dispatchers.Default).launch {
                    transferDbManager.setTranslateStateSync(param.fileId, 2)
                    transferDbManager.updateLang(param.fileId, param.audioLang, param.transLang)
                    callback.onSuccess()
                }
            }
        })
    }

    /**
     * 获取转写结果
     * @param fileId 录音文件id
     * @param callback 回调
     */
    fun getTransferResult(fileId: Long, callback: IRecordCallBack<in String>) {
        Logger.d(TAG, "getTransferResult fileId:$fileId ")
        // Only delegates; the transcription text arrives later through the callback from
        // TaskHandlerManager.
        taskHandlerManager.startTranscription(fileId, callback)
    }

    /**
     * 获取转写任务状态
     * @param param 任务状态参数
     * @param callback 回调
     */
    fun getTaskStatus(param: TaskStatusParam, callback: IRecordCallBack<TaskStatusResponse>) {
        // Only the file id list of the status parameter is used.
        taskHandlerManager.getStatus(param.fileIds, callback)
    }

    /**
     * 获取总结结果
     * @param fileId 录音文件id
     * @param callback 回调
     */
    fun getTransferSummaryResult(fileId: Long, callback: IRecordCallBack<in String>) {
        Logger.d(TAG, "getTransferSummaryResult fileId:$fileId ")
        taskHandlerManager.startSummary(fileId, callback)
    }

    /**
     * 获取总结模版
     * @param deviceId 设备id
     * @param bizType 业务类型
     * @param callback 回调
     */
    fun getTransferTemplate(deviceId: String, bizType: String, callback: IRecordCallBack<in String>) {
        Logger.d(TAG, "getTransferTemplate deviceId:$deviceId bizType:$bizType ")
        earphoneBusiness.getSummaryTemplate(deviceId, bizType, object :
            Business.ResultListener<String> {
            override fun onFailure(p0: BusinessResponse?, p1: String?, p2: String?) {
                Logger.e(TAG, "getTransferTemplate ${p0?.errorMsg}")
                // Failures always report code 10001 with the listener's message argument, not the
                // business error code.
                callback.onError("10001", p2)
            }

            override fun onSuccess(p0: BusinessResponse?, p1: String?, p2: String?) {
                Logger.d(TAG, "getTransferTemplate onSuccess ${p0?.isSuccess} result:${p1} ---")
                // A null template result becomes an empty string, so the callback never receives
                // null.
                callback.onSuccess(p1 ?: "")
            }
        })
    }

    /**
     * 获取上传任务
     * @param recordId 录音文件id
     * @return 上传任务
     */
    fun getOrCreateUploadTask(recordId: Long): UploadTask {
        // For a ConcurrentHashMap, Kotlin's getOrPut uses putIfAbsent, so concurrent callers for
        // one file id get the same stored task even if the factory runs more than once.
        return uploadTaskMap.getOrPut(recordId) {
            UploadTask();
        }
    }

    /**
     * 转写录音文件
     * @param param 转写参数
     * @param callback 回调
     * @param progressListener 上传进度监听器
     */
    fun transfer(param: TranscribeParam, callback: IResultCallback, progressListener: UploadProgressListener) {
        // Starts on the main dispatcher, reads the record on IO, and returns to main for the
        // branch choice and the first callbacks.
        CoroutineScope(Dispatchers.Main).launch {
            val curRecordDBBean = withContext(Dispatchers.IO) {
                transferDbManager.getRecordFile(param.fileId)
            }
            if (curRecordDBBean != null) {
                // Without a device id and record id the request cannot be built, so it is logged
                // and the callback gets an error; the same error goes back when no record is
                // found.
                if (curRecordDBBean.deviceId != null && curRecordDBBean.recordId != null) {
                    param.devId = curRecordDBBean.deviceId
                    param.key = curRecordDBBean.recordId

                    // A type of -1 defers to the record's stored type: 0 uploads and any other
                    // value translates, so -1 with a stored 1 translates rather than summarising.
                    // 0 or null uploads, 1 summarises, and every other value translates.
                    when (param.transferType) {
                        -1 -> {
                            if (curRecordDBBean.transferType == 0) {
                                uploadRecord(curRecordDBBean, param, callback, progressListener)
                            } else {
                                requestTranslate(param, callback)
                            }
                        }
                        0, null -> {
                            uploadRecord(curRecordDBBean, param, callback, progressListener)
                        }
                        1 -> {
                            requestSummary(param, callback)
                        }
                        else -> {
                            requestTranslate(param, callback)
                        }
                    }
                } else {
                    Logger.e(
                        TAG,
                        "deviceId:" + curRecordDBBean.deviceId + " recordId:" + curRecordDBBean.recordId
                    )
                    callback.onError(null, "record info incomplete")
                }
            } else {
                // A missing record ends here with a null code and its own message, and no status
                // is written.
                callback.onError(null, "record not found")
            }
        }
    }

    companion object {
        /**
         * Shared log tag for every Logger call in this class.
         */
        private const val TAG = "earphone_enhance_TransferManager"
    }
}
