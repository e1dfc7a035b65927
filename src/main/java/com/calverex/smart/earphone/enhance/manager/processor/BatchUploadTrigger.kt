package com.calverex.smart.earphone.enhance.manager.processor

import com.calverex.smart.ai.audio.sync.AbsAudioSyncService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.SyncStateManager
import com.calverex.smart.earphone.enhance.manager.RecordSyncManager
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlin.coroutines.cancellation.CancellationException

/**
 * @brief 录音批量上传触发器处理类，用于触发录音批量上传和音频文件上传
 * @class BatchUploadTrigger
 * @details 查找所有需要上传的录音，然后批量上传。
 *   录音上传完成后，如果当前允许同步，则触发音频文件上传。
 */
internal object BatchUploadTrigger {
    suspend operator fun invoke() {
        // Cancellation is rethrown; any other exception in lookup, record upload or the service
        // call is logged and not passed on, so callers never see a batch upload failure.
        try {
            // 1. 查找所有需要上传的录音
            val needUploadRecords = FileImportProcessor.findNeedUploadRecords()

            // 2. 执行批量上传
            RecordSyncManager.uploadRecords(needUploadRecords)

            // 3. 录音上传完成后，如果允许同步，则触发音频文件上传
            val syncManager = SyncStateManager.getInstance()
            // The audio service call runs only after uploadRecords returns, and only when
            // canSync() is true at that moment.
            if (syncManager.canSync()) {
                Logger.d("FileImportProcessor", "triggerAudioUploadAfterRecordUpload: trigger audio upload")
                // The service's pauseUpload is the call that starts the audio upload
                // (AudioSyncServiceImpl), as its startUpload does.
                (MicroContext.getService(AbsAudioSyncService::class.java.name) as AbsAudioSyncService).pauseUpload()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // 批量上传失败时忽略异常
            Logger.d("FileImportProcessor", "batch upload failed: $e")
        }
    }
}
