/*
 * Loads every record file from the record DAO and keeps those that still need uploading, meaning
 * records that are not currently recording, not from the cloud, and not already uploaded.
 */
package com.calverex.smart.earphone.enhance.manager.processor

import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager

internal suspend fun findNeedUploadRecordsJob() : List<RecordFile> {
    val recordFiles = DaoFactory.getRecordDao().getAllFiles()
    val files = mutableListOf<RecordFile>()
    recordFiles.forEach { recordFile ->
        val attributeBitmap = AttributeBitmap(recordFile.extAttribute)
        // Only DEAL_SUCCEED counts as uploaded, so any other sync state leaves the record
        // eligible.
        val isAlreadyUploaded = attributeBitmap.recordUpSync == AttributeBitmap.CommonState.DEAL_SUCCEED.value
        val isFromCloud = attributeBitmap.isFromCloud
        val fileId = recordFile.fileId
        // A null fileId never matches the active recording.
        val isRecording = fileId != null && fileId == RecordExecutorManager.recordFileId
        // Any one of the three conditions excludes the record.
        if(!isRecording && !isFromCloud && !isAlreadyUploaded) {
            files.add(recordFile)
        }
    }
    return files
}
