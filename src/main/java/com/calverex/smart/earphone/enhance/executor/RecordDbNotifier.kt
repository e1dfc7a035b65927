/*
 * Saves and updates recording metadata in the local database, routing each write by the business
 * type in RecordParamsV2: type 1 goes to TranslationDbManager and any other value to
 * RecordDbManger. saveFileData turns a finished RecordTaskData into a FileCreateParam and reports
 * the new row id through a callback. The update methods then act on that id, or on a recordId
 * string for translation text. Most database work runs on the IO dispatcher, and the try/catch
 * wrappers log failures instead of rethrowing them.
 */
package com.calverex.smart.earphone.enhance.executor

import com.calverex.smart.ai.business.translation.TranslationDbManager
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.bean.FileCreateParam
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.dbmanger.RecordDbManger
import com.calverex.smart.earphone.enhance.manager.bean.RecordTaskData
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

object RecordDbNotifier {
    private val TAG = "RecordDbNotifier"
    /**
     * Only saveFileData uses this shared scope, and its Job is not returned, so callers learn the
     * outcome only through the callback.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun saveFileData(
        recordParams: RecordParamsV2?,
        recordTaskData: RecordTaskData?,
        callback: IRecordCallBack<Long>) {
        // Missing input returns without calling the callback, so a caller waiting on onSuccess or
        // onError gets neither.
        if (recordTaskData == null || recordParams == null) {
            return
        }
        // The first field joins the start time in whole seconds with the device id, so a start
        // time of 12345678 ms on device "d1" gives "12345_d1". The start time is passed in seconds
        // as well.
        val fileCreateParam = FileCreateParam(
            "${recordTaskData.recordStartTime / 1000}_${recordTaskData.deviceId}",
            recordTaskData.name,
            recordTaskData.recordStartTime / 1000,
            recordTaskData.recordTime,
            recordTaskData.recordType,
            recordTaskData.audioFormat,
            recordTaskData.deviceId,
            recordTaskData.opusFilePath,
            recordTaskData.wavFilePath,
            recordTaskData.amplitudes,
            0,
            recordTaskData.source,
            recordTaskData.transferType,
            recordTaskData.needTranslate,
            recordTaskData.originalLanguage,
            recordTaskData.targetLanguage,
            recordTaskData.recordId,
            recordTaskData.agentId,
            recordTaskData.transfer,
            recordTaskData.asrState
        )
        // The parameter is built on the caller's thread before the launch, so later changes to
        // recordTaskData do not reach the insert.
        scope.launch {
            // Branch 0 and the else branch run the same insert, so only type 1 takes a different
            // store.
            when (recordParams.businessType) {
                // 0-录音自存
                0 -> {
                    RecordDbManger.getInstance(MicroContext.getApplication())
                        .addFile(
                            fileCreateParam, object : IRecordCallBack<Long> {
                                override fun onSuccess(data: Long) {
                                    Logger.i(TAG, "saveFileData success")
                                    callback.onSuccess(data)
                                }

                                override fun onError(code: String?, error: String?) {
                                    Logger.e(TAG, "saveFileData code:$code, error:$error")
                                    callback.onError(code, error)
                                }
                            }
                        )
                }
                // 1-翻译
                1 -> {
                    // Only the first element of the returned pair is reported as the id, and
                    // onError is never called on this branch.
                    val newRecordId = TranslationDbManager
                        .addTranslationFile(fileCreateParam)
                    callback.onSuccess(newRecordId.first)
                }
                else -> {
                    RecordDbManger.getInstance(MicroContext.getApplication())
                        .addFile(fileCreateParam, object : IRecordCallBack<Long> {
                            override fun onSuccess(data: Long) {
                                Logger.i(TAG, "saveFileData success")
                                callback.onSuccess(data)
                            }

                            override fun onError(code: String?, error: String?) {
                                Logger.e(TAG, "saveFileData code:$code, error:$error")
                                callback.onError(code, error)
                            }
                        }
                        )
                }
            }
        }
    }

    /**
     * Exceptions are logged and swallowed, so the caller cannot tell a failed update from a
     * successful one.
     */
    suspend fun updateRecordSyncStatus(fileId: Long, status: Int) {
        withContext(Dispatchers.IO) {
            try {
                val context = MicroContext.getApplication()
                val repository = RecordDbManger.getInstance(context)

                // 更新记录状态
                repository.updateRecordSyncState(fileId, status)

                Logger.d(TAG, "Updated record status: fileId=$fileId, status=$status")

            } catch (e: Exception) {
                Logger.e(TAG, "updateRecordStatus error: ${e.message}")
            }
        }
    }

    // Update audio amplitude data
    suspend fun updateRecordAmplitude(
        fileId: Long,
        needAsr: Boolean?,
        recordParams: RecordParamsV2?,
        frameCount: AtomicInteger,
        amplitude: String) {
        // Update database according to the business type
        recordParams ?: return

        // Duration is passed as frameCount times 20, so 150 frames give 3000. needAsr and
        // needTranslate reach only the non-translation store. This method does not switch
        // dispatcher or catch exceptions, so it runs on the caller's context and any failure
        // propagates.
        when (recordParams.businessType) {
            1 -> {
                TranslationDbManager.updateDurationAndAmplitudes(
                    fileId,
                    frameCount.get() * 20L,
                    amplitude
                )
            }
            else -> {
                RecordDbManger.getInstance(MicroContext.getApplication())
                    .updateDurationAndAmplitudes(
                        fileId,
                        frameCount.get() * 20L,
                        amplitude,
                        needAsr,
                        recordParams.needTranslate
                    )
            }
        }
    }

    /**
     * Follows the same pattern as updateRecordSyncStatus, but it also prints the stack trace when
     * an update fails.
     */
    suspend fun updateAsrState(fileId: Long, asrState: Int) {
        withContext(Dispatchers.IO) {
            try {
                val context = MicroContext.getApplication()
                val repository = RecordDbManger.getInstance(context)
                repository.updateAsrState(fileId, asrState)
                Logger.i(TAG, "updateAsrState success fileId:$fileId asrState:$asrState")
            } catch (e: Exception) {
                Logger.e(TAG, "updateAsrState error: $e")
                e.printStackTrace()
            }
        }
    }

    /**
     * A thrown exception is logged and turned into null, so a null result does not by itself mean
     * the row is absent.
     */
    suspend fun getRecordFileByFileId(fileId: Long): RecordFile? {
        return withContext(Dispatchers.IO) {
            try {
                RecordDbManger.getInstance(MicroContext.getApplication()).getFileById(fileId = fileId)
            } catch (e: Exception) {
                Logger.e(TAG, "getRecordFileByFileId error: ${e.message}")
                null
            }
        }
    }

    /**
     * Each call starts a new scope on the Default dispatcher, separate from the shared IO scope.
     * The returned Job lets the caller join or cancel the update.
     */
    fun updateTranslationFile(
        recordId: String,
        recordParams: RecordParamsV2?,
        firstAsr: String?,
        firstNlg: String?
    ): Job {
        // 在协程中执行异步操作
        return CoroutineScope(Dispatchers.Default).launch {
            // 只对translation文件执行更新
            recordParams ?: return@launch
            // The update runs only for translation records that already have a detail entry for
            // recordId, and null texts are stored as empty strings.
            if (recordParams.businessType != 1) return@launch

            // 查询现有记录
            val existingRecord = TranslationDbManager
                .getTranslationDetail(recordId) ?: return@launch

            // 更新记录
            TranslationDbManager.updateTranslationFile(
                recordId = recordId,
                originText = firstAsr ?: "",
                targetText = firstNlg ?: ""
            )
        }
    }
}
