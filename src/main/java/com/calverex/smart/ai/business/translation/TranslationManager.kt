/*
 * Runs a text translation flow and manages the stored translation records. Reads and deletes go to
 * TranslationDbManager on new IO coroutines and end in an IRecordCallBack. translate asks the
 * server through performTranslate and passes the task detail to handleTranslateResult. That step
 * either stores the finished text through onTranslationSuccess or polls the task on the
 * main-looper handler every 2 seconds. After the text is stored, success is reported first. Then
 * TTS audio is requested and downloaded, its path is saved, and the shared listener is told. None
 * of the callbacks is moved back to the main thread here.
 */
package com.calverex.smart.ai.business.translation

import android.os.Handler
import android.os.Looper
import com.calverex.smart.ai.business.translation.api.ITranslationListener
import com.calverex.smart.ai.business.translation.bean.TranslationDetail
import com.calverex.smart.ai.business.translation.bean.TranslationFile
import com.calverex.smart.ai.business.translation.bean.TranslationFilesParams
import com.calverex.smart.ai.business.translation.bean.TranslationResult
import com.calverex.smart.ai.business.translation.bean.TranslationTaskDetail
import com.calverex.smart.ai.business.translation.business.AiTranslationBusiness
import com.calverex.smart.ai.business.translation.utils.getRelationTime
import com.calverex.smart.ai.business.translation.utils.getTtsRecordDir
import com.calverex.smart.ai.business.translation.utils.sampleAmplitudes
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.file.download.client.DownloadUtil
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object TranslationManager{

    // region Fields
    val TAG = "TranslationManager"

    /**
     * Shared by every caller and used only to announce that a TTS file path is ready. When it is
     * null, that notice is dropped.
     */
    var listener: ITranslationListener? = null

    /**
     * Serves the remote TTS, translation start and task polling requests.
     */
    val business = AiTranslationBusiness()
    /**
     * Used only to delay the next poll. Each poll request therefore starts on the main thread,
     * while the other work runs on IO coroutines.
     */
    private val handler = Handler(Looper.getMainLooper())
    // endregion



    // region Methods - Translation Operations

    /**
     * @param amplitudeMaxCount 振幅点个数、用于生成波轮的数量、如果传0则返回所有的
     */
    fun getTranslationDetail(
        fileId: Long,
        amplitudeMaxCount: Int,
        callback: IRecordCallBack<TranslationFile>
    ) {
        // A new scope is made on each call and is never cancelled here, so the read finishes even
        // if the caller has gone away.
        CoroutineScope(Dispatchers.IO).launch {
            // A missing row is reported as error "-1", and no success follows.
            var record = TranslationDbManager.getTranslationDetails(fileId)
            if (record == null) {
                callback.onError("-1", "Translation file not found")
            } else {
                // 兼容处理、声音振幅数组有可能存放在本地沙盒上
                // 如果以 "file://" 开头就从本地沙盒取
                record.amplitudes?.let {
                    if (record.amplitudes?.startsWith("file://") == true) {
                        val filePath: String = it.split("://")[1]
                        record.amplitudes = try {
                            File(filePath).readText()
                        } catch (e: Exception) {
                            callback.onError("-1", e.message ?: "Read amplitudes failed")
                            // Returning from the launch stops here, so a failed read never also
                            // reaches onSuccess.
                            return@launch
                        }
                    }
                }
                // 处理下振幅点个数
                val sampledAmplitudes = if (amplitudeMaxCount != 0) {
                    // 处理下需要的振幅点个数
                    record.amplitudes = sampleAmplitudes(record.amplitudes, amplitudeMaxCount)
                     record
                } else {
                    // With a count of 0 the amplitudes are left unsampled. Both branches hand back
                    // the same record object, changed in place.
                    record
                }
                callback.onSuccess(sampledAmplitudes)
            }

        }
    }

    fun getTranslationFiles(
        params: TranslationFilesParams,
        callback: IRecordCallBack<List<TranslationFile>>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The query result goes straight to onSuccess. This method has no error path.
            val result = TranslationDbManager.getTranslationFiles(params)
            callback.onSuccess(result)
        }
    }

    /**
     * The file's full path (the stored name under the earphone folder), or an error when no file has
     * this id.
     */
    fun getFilePath(fileId: Long, callback: IRecordCallBack<String>) {
        CoroutineScope(Dispatchers.IO).launch {
            val record = TranslationDbManager.getTranslationDetails(fileId)
            if (record == null) {
                callback.onError("-1", "Translation file not found")
            } else {
                // A record with no stored path still succeeds, with an empty string.
                callback.onSuccess(record.filePath ?: "")
            }
        }
    }

    fun batchRemoveFiles(fileIds: List<Long>, callback: IRecordCallBack<Boolean>) {
        CoroutineScope(Dispatchers.IO).launch {
            // The Boolean from the database layer is passed through as the success value, even
            // when it is false.
            val result = TranslationDbManager.batchRemoveFiles(fileIds)
            callback.onSuccess(result)
        }
    }
    // endregion

    // region TTS (Text-to-Speech)


    /**
     * 异步下载TTS文件
     */
    suspend fun downloadTtsAsync(
        fileId: Long, recordId: String, asrId: Long,
        ttsText: String, targetLang: String, callback: IRecordCallBack<TranslationResult>
    ) {
        // 1. 生成TTS文件
        val ttsUrl = try {
            // A TTS request failure is thrown and caught here. It is reported as "10101", and
            // nothing is downloaded.
            generateTTSFileSuspend(ttsText, targetLang)
        } catch (e: Exception) {
            callback.onError("10101", e.message ?: "download fail")
            return
        }

        // An empty URL counts as failure too, because generateTTSFileSuspend only rejects null.
        if (ttsUrl.isEmpty()) {
            callback.onError("10101", "download fail")
            return
        }

        // 2. 下载TTS文件
        DownloadUtil.getInstance().download(
            ttsUrl,
            getTtsRecordDir(recordId)?.absolutePath,
            "tts_" + recordId + "_" + System.currentTimeMillis() + ".mp3",
            object : DownloadUtil.OnDownloadListener {
                // Progress is ignored. Only the final outcome matters.
                override fun onProgress(progress: Int) {}
                // The caller already got onSuccess from onTranslationSuccess, so a finished
                // download is announced only through listener. The row is found by asrId narrowed
                // to Int, and a null file becomes an empty path.
                override fun onDownloadSuccess(file: File?) {
                    L.i(TAG, "tts file download success: $ttsUrl")
                    CoroutineScope(Dispatchers.IO).launch {
                        // 数据库更新下 tts 文件路径
                        TranslationDbManager.updateTtsFileByRecordId(asrId.toInt(), file?.absolutePath ?: "")
                        listener?.onTtsPathReady(fileId, file?.absolutePath ?: "")
                    }
                }

                // This uses a different code from the TTS request failure. It can reach a callback
                // that has already received onSuccess for the same translation.
                override fun onDownloadFailed(exception: Exception?) {
                    L.i(TAG, "tts file download failed: $ttsUrl")
                    callback.onError("10011", "download fail")
                }

            }

        )
    }

    /**
     * 挂起函数 - 异步生成TTS文件
     */
    suspend fun generateTTSFileSuspend(text: String, language: String): String {
        // Turns the callback-style TTS request into a suspending call. It resumes with the
        // returned string or throws with the server message.
        return suspendCancellableCoroutine { continuation ->
            business.textToSpeech(text, language, "", "", "", object : Business.ResultListener<String> {
                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    continuation.resumeWithException(Exception(businessResponse?.errorMsg ?: "Generate TTS file failed"))
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    ttsInfo: String?,
                    apiName: String?
                ) {
                    // Only null is rejected here. An empty string is resumed and then caught by
                    // the isEmpty check in downloadTtsAsync.
                    if (ttsInfo == null) {
                        continuation.resumeWithException(Exception("TTS result is empty"))
                    } else {
                        continuation.resume(ttsInfo)
                    }
                }

            })
        }
    }

    // endregion

    // region Translation Operations
    /**
     * 挂起函数 - 执行翻译操作
     */
    suspend fun performTranslate(
        originText: String,
        originLang: String,
        targetLang: String
    ): TranslationTaskDetail? {
        // A success with a null body resumes with null. handleTranslateResult then reports that as
        // error "10100".
        return suspendCancellableCoroutine { continuation ->
            business.startTranslation(originText, originLang, targetLang, object : Business.ResultListener<TranslationTaskDetail> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: TranslationTaskDetail?, apiName: String?) {
                    continuation.resumeWithException(Exception(bizResponse?.errorMsg ?: "Translation failed"))
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: TranslationTaskDetail?, apiName: String?) {
                    continuation.resume(bizResult)
                }

            })
        }
    }

    fun handleTranslateResult(
        originText: String,
        originLang: String,
        targetLang: String,
        translateResult: TranslationTaskDetail?,
        callback: IRecordCallBack<TranslationResult>
    ) {
        // A null result is reported to the callback as an error. A status of 2
        // means the translation is finished, 0 is reported as failure, and any other value means
        // the server task is still running and needs polling.
        if (translateResult == null) {
            callback.onError("10100", "translate result is empty")
            return
        }
        translateResult.let { result ->
                when {
                    // A finished task carries its text, so it is stored directly. A null
                    // translation is saved as an empty string.
                    result.taskStatus == 2 -> {
                        onTranslationSuccess(
                            originText,
                            result.translation ?: "",
                            originLang,
                            targetLang,
                            callback
                        )
                    }

                    // For example, status 1 with taskId "t1" schedules a poll 2 seconds later. The
                    // same status without a taskId ends with an error, because there is nothing to
                    // poll.
                    result.taskStatus != 0 -> {
                        val taskId = result.taskId
                        if (!taskId.isNullOrEmpty()) {
                            onTranslationTaskPolling(taskId, originText, originLang, targetLang, callback)
                        } else {
                            callback.onError("10100", "taskId cannot be null or empty")
                        }
                    }

                    else -> {
                        callback.onError("10100", "translate failed")
                    }
                }}
    }

    /**
     * 翻译成功处理
     */
    fun onTranslationSuccess(
        srcText: String,
        dstText: String,
        originLang: String,
        targetLang: String,
        callback: IRecordCallBack<TranslationResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The file row must be created first, because its id is what links the ASR row written
            // next. Both ids are needed later for the TTS update.
            val (fileId, recordId) = TranslationDbManager.addTranslationFile(
                getRelationTime(),
                srcText,
                dstText,
                originLang,
                targetLang
            )
            // The returned asrId is the key downloadTtsAsync uses to save the TTS file path.
            val (asrId, _) = TranslationDbManager.addTranslationAsr(
                fileId.toInt(),
                recordId,
                srcText,
                dstText
            )

            // Text success is sent before any audio work starts, so callers do not wait for TTS.
            // The result holds a single source and target pair.
            callback.onSuccess(TranslationResult(originLang, targetLang, arrayListOf(TranslationDetail(srcText, dstText))))

            // Suspends in this same coroutine while the TTS URL is requested. TTS errors go to the
            // callback that was just given success.
            downloadTtsAsync(fileId, recordId, asrId, dstText, targetLang, callback)}
    }

    /**
     * 翻译任务轮询逻辑
     */
    fun onTranslationTaskPolling(
        taskId: String,
        originText: String,
        originLang: String,
        targetLang: String,
        callback: IRecordCallBack<TranslationResult>
    ) {
        // 轮询间隔（毫秒）
        val pollingInterval = 2000L

        // Each call schedules exactly one poll. Polling keeps going through pollTranslationTask as
        // long as the server reports a status other than 0 or 2.
        handler.postDelayed({
            pollTranslationTask(taskId, callback, originText, originLang, targetLang)
        }, pollingInterval)
    }

    /**
     * 轮询翻译任务状态
     */
    private fun pollTranslationTask(
        taskId: String,
        callback: IRecordCallBack<TranslationResult>,
        originText: String,
        originLang: String,
        targetLang: String,
    ) {
        // A request failure ends polling. The server's code and message are passed on as they are
        // and may be null.
        business.getTranslationResult(taskId, object : Business.ResultListener<TranslationTaskDetail> {
            override fun onFailure(businessResponse: BusinessResponse?, bizResult: TranslationTaskDetail?, apiName: String?) {
                callback.onError(
                    businessResponse?.errorCode,
                    businessResponse?.errorMsg
                )
            }

            override fun onSuccess(businessResponse: BusinessResponse?, taskDetail: TranslationTaskDetail?, apiName: String?) {
                if (taskDetail == null) {
                    callback.onError("-1", "bizResult cannot be null")
                } else {
                    // Status 2 goes back through handleTranslateResult, so a polled result is
                    // stored and voiced the same way as an immediate one. Status 0 is reported
                    // as failure. Every other status schedules another poll.
                    when {
                        taskDetail.taskStatus == 2 -> {
                            handleTranslateResult(originText, originLang, targetLang, taskDetail, callback)
                        }
                        taskDetail.taskStatus == 0 -> {
                            callback.onError("10100", "translate failed")
                        }
                        else -> {
                            // A still-running task re-enters onTranslationTaskPolling, which adds
                            // another 2-second delay before the next request.
                            onTranslationTaskPolling(taskId, originText, originLang, targetLang, callback)
                        }
                    }
                }
            }

        })
    }
    // endregion


    // region Note Operations

    /**
     * 发送翻译记录到笔记（异步）
     */
    fun sendToNote(fileId: Long, callback: IRecordCallBack<String>) {
        CoroutineScope(Dispatchers.IO).launch {
            // 存到系统的记事本里
            val documentId = TranslationDbManager.sendToNote(fileId)
            // -1 is the failure value from sendToNote. Any other value is a document id.
            if (documentId == -1L) {
                callback.onError("-1", "Send to note failed")
            } else {
                // The document id is written back to the translation file before success is
                // reported, which ties the record to the note it produced.
                TranslationDbManager.updateTranslationFile(fileId, documentId)
                callback.onSuccess(documentId.toString())
            }
        }
    }
    // endregion


    /**
     * 启动翻译任务（异步）
     */
    fun translate(
        originText: String,
        originLang: String,
        targetLang: String,
        callback: IRecordCallBack<TranslationResult>
    ) {
        // Everything after this runs on IO. That includes handleTranslateResult, whose error
        // callbacks therefore arrive on this coroutine's thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // performTranslate throws on request failure. That is caught here and
                // reported to the callback as an error.
                val authResult = performTranslate(originText, originLang, targetLang)
                handleTranslateResult(originText, originLang, targetLang, authResult, callback)
            } catch (e: Exception) {
                e.printStackTrace()
                // Errors thrown here, including those from handleTranslateResult's synchronous
                // part, are reported as "-1" with the exception's message.
                callback.onError("-1", e.message ?: "Translation failed")
            }
        }
    }
}
