/*
 * Keeps the local recording table in line with the cloud recording list for the current user and
 * relation, and starts one such sync on first use of the object. A full sync reads the local rows
 * and the cloud list, then works from that one snapshot: it starts an upload of local records the
 * cloud lacks, inserts cloud-only records, merges records present on both sides, and deletes
 * synced local records the cloud no longer has. Full syncs are serialized by a mutex and a
 * volatile in-progress flag. After each sync, a follow-up coroutine waits up to a minute for the
 * upload job and then checks the sync state before calling the audio sync service.
 */
package com.calverex.smart.earphone.enhance.manager

import com.calverex.smart.ai.audio.sync.AbsAudioSyncService
import com.calverex.smart.ai.audio.sync.RecordDataSyncService
import com.calverex.smart.ai.audio.sync.bean.CloudRecordFile
import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.earphone.enhance.SyncStateManager
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager
import com.calverex.smart.earphone.enhance.utils.EarphoneUtils
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Tag passed to every Logger call in this object.
 */
private const val TAG = "RecordSyncManager"

/**
 * Singleton, so the init block, and with it the first full sync, runs on first access to any
 * member.
 */
object RecordSyncManager {

    // 防抖状态管理
    @Volatile
    private var syncInProgress = false

    /**
     * Written by compareAndSyncRecordsSync on every sync, either as a new upload job or as null,
     * and read and then cleared by triggerAudioUploadAfterRecordUpload.
     */
    @Volatile
    private var uploadJob: Job? = null

    /**
     * Looked up once when the object is created and reused for cloud queries, uploads, conversion
     * and merging.
     */
    private val recordDataSyncService = MicroContext.getService<RecordDataSyncService>(RecordDataSyncService::class.java.name)
    /**
     * SupervisorJob keeps one failing child, such as an upload, from cancelling the scope or the
     * other coroutines launched in it.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Makes sure at most one sync body runs at a time, even if two callers pass the flag check
     * together.
     */
    private val mutex = Mutex()

    init {
        Logger.debug(TAG, "RecordSyncManager initialized")
        //初始化完成后，自动执行一次同步
        scope.launch {
            performFullSyncInternal()
        }
    }

    fun startInitialSync() {
        Logger.debug(TAG, "initialize: start initial sync")
    }

    /**
     * 核心同步方法 - Suspend 函数（内部使用）
     * 分别检验云端新增录音文件、修改录音文件、删除录音文件
     */
    private suspend fun performFullSyncInternal(): Boolean {
        // 防抖检查
        if (syncInProgress) {
            // A skipped sync returns false, so callers of performFullSync cannot tell it apart
            // from a failed one.
            Logger.warn(TAG, "performFullSyncInternal: sync already in progress, skip")
            return false
        }

        return mutex.withLock {
            syncInProgress = true
            Logger.debug(TAG, "performFullSyncInternal: start sync")
            // The finally block also runs when the coroutine is cancelled, so the state
            // notification and the flag reset still happen.
            try {
                // 1. 获取本地和云端录音文件列表
                val result = runCatching {
                    //查询本地录音文件
                    val localRecordFiles = getLocalRecords()
                    //查询云端录音文件
                    val cloudRecordFiles = getCloudRecordListSync()
                    Logger.info(TAG,"getCloudRecordListSync: $cloudRecordFiles")
                    compareAndSyncRecordsSync(localRecordFiles, cloudRecordFiles)
                }

                if (result.isSuccess) {
                    Logger.debug(TAG, "performFullSyncInternal: sync success")
                }
                result.onFailure {exception ->
                    Logger.error(TAG, "performFullSyncInternal: sync failed - ${exception.message}")
                }
                // Any exception from the three steps becomes false here, so the mutex block never
                // throws for a data error.
                val syncSuccess = result.getOrDefault(false)

                syncSuccess
            } finally {
                //更新同步状态
                CloudSyncStateHolder.notifySyncFinished()
                // record 同步完成后，触发 audio 上传
                scope.launch {
                    // Launched in the object scope rather than awaited, so the lock is released
                    // without waiting for the upload job.
                    triggerAudioUploadAfterRecordUpload()
                }
                // Cleared last, after the follow-up is scheduled, so a new sync can start only
                // after the finish notification.
                syncInProgress = false
                Logger.debug(TAG, "performFullSyncInternal: sync finished")
            }
        }
    }

    /**
     * Emits exactly one Boolean and then closes. If the collector stops early, awaitClose cancels
     * the launched sync.
     */
    fun performFullSync(): Flow<Boolean> {
        return callbackFlow {
            val job = scope.launch {
                val syncSuccess = performFullSyncInternal()
                trySend(syncSuccess)
                close()
            }

            awaitClose { job.cancel() }
        }
    }

    /**
     * 获取本地录音文件列表
     */
    private fun getLocalRecords(): List<RecordFile> {
        // On a DAO error the sync continues with no local records. Every cloud record then counts
        // as cloud-only and is inserted, and nothing is uploaded, updated or deleted.
        return try {
            val records = getRecordDao().getAllFiles()
            Logger.debug(TAG, "get local records success, size: ${records.size}")
            records
        } catch (e: Throwable) {
            Logger.error(TAG, "get local records failed: ${e.message}")
            emptyList()
        }
    }

    /**
     * 获取 RecordDao
     */
    private fun getRecordDao() = DaoFactory.getRecordDao()

    /**
     * 获取关系 ID
     */
    private fun getRelationId(): Long {
        // Falls back to relation id 0 when the relation service is not registered.
        val relationService = MicroContext.getService(AbsRelationService::class.java.name) as AbsRelationService?
        return relationService?.getCurrentRelationId() ?: 0L
    }

    /**
     * 同步获取云端录音文件列表（包装协程方法）
     */
    private suspend fun getCloudRecordListSync(): ArrayList<CloudRecordFile> {
        val relationId = getRelationId()
        // Only the last emitted list is kept. If the flow emits nothing, the cloud list is empty,
        // and every local record that is synced or came from the cloud becomes a delete candidate.
        // A null list means the query failed; it fails the sync, so no local record is deleted.
        var resultList = arrayListOf<CloudRecordFile>()
        recordDataSyncService.getCloudRecordList(
            uid = EarphoneUtils.getUserId(),
            ownerId = relationId.toString()
        ).collect { list ->
            resultList = list ?: throw IllegalStateException("query cloud record list failed")
        }
        // The list from the last emission, or the empty list when nothing was emitted.
        return resultList
    }


    /**
     * 对比本地和云端录音，分别处理新增、修改、删除
     */
    private fun compareAndSyncRecordsSync(
        localRecords: List<RecordFile>,
        cloudRecords: ArrayList<CloudRecordFile>
    ): Boolean {
        // The batch helpers catch their own errors, so this catch handles failures in the finder
        // steps. It returns false without logging.
        return try {
            // 1. 处理需要上传的记录（异步上传）
            val needUploadRecords = findNeedUploadRecordsSync(localRecords, cloudRecords)
            // 缓存 Job 引用
            uploadJob = if (needUploadRecords.isNotEmpty()) {
                Logger.debug(TAG, "compareAndSyncRecordsSync: start async upload for ${needUploadRecords.size} records")
                // The upload is not awaited, and its result does not affect the Boolean this
                // method returns.
                scope.launch {
                    try {
                        uploadRecords(needUploadRecords)
                        Logger.debug(TAG, "compareAndSyncRecordsSync: upload completed")
                    } catch (e: Throwable) {
                        Logger.error(TAG, "compareAndSyncRecordsSync: upload failed - ${e.message}")
                    }
                }
            } else {
                Logger.debug(TAG, "compareAndSyncRecordsSync: no records need to upload")
                null
            }

            // 2. 云端有，本地无 → 新增到本地（同步操作）
            val addToLocal = findCloudOnlyRecords(localRecords, cloudRecords)
            // The insert, update and delete steps all read the same snapshot lists, so rows
            // inserted here are not updated or deleted in the same run.
            val insertResult = if (addToLocal.isNotEmpty()) {
                batchInsertCloudRecords(addToLocal)
            } else {
                true
            }

            // 3. 云端有，本地有 → 修改本地（更新操作）
            val recordsToUpdate = matchRecordPairs(localRecords, cloudRecords)
            val updateResult = if (recordsToUpdate.isNotEmpty()) {
                batchUpdateRecords(recordsToUpdate)
            } else {
                true
            }

            // 4. 本地有，云端无，且本地已同步上传或来源是从云端
            val localSyncedIds = findLocalRecordsNotSynced(localRecords, cloudRecords, needUploadRecords)
            // The sync is reported as successful only if all three steps succeed. For example, a
            // failed insert gives false even when the update and delete both succeed.
            val deleteResult = if (localSyncedIds.isNotEmpty()) {
                batchDeleteRecords(localSyncedIds)
            } else {
                true
            }

            // 所有操作都成功才认为同步成功
            insertResult && updateResult && deleteResult
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 查找需要上传的记录（本地未上传且云端不存在）
     */
    private fun findNeedUploadRecordsSync(
        localRecords: List<RecordFile>,
        cloudRecords: ArrayList<CloudRecordFile>
    ): List<RecordFile> {
        // Set of cloud ids, so each local record is checked in constant time.
        val cloudRecordIds = cloudRecords.map { it.recordId }.toSet()
        //去除正在录音的文件
        val recordingFileId = RecordExecutorManager.recordFileId
        Logger.info(TAG, "findNeedUploadRecordsSync: filter out record that is currently recording, fileId=$recordingFileId")
        return localRecords.filter { localRecord ->
            val recordId = localRecord.recordId ?: return@filter false
            val fileId = localRecord.fileId ?: return@filter false
            val attribute = AttributeBitmap(localRecord.extAttribute)
            // Upload state is read from the record-upload bit of the attribute bitmap. Example: a
            // record with id "a", not marked uploaded, absent from the cloud and not being
            // recorded is selected.
            val isUploaded = attribute.getRecordUpSync() == AttributeBitmap.CommonState.DEAL_SUCCEED.value

            //已上传 || 云端已存在 || 正在录制
            !(isUploaded || recordId in cloudRecordIds || fileId == recordingFileId)
        }
    }

    /**
     * 查找云端存在但本地不存在的记录
     */
    private fun findCloudOnlyRecords(
        localRecords: List<RecordFile>,
        cloudRecords: ArrayList<CloudRecordFile>
    ): ArrayList<CloudRecordFile> {
        // Local records with a null recordId are ignored here, so a cloud record whose id matches
        // none of the non-null ids is inserted.
        val localRecordIds = localRecords.mapNotNull { it.recordId }.toSet()
        return cloudRecords.filterTo(arrayListOf()) { it.recordId !in localRecordIds }
    }

    /**
     * 查找本地已同步且云端不存在且不需要上传的记录
     */
    private fun findLocalRecordsNotSynced(
        localRecords: List<RecordFile>,
        cloudRecords: ArrayList<CloudRecordFile>,
        needUploadRecords: List<RecordFile>
    ): List<RecordFile> {
        // The uploading ids guard against deleting records that were just queued for upload.
        val cloudRecordIds = cloudRecords.map { it.recordId }.toSet()
        val uploadingIds = needUploadRecords.map { it.recordId }.toSet()

        return localRecords.filter { localRecord ->
            val recordId = localRecord.recordId ?: return@filter false
            val attribute = AttributeBitmap(localRecord.extAttribute)
            // This check reads the audio-upload bit, while the upload selection reads the
            // record-upload bit.
            var isSynced= attribute.getAudioUpSync() == AttributeBitmap.CommonState.DEAL_SUCCEED.value

            // Example: a record marked as from the cloud, with an id missing from the cloud list
            // and not queued for upload, is deleted even if its audio upload bit is not set.
            isSynced=isSynced||attribute.isFromCloud()
            // 条件：已同步 && 云端不存在 && 不是正在上传的
            isSynced && recordId !in cloudRecordIds && recordId !in uploadingIds
        }
    }

    /**
     * 匹配本地和云端都存在的记录对
     */
    private fun matchRecordPairs(
        localRecords: List<RecordFile>,
        cloudRecords: ArrayList<CloudRecordFile>
    ): List<Pair<RecordFile, CloudRecordFile>> {
        // If the cloud list repeats a recordId, only the last entry is kept for matching.
        val cloudRecordMap = cloudRecords.associateBy { it.recordId }

        // Local records with no id or no cloud match produce no pair, so they are neither merged
        // nor updated.
        return localRecords.mapNotNull { localRecord ->
            val recordId = localRecord.recordId ?: return@mapNotNull null
            val cloudRecord = cloudRecordMap[recordId] ?: return@mapNotNull null
            localRecord to cloudRecord
        }
    }

    /**
     * 上传录音到云端（批量）
     */
    suspend fun uploadRecords(records: List<RecordFile>): Boolean {
        // The Boolean from the service is returned to direct callers but is not checked by the
        // upload coroutine that compareAndSyncRecordsSync launches.
        return recordDataSyncService.saveRecords(records)
    }

    /**
     * 批量插入云端录音到本地
     */
    private fun batchInsertCloudRecords(cloudRecords: ArrayList<CloudRecordFile>): Boolean {
        // The caller already skips empty lists, so this check only matters for other call paths.
        if (cloudRecords.isEmpty()) {
            return true
        }

        return try {
            val recordDao = getRecordDao()
            // Each cloud record is converted by the sync service before one batch insert.
            val localRecords = cloudRecords.map { cloudRecord ->
                recordDataSyncService.toLocalRecord(cloudRecord)
            }
            recordDao.insertFiles(localRecords)
            Logger.debug(TAG, "batch insert ${localRecords.size} records success")
            true
        } catch (e: Throwable) {
            Logger.error(TAG, "batch insert failed: ${e.message}")
            false
        }
    }

    /**
     * 批量更新本地录音（修改）
     */
    private fun batchUpdateRecords(updatePairs: List<Pair<RecordFile, CloudRecordFile>>): Boolean {
        if (updatePairs.isEmpty()) {
            return true
        }

        return try {
            val recordDao = getRecordDao()

            // 合并更新所有记录
            val updatedRecords = updatePairs.map { (localRecord, cloudRecord) ->
                recordDataSyncService.mergeRecord(localRecord, cloudRecord)
            }

            // The merged copies, not the original local rows, are written back in one batch.
            recordDao.updateFiles(updatedRecords)
            Logger.debug(TAG, "batch update ${updatedRecords.size} records success")
            true
        } catch (e: Throwable) {
            Logger.error(TAG, "batch update failed: ${e.message}")
            false
        }
    }

    /**
     * 批量删除本地录音
     */
    private fun batchDeleteRecords(records: List<RecordFile>): Boolean {
        if (records.isEmpty()) {
            return true
        }

        return try {
            val recordDao = getRecordDao()
            // The selection used recordId, but the delete is keyed by fileId, so records with no
            // fileId are dropped here and the logged count can be smaller than the selection.
            val fileIds = records.mapNotNull { it.fileId }
            recordDao.deleteFiles(fileIds)
            Logger.debug(TAG, "batch delete ${fileIds.size} records success")
            true
        } catch (e: Throwable) {
            Logger.error(TAG, "batch delete failed: ${e.message}")
            false
        }
    }
    /**
     * record 同步完成后，尝试触发 audio 上传
     */
    private suspend fun triggerAudioUploadAfterRecordUpload() {
        // 等待 record 上传完成
        uploadJob?.let { job ->
            Logger.debug(TAG, "triggerAudioUploadAfterRecordUpload: waiting for record upload")
            // 添加超时，避免无限等待
            val result = withTimeoutOrNull(60_000) {
                // join returns Unit, so a non-null result means the job finished within 60 000 ms.
                // On timeout the job is not cancelled and keeps running.
                job.join()
            }
            if (result != null) {
                Logger.debug(TAG, "triggerAudioUploadAfterRecordUpload: record upload completed")
            } else {
                Logger.warn(TAG, "triggerAudioUploadAfterRecordUpload: record upload timeout")
            }
            // Cleared whether or not the job finished, so the next follow-up does not wait on the
            // same job again.
            uploadJob = null
        }

        // 检查同步状态，如果允许同步，触发 audio 上传
        if (SyncStateManager.getInstance().canSync()) {
            Logger.debug(TAG, "triggerAudioUploadAfterRecordUpload: trigger audio upload")
            // Looked up on each call rather than cached in a field.
            val syncService = MicroContext.getService<AbsAudioSyncService>(AbsAudioSyncService::class.java.name)
            syncService.pauseUpload()
        } else {
            Logger.debug(TAG, "triggerAudioUploadAfterRecordUpload: skip audio upload")
        }
    }
}
