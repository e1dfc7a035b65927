/*
 * Drives record sync through the audio sync services found via MicroContext. syncToCloud walks the
 * given file ids in turn, loads each record and collects its upload flow. For every value the flow
 * emits, it writes a success or failure state back through RecordDbNotifier.
 * startAudioUploadIfAllowed checks SyncStateManager first and only then touches the sync service.
 */
package com.calverex.smart.earphone.enhance.utils

import com.calverex.smart.ai.audio.sync.AbsAudioSyncService
import com.calverex.smart.ai.audio.sync.RecordDataSyncService
import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.SyncStateManager
import com.calverex.smart.earphone.enhance.executor.RecordDbNotifier
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager

object RecordSyncUtils {

    /**
     * 通知文件状态变化
     */
    private suspend fun notifyFileStatus(fileId: Long, status: Int) {
        RecordDbNotifier.updateRecordSyncStatus(fileId, status)
    }


    fun startAudioUploadIfAllowed() {
        if (SyncStateManager.getInstance().canSync()) {
            val syncService =
                MicroContext.getService(AbsAudioSyncService::class.java.name) as AbsAudioSyncService?
            syncService?.pauseUpload()
        } else {
            Logger.d(
                RecordExecutorManager.tag,
                "startAudioUploadIfAllowed: cannot upload, sync disabled or network unavailable"
            )
        }
    }


    /**
     * 同步文件到云端
     */
    suspend fun syncToCloud(recordFileIds: List<Long>) {
        val syncService =
            MicroContext.getService(RecordDataSyncService::class.java.name) as RecordDataSyncService
        recordFileIds.forEach {
            val recordData = DaoFactory.getRecordDao().getFileById(it)
            // Ids with no stored record are skipped without any status update.
            if (recordData == null) return@forEach
            // collect suspends until the upload flow completes, so records are handled strictly in
            // list order.
            syncService.uploadRecord(recordData)
                .collect { isUploaded ->
                    if (isUploaded == true) {
                        notifyFileStatus(it, AttributeBitmap.CommonState.DEAL_SUCCEED.value)
                    } else {
                        notifyFileStatus(it, AttributeBitmap.CommonState.DEAL_FAILED.value)
                    }
                }
        }

    }
}
