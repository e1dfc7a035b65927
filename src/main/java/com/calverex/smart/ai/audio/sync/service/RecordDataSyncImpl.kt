/*
 * Bridges local recording records and the cloud record service. It fetches, uploads and deletes
 * cloud records through `AudioSyncBusiness`, and merges cloud data into `RecordFile` entities.
 * Every network method wraps a single callback in a `channelFlow` that emits exactly one value and
 * then closes, so callers can read the result with `first()`. `buildSaveRequest` serialises local
 * fields and transcription flags into an `extraInfo` JSON string, which `parseExtraInfo` reads
 * back when `updateRecord` applies cloud details. `saveRecords` uploads in chunks and writes each
 * chunk's outcome into the status bitmap through the record DAO.
 */
package com.calverex.smart.ai.audio.sync.service

import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.ai.audio.sync.RecordDataSyncService
import com.calverex.smart.ai.audio.sync.bean.CloudRecordFile
import com.calverex.smart.ai.audio.sync.bean.RecordDetailDataCloud
import com.calverex.smart.ai.audio.sync.bean.RecordSaveRequest
import com.calverex.smart.ai.audio.sync.business.AudioSyncBusiness
import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.ai.db.def.TaskProcessStatusDef
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import org.json.JSONObject

@ThingService
class RecordDataSyncImpl : RecordDataSyncService() {

    /**
     * One `AudioSyncBusiness` instance is shared by every request this service makes.
     */
    private val business = AudioSyncBusiness()

    override fun getCloudRecordList(
        uid: String,
        ownerId: String?,
        deviceId: String?,
        recordType: List<Int>?,
        startTime: Long?,
        endTime: Long?,
        syncStatus: Int?
    ): Flow<ArrayList<CloudRecordFile>?> = channelFlow {
        // The flow stays open until one of the two callbacks closes it, so each collection issues
        // exactly one query and yields exactly one list or null.
        business.queryRecordList(uid, ownerId, deviceId, recordType, startTime, endTime, syncStatus, object : Business.ResultListener<ArrayList<CloudRecordFile>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<CloudRecordFile>?, apiName: String?) {
                // Failure emits null, so callers can tell a failed query from one that found no
                // records.
                trySend(null)
                close()
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<CloudRecordFile>?, apiName: String?) {
                // A successful reply with no body becomes an empty list, so the only null a
                // collector sees comes from `onFailure`.
                val result = bizResult ?: arrayListOf()
                trySend(result)
                close()
            }
        })
        // Suspends the producer until a callback calls `close()`; without it the flow could
        // complete before the asynchronous reply arrives and the result would be dropped.
        awaitClose()
    }

    fun getCurrentUid(): String {
        var userService = PluginManager.service(IThingUserAggregationPlugin::class.java)
        // Any missing link in the plugin, user manager or user chain yields an empty uid rather
        // than null.
        return userService?.userCoreManager?.user?.uid ?: ""
    }

    /**
     * Returns `(transferType, cloudTranscription, partTranscription)`, each null when its key is
     * absent; for example `{"transferType":2,"cloudTranscription":1}` gives `(2, true, null)`.
     */
    private fun parseExtraInfo(extraInfo: String?): Triple<Int?, Boolean?, Int?> {
        return try {
            // Null or empty input skips JSON parsing and reports all three fields as unknown.
            if (extraInfo.isNullOrEmpty()) return Triple(null, null, null)
            val json = JSONObject(extraInfo)
            val transferType = if (json.has("transferType")) json.getInt("transferType") else null
            // Only the value 1 means true, which matches the 1/0 encoding written by
            // `buildSaveRequest`.
            val cloudTranscription = if (json.has("cloudTranscription")) json.getInt("cloudTranscription") == 1 else null
            val partTranscription = if (json.has("partTranscription")) json.getInt("partTranscription") else null
            Triple(transferType, cloudTranscription, partTranscription)
        } catch (e: Throwable) {
            // Malformed JSON, or a key whose value is not an int, discards all three values,
            // including ones that parsed before the error.
            Triple(null, null, null)
        }
    }

    /**
     * Emits true or false for the single save call; unlike the query methods it never emits null.
     */
    override fun uploadRecord(recordFile: RecordFile): Flow<Boolean?> = channelFlow {
        val request = buildSaveRequest(recordFile)
        business.addRecord(request, object : Business.ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                trySend(false)
                close()
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                trySend(true)
                close()
            }
        })
        awaitClose()
    }

    override fun deleteCloudRecords(recordIdList: MutableList<String>): Flow<Boolean?> = channelFlow {
        // An empty id list reports success without calling the server.
        if (recordIdList.isEmpty()) {
            trySend(true)
            close()
            return@channelFlow
        }
        business.deleteRecords(recordIdList, object : Business.ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                trySend(false)
                close()
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                trySend(true)
                close()
            }
        })
        awaitClose()
    }

    /**
     * The `extraInfo` JSON built here is parsed again by `parseExtraInfo` in `updateRecord`, so
     * the key names and the 1/0 encoding must stay in step on both sides.
     */
    private fun buildSaveRequest(recordFile: RecordFile): RecordSaveRequest {
        // The local ASR state from the bitmap is sent as `partTranscription`, and `updateRecord`
        // later restores it with `setAsr`.
        val localTranscription = AttributeBitmap(recordFile.extAttribute).getAsr()
        val extInfo = JSONObject().apply {
            put("cloudTranscription", if (recordFile.cloudTranscription == true) 1 else 0)
            put("transferType", recordFile.transferType ?: 0)
            put("partTranscription", localTranscription)
        }.toString()
        // Duration is stored locally in milliseconds and sent in whole seconds, so 61500 ms
        // becomes 61. A missing `deviceUniqueId` is synthesised from time and device, so
        // recordTime 1700 and deviceId "d1" give "1700_d1".
        return RecordSaveRequest(
            recordId = (recordFile.recordId ?: ""),
            ownerId = recordFile.gid ?: "",
            deviceId = recordFile.deviceId ?: "UNKNOWN",
            deviceUniqueId = recordFile.deviceUniqueId ?: "${recordFile.recordTime}_${recordFile.deviceId}",
            name = recordFile.name ?: "",
            recordTime = recordFile.recordTime ?: 0L,
            duration = ((recordFile.duration ?: 0L) / 1000).toInt(),
            recordType = recordFile.recordType ?: 0,
            source = recordFile.source ?: -1,
            extraInfo = extInfo,
            attribute = recordFile.extAttribute,
            origLang = recordFile.originalLanguage,
            targetLang = recordFile.targetLanguage
        )
    }

    /**
     * Sends a whole chunk in one request, so a single true or false applies to every record in it.
     */
    private fun batchUploadRecords(records: List<RecordFile>): Flow<Boolean> = channelFlow {
        val requests = records.map { buildSaveRequest(it) }
        business.batchAddRecords(requests, object : Business.ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                trySend(false)
                close()
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                trySend(true)
                close()
            }
        })
        awaitClose()
    }

    /**
     * Mutates the `extAttribute` of each passed record in place and then persists the whole list
     * in one DAO call, so callers' objects reflect the new state as well.
     */
    private suspend fun updateBatchUploadStatus(records: List<RecordFile>, success: Boolean) {
        val recordDao = DaoFactory.getRecordDao()
        records.forEach { record ->
            AttributeBitmap(record.extAttribute).apply {
                /**
                 * Only the record up-sync state changes; every other bitmap field is rebuilt from
                 * the record's existing value and kept.
                 */
                setRecordUpSync(if (success) AttributeBitmap.CommonState.DEAL_SUCCEED.value else AttributeBitmap.CommonState.DEAL_FAILED.value)
                record.extAttribute = getBitmap()
            }
        }
        recordDao.updateFiles(records)
    }

    /**
     * 拉取单条录音详情，失败时发送 null。
     */
    override fun getRecordDetail(recordId: String): Flow<RecordDetailDataCloud?> = channelFlow {
        business.getRecordDetail(recordId, object : Business.ResultListener<RecordDetailDataCloud> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: RecordDetailDataCloud?, apiName: String?) {
                trySend(null)
                close()
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: RecordDetailDataCloud?, apiName: String?) {
                // A successful reply with no body also emits null, so collectors cannot tell it
                // apart from a failure.
                trySend(bizResult)
                close()
            }
        })
        awaitClose()
    }

    /**
     * Applies cloud detail onto the given entity in place and returns that same instance; cloud
     * values win only when present and, for strings, non-empty, otherwise the local value is kept.
     */
    override fun updateRecord(
        detailData: RecordDetailDataCloud,
        existingRecord: RecordFile
    ): RecordFile {
        val baseInfo = detailData.baseInfo
        val fileInfo = detailData.fileInfo
        val (cloudTransferType, cloudTranscriptionFlag, cloudAsrState) = parseExtraInfo(baseInfo.extraInfo)

            // ========== 基础信息更新 ==========
            existingRecord.apply {
                recordId = baseInfo.recordId
                // An empty cloud uid falls back to the signed-in user rather than to the record's
                // previous uid.
                uid = baseInfo.uid?.takeIf { it.isNotEmpty() } ?: getCurrentUid()
                name = baseInfo.name?.takeIf { it.isNotEmpty() } ?: existingRecord.name
                recordTime = baseInfo.recordTime ?: existingRecord.recordTime
                // Cloud duration is in seconds and is stored in milliseconds, so 61 becomes 61000.
                duration = baseInfo.duration?.let { (it * 1000).toLong() } ?: existingRecord.duration
                recordType = baseInfo.recordType ?: existingRecord.recordType
                deviceId = baseInfo.deviceId?.takeIf { it.isNotEmpty() }
                    ?: existingRecord.deviceId
                deviceUniqueId = baseInfo.deviceUniqueId?.takeIf { it.isNotEmpty() }
                    ?: existingRecord.deviceUniqueId
                gid = baseInfo.ownerId?.takeIf { it.isNotEmpty() } ?: existingRecord.gid
                source = baseInfo.source ?: existingRecord.source
                originalLanguage = baseInfo.origLang?.takeIf { it.isNotEmpty() }
                    ?: existingRecord.originalLanguage
                targetLanguage = baseInfo.targetLang?.takeIf { it.isNotEmpty() }
                    ?: existingRecord.targetLanguage
                // Non-positive timestamps count as missing, so the local `createAt` and `updateAt`
                // survive.
                createAt = baseInfo.gmtCreate?.takeIf {  it > 0L } ?: existingRecord.createAt
                updateAt = baseInfo.gmtModified?.takeIf {  it > 0L } ?: existingRecord.updateAt

                // ========== extInfo 字段更新 ==========
                transferType = cloudTransferType ?: existingRecord.transferType ?: 1
                cloudTranscription = cloudTranscriptionFlag ?: existingRecord.cloudTranscription

                if (visit == null) {
                    visit = 0
                }

                fileInfo?.let {
                    // An `audioFormat` of 0 counts as unset and does not replace the local format.
                    if (it.audioFormat != 0) {
                        audioFormat = it.audioFormat
                    }
                    it.amplitude?.takeIf { amp -> amp.isNotEmpty() }?.let { amp ->
                        amplitudes = amp
                    }
                    it.storageKey?.takeIf { key -> key.isNotEmpty() }?.let { key ->
                        storageKey = key
                    }
                    // The cloud path fills `filePath` only when none exists locally, so an
                    // existing local file location is never replaced.
                    it.filePath?.takeIf { path -> path.isNotEmpty() }?.let { path ->
                        if (filePath.isNullOrEmpty()) {
                            filePath = path
                        }
                    }
                }
            }

            // ========== 更新扩展状态位图 ==========
            val newBitmap = AttributeBitmap(existingRecord.extAttribute).apply {
                // The record is marked as uploaded but not down-synced, while `toLocalRecord` and
                // `mergeRecord` set down-sync to true.
                setRecordDownSync(false)
                setRecordUpSync(AttributeBitmap.CommonState.DEAL_SUCCEED.value)

                baseInfo.transcriptionStatus?.let {
                    setTranscription(TaskProcessStatusDef.mapToCommonState(it))
                }
                baseInfo.translateStatus?.let {
                    setTranslation(TaskProcessStatusDef.mapToCommonState(it))
                }
                baseInfo.summaryStatus?.let {
                    setSummary(TaskProcessStatusDef.mapToCommonState(it))
                }

                // Restores the ASR state that `buildSaveRequest` sent as `partTranscription`, and
                // only when the cloud returned it.
                cloudAsrState?.let{
                    setAsr(it)
                }
            }
            existingRecord.extAttribute = newBitmap.getBitmap()

        return existingRecord
    }

    /**
     * Builds a new entity from a cloud list item for records that have no local copy; only summary
     * fields are available here, so no file information is set.
     */
    override fun toLocalRecord(cloudRecord: CloudRecordFile): RecordFile {
        val baseInfo = cloudRecord

        return RecordFile().apply {
            recordId = baseInfo.recordId
            uid = getCurrentUid()
            name = baseInfo.name ?: ""
            recordTime = baseInfo.recordTime ?: 0L
            // Seconds to milliseconds: 45 becomes 45000; a missing duration becomes 0.
            duration = (baseInfo.duration?.toLong() ?: 0L) * 1000L
            recordType = baseInfo.recordType ?: 0
            deviceId = baseInfo.deviceId ?: ""

            // When the cloud timestamp is missing or non-positive, the field keeps the value the
            // new `RecordFile` was created with.
            createAt = baseInfo.gmtCreate?.takeIf { it > 0L } ?: createAt
            updateAt = baseInfo.gmtModified?.takeIf { it > 0L } ?: updateAt

            source = baseInfo.source ?: 0

            if (visit == null) {
                visit = 0
            }

            // ========== 设置扩展状态位图 ==========
            val newBitmap = AttributeBitmap(0L).apply {
                setRecordUpSync(AttributeBitmap.CommonState.DEAL_SUCCEED.value)

                // 云端已有数据，标记为已下载
                setRecordDownSync(true)
                setAudioUpSync(AttributeBitmap.CommonState.DEAL_SUCCEED.value)
                // The audio exists in the cloud but has not been fetched, so audio down-sync
                // starts unprocessed while audio up-sync is marked done.
                setAudioDownSync(AttributeBitmap.CommonState.UN_DEAL.value)                     // 未下载（空文件）

                baseInfo.transcriptionStatus?.let {
                    setTranscription(TaskProcessStatusDef.mapToCommonState(it))
                }
                baseInfo.translateStatus?.let {
                    setTranslation(TaskProcessStatusDef.mapToCommonState(it))
                }
                baseInfo.summaryStatus?.let {
                    setSummary(TaskProcessStatusDef.mapToCommonState(it))
                }

                setFromCloud(true) // 标记为来自云端
            }
            extAttribute = newBitmap.getBitmap()
        }
    }

    /**
     * 将云端查询到的摘要字段回填到本地录音记录。
     *
     * 合并顺序：
     * 1. 先比较 gmtModified,只有云端更新的数据才回写本地。
     * 2. 仅更新业务字段,不直接覆盖 local sync 标记为脏数据的位图语义。
     */
    override fun mergeRecord(localRecord: RecordFile, cloudRecord: CloudRecordFile): RecordFile {
        // Missing timestamps are treated as 0, so a cloud record without `gmtModified` always
        // fails the check below.
        val cloudModifiedTime = cloudRecord.gmtModified ?: 0L
        val localUpdateTime = localRecord.updateAt ?: 0L

        // Equal times still merge: cloud 500 with local 500 overwrites, while cloud 400 with local
        // 500 returns the local record unchanged.
        if (cloudModifiedTime <= 0L || cloudModifiedTime < localUpdateTime) {
            // 云端时间无效 / 本地更新，拒绝覆盖本地
            return localRecord
        }

        // 只在云端更新更晚时，才统一覆盖基础字段
        cloudRecord.name?.takeIf { it.isNotEmpty() }?.let { localRecord.name = it }
        cloudRecord.recordTime?.takeIf { it > 0 }?.let { localRecord.recordTime = it }
        // Cloud seconds become local milliseconds, and zero or negative durations are ignored.
        cloudRecord.duration?.takeIf { it > 0 }?.let { localRecord.duration = it * 1000L }
        // `recordType` and `source` are only null-checked, so a cloud value of 0 still overwrites
        // the local one.
        cloudRecord.recordType?.let { localRecord.recordType = it }
        cloudRecord.deviceId?.takeIf { it.isNotEmpty() }?.let { localRecord.deviceId = it }
        cloudRecord.source?.let { localRecord.source = it }
        // Local `updateAt` is moved to the cloud time, so a later merge with the same cloud data
        // still passes the timestamp check.
        localRecord.updateAt = cloudModifiedTime

        // `createAt` is only filled in when the local value is missing or 0; an existing creation
        // time is never moved.
        if (localRecord.createAt == null || localRecord.createAt == 0L) {
            cloudRecord.gmtCreate?.takeIf { it > 0L }?.let { localRecord.createAt = it }
        }

        val newBitmap = AttributeBitmap(localRecord.extAttribute)

        /**
         * 只更新“云端会返回的能力状态”，
         * 不碰 local sync 标记
         */
        cloudRecord.transcriptionStatus?.let {
            newBitmap.setTranscription(TaskProcessStatusDef.mapToCommonState(it))
        }

        cloudRecord.translateStatus?.let {
            newBitmap.setTranslation(TaskProcessStatusDef.mapToCommonState(it))
        }


        cloudRecord.summaryStatus?.let {
            newBitmap.setSummary(TaskProcessStatusDef.mapToCommonState(it))
        }

        /**
         * 明确声明：该记录已完成云端补齐
         */
        newBitmap.setRecordDownSync(true)
        localRecord.extAttribute = newBitmap.getBitmap()

        return localRecord
    }

    /**
     * 将本地录音记录分批上云，并回写每批的上传状态。
     */
    override suspend fun saveRecords(records: List<RecordFile>): Boolean {
        // An empty list succeeds without any request or DAO write.
        if (records.isEmpty()) return true
        return try {
            // 每批最多 10 条
            val results = records.chunked(10).map { chunk ->
                val success = batchUploadRecords(chunk).first()
                // The DAO write happens for both outcomes, so failed chunks are persisted as
                // DEAL_FAILED rather than left untouched.
                updateBatchUploadStatus(chunk, success)
                success
            }
            // True only if every chunk's request succeeded.
            val allSuccess = results.all { it }
            allSuccess
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being reported as an
            // upload failure.
            throw e
        } catch (e: Throwable) {
            // Any other exception, including one from the DAO write, reports the whole upload as failed.
            // Chunks already uploaded and saved keep their state.
            false
        }
    }

    companion object
}
