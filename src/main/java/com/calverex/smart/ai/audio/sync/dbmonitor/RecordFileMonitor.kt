/*
 * Reads and updates RecordFile rows through the DAO from DaoFactory, using AttributeBitmap to
 * decode and rewrite the sync flags packed in each row's extAttribute. getWaitingUploadRecords
 * scans every stored file and selects local ones whose record metadata has synced but whose audio
 * has not. updateRecordFile writes back new audio up/down sync states, a storage key or a path for
 * one record. The DAO is fetched again on each call rather than held.
 */
package com.calverex.smart.ai.audio.sync.dbmonitor

import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.ai.db.dao.RecordDao
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.android.common.utils.L

object RecordFileMonitor {
    private val TAG = "RecordFileMonitor"
    fun getRecordDao(): RecordDao {
        return DaoFactory.getRecordDao()
    }

    suspend fun getRecordFileById(recordId: String): RecordFile? {
        return getRecordDao().findFileByRecordId(recordId)
    }

    /**
     *  查询需要上传的录音文件记录
     */
    fun getWaitingUploadRecords(): ArrayList<RecordFile> {
        // Loads every row and filters in memory, so the cost grows with the size of the table.
        val all = getRecordDao().getAllFiles()
        val waitingList = ArrayList<RecordFile>()
        all.forEach { record ->
            val bitmap = AttributeBitmap(record.extAttribute)
            if (!bitmap.isFromCloud()) {
                // 1. 不来自云端
                // 2. 记录文件上传成功
                // 3. 音频源文件未上传
                if (bitmap.getRecordUpSync() == AttributeBitmap.CommonState.DEAL_SUCCEED.value &&
                    bitmap.getAudioUpSync() != AttributeBitmap.CommonState.DEAL_SUCCEED.value
                ) {
                    waitingList.add(record)
                }
            }
        }
        L.i(TAG, "getWaitingUploadRecords size: ${waitingList.size}")
        // Returns a new list holding the matches; when none match it is simply empty.
        return ArrayList<RecordFile>().apply {
            if (waitingList.isNotEmpty()) {
                addAll(waitingList)
            }
        }
    }

    /**
     *  更新数据库记录
     */
    suspend fun updateRecordFile(
        recordId: String,
        audioUpStatus: Int?,
        audioDownStatus: Int?,
        storageKey: String?,
        filePath: String?
    ) {
        // Nothing is written when no row has this recordId.
        val recordFile = getRecordDao().findFileByRecordId(recordId)
        recordFile?.let { file ->
            val bitmap = AttributeBitmap(file.extAttribute)
            // Each null argument leaves its field unchanged, so a caller can update just one
            // value.
            audioUpStatus?.run {
                bitmap.setAudioUpSync(this)
            }
            audioDownStatus?.run {
                bitmap.setAudioDownSync(this)
            }
            storageKey?.run {
                file.storageKey = this
            }
            filePath?.run {
                file.filePath = this
            }
            // The modified bitmap must be copied back into extAttribute before saving, otherwise
            // the status changes would be lost.
            file.extAttribute = bitmap.bitmap
            L.i(
                TAG,
                "updateRecordFile recordId: $recordId, audioUpStatus: $audioUpStatus, audioDownStatus: $audioDownStatus, storageKey: ${storageKey} filePath: $filePath"
            )
            getRecordDao().updateRecordFile(file)
        }
    }
}
