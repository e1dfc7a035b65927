/*
 * Declares the record data sync contract. It covers fetching cloud record lists and details as
 * Flows, turning cloud records into local RecordFile entities or merging the two, and saving,
 * uploading and deleting records.
 */
package com.calverex.smart.ai.audio.sync

import com.calverex.smart.ai.audio.sync.bean.CloudRecordFile
import com.calverex.smart.ai.audio.sync.bean.RecordDetailDataCloud
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.api.service.MicroService
import kotlinx.coroutines.flow.Flow

abstract class RecordDataSyncService : MicroService() {

    abstract suspend fun saveRecords(records: List<RecordFile>): Boolean
    /**
     * Only uid is required. Each filter defaults to null, so callers can name just the filters
     * they need.
     */
    abstract fun getCloudRecordList(
        uid: String,
        ownerId: String? = null,
        deviceId: String? = null,
        recordType: List<Int>? = null,
        startTime: Long? = null,
        endTime: Long? = null,
        syncStatus: Int? = null
    ): Flow<ArrayList<CloudRecordFile>?>

    abstract fun getRecordDetail(
        recordId: String,
    ): Flow<RecordDetailDataCloud?>

    abstract fun toLocalRecord(
        cloudRecord: CloudRecordFile
    ): RecordFile

    /**
     * Returns a RecordFile built from both the local and the cloud form of a record; which fields
     * win is decided by the implementation.
     */
    abstract fun mergeRecord(
        localRecord: RecordFile,
        cloudRecord: CloudRecordFile
    ): RecordFile


    /**
     * Takes cloud record ids and returns a Flow of nullable Boolean results.
     */
    abstract fun deleteCloudRecords(
        recordIdList: MutableList<String>
    ): Flow<Boolean?>


    abstract fun updateRecord(
        detailData: RecordDetailDataCloud,
        existingRecord: RecordFile
    ): RecordFile


    abstract fun uploadRecord(
        recordFile: RecordFile
    ): Flow<Boolean?>
}
