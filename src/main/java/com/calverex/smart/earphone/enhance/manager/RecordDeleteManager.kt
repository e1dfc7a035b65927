/*
 * Deletes recordings by splitting RemoveParam requests on isDeleteAll. Entries without the flag
 * are soft-deleted locally, and their recordIds are then announced through recordUpdateManager in
 * the background. Entries with the flag have their recordIds deleted in the cloud first, and are
 * hard-removed from the database only after the cloud reports success. removeFileList launches on
 * the IO dispatcher and picks one of three handlers. Each handler reports through the callback
 * once for every value its final collected flow emits.
 */
package com.calverex.smart.earphone.enhance.manager

import com.calverex.smart.ai.audio.sync.RecordDataSyncService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.bean.RemoveParam
import com.calverex.smart.earphone.enhance.dbmanger.RecordDbManger
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * 录音删除管理器
 */
class RecordDeleteManager {

    companion object {
        private const val TAG = "RecordDeleteManager"
    }

    /**
     * Resolved on first use with the application context, so no database work happens at
     * construction.
     */
    private val dbManager: RecordDbManger by lazy {
        RecordDbManger.getInstance(MicroContext.getApplication())
    }

    private val syncService: RecordDataSyncService by lazy {
        // The unchecked cast throws if the service lookup returns null or another type; that
        // happens inside removeFileList's try and surfaces as an onError call.
        MicroContext.getService(RecordDataSyncService::class.java.name) as RecordDataSyncService
    }

    /**
     * 从数据库获取 recordId
     *
     * @param fileId 文件ID
     * @return recordId，如果不存在或为空则返回 null
     */
    private suspend fun getRecordIdFromDb(fileId: Long): String? {
        val file = dbManager.getFileById(fileId)
        // An empty recordId is treated like a missing one, so that file is never sent to cloud
        // deletion.
        val recordId = file?.recordId?.takeIf { it.isNotEmpty() }
        
        if (recordId == null) {
            Logger.w(TAG, "RecordId is null or empty for fileId: $fileId, skipping cloud delete")
        }
        
        return recordId
    }

    /**
     * 批量获取 recordId 列表
     *
     * @param params RemoveParam 列表
     * @return 有效的 recordId 列表
     */
    private suspend fun collectRecordIds(params: List<RemoveParam>): List<String> {
        // Files without a usable recordId are dropped, so the result can be shorter than params;
        // three params where one lacks a recordId yield two ids.
        return params.mapNotNull { param -> getRecordIdFromDb(param.fileId) }
    }

    /**
     * 处理 isDeleteAll=true 的删除（需要同时删除本地文件、云端文件和数据库记录）
     *
     * @param params RemoveParam 列表
     * @param callback 删除结果回调
     */
    private suspend fun handleCloudAndLocalDelete(
        params: List<RemoveParam>,
        callback: IResultCallback
    ) {
        // fileIds keeps every param, including those without a recordId, so those files are still
        // removed locally once the cloud step succeeds.
        val fileIds = params.map { it.fileId }
        val recordIds = collectRecordIds(params)

        // 如果有 recordId，需要调用云端删除接口
        if (recordIds.isNotEmpty()) {
            // 如果删除云端成功才删除本地数据
            syncService.deleteCloudRecords(recordIds.toMutableList())
                .flatMapLatest { cloudResult ->
                    if (cloudResult == true) {
                        // Local removal runs only when the cloud result is exactly true; a false
                        // or null result ends in onError with nothing removed locally.
                        dbManager.removeRecordsFromDatabase(fileIds)
                    } else {
                        flowOf(false)
                    }
                }.collect { success ->
                    if (success) {
                        callback.onSuccess()
                    } else {
                        callback.onError("10001", "Delete operation failed")
                    }
                }
        } else {
            // 如果没有 recordId 直接删除本地文件和数据库记录
            dbManager.removeRecordsFromDatabase(fileIds)
                .collect { success ->
                    if (success) {
                        callback.onSuccess()
                    } else {
                        callback.onError("10001", "Local hard delete failed")
                    }
                }
        }
    }

    /**
     * 执行本地文件和数据库的软删除（只删除本地文件和数据库记录，不删除云端文件）
     *
     * @param params RemoveParam 列表
     * @param callback 删除结果回调
     */
    private suspend fun handleLocalSoftDelete(
        params: List<RemoveParam>,
        callback: IResultCallback
    ) {
        val fileIds = params.map { it.fileId }
        dbManager.softDeleteRecords(fileIds).collect { success ->
            if (success) {
                callback.onSuccess()
                // The background notification is started only after the callback has already
                // reported success, so its outcome never reaches the caller.
                notifyDeleteInBackground(fileIds)
            } else {
                callback.onError("10001", "Local soft delete failed")
            }
        }
    }

    /**
     * 处理删除
     *
     * @param localOnlyParams 只做本地软删除的 RemoveParam 列表
     * @param cloudAndLocalParams 需要删除云端和本地数据的 RemoveParam 列表
     * @param callback 删除结果回调
     */
    private suspend fun handleMixedDelete(
        localOnlyParams: List<RemoveParam>,
        cloudAndLocalParams: List<RemoveParam>,
        callback: IResultCallback
    ) {
        val localOnlyIds = localOnlyParams.map { it.fileId }
        val cloudAndLocalIds = cloudAndLocalParams.map { it.fileId }
        // recordIds are read before the soft delete runs, while the cloud-and-local files' rows
        // are still untouched.
        val recordIds = collectRecordIds(cloudAndLocalParams)
        // The three steps run in order: soft delete, cloud delete, then hard removal. A false at
        // any step skips the later ones, but the soft delete already done is not undone.
        dbManager.softDeleteRecords(localOnlyIds)
            .flatMapLatest { step1Success ->
                if (step1Success) {
                    notifyDeleteInBackground(localOnlyIds)
                    // Unlike handleCloudAndLocalDelete, the cloud call is made even when recordIds
                    // is empty, and the hard removal waits on its result.
                    syncService.deleteCloudRecords(recordIds.toMutableList())
                } else {
                    flowOf(false)
                }
            }.flatMapLatest { step2Success ->
                if (step2Success == true) {
                    dbManager.removeRecordsFromDatabase(cloudAndLocalIds)
                } else {
                    flowOf(false)
                }
            }.collect { allSuccess ->
                if (allSuccess) {
                    callback.onSuccess()
                } else {
                    callback.onError("10001", "Delete operation failed")
                }
            }
    }

    private val recordUpdateManager by lazy {
        CloudSyncEventManager.getInstance().recordUpdateManager
    }

    /**
     * 在后台为每个文件的 recordId 发送删除通知
     */
    private fun notifyDeleteInBackground(fileIds: List<Long>) {
        fileIds.forEach { fileId ->
            CoroutineScope(Dispatchers.IO).launch {
                // Only a null recordId is skipped here; an empty string is still notified, unlike
                // in getRecordIdFromDb.
                dbManager.getFileById(fileId)?.recordId?.let {
                    recordUpdateManager.notifyOperateByRecordId("delete", it)
                }
            }
        }
    }

    /**
     * 删除单个文件（支持本地和云端删除）
     *
     * @param param RemoveParam 删除参数
     * @param callback 删除结果回调
     */
    fun removeFile(param: RemoveParam, callback: IResultCallback) {
        removeFileList(listOf(param), callback)
    }

    /**
     * 删除多个文件（支持本地和云端删除）
     *
     * @param params RemoveParam 列表
     * @param callback 删除结果回调
     */
    fun removeFileList(params: List<RemoveParam>, callback: IResultCallback) {
        // Work runs off the caller's thread, so the callback is invoked from an IO dispatcher
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // An empty request reports success without touching the database or the cloud.
                if (params.isEmpty()) {
                    callback.onSuccess()
                    return@launch
                }

                // For example, A with isDeleteAll=false and B with isDeleteAll=true go to separate
                // lists, which routes the call to handleMixedDelete.
                val localOnlyParams = params.filter { !it.isDeleteAll }
                val cloudAndLocalParams = params.filter { it.isDeleteAll }

                if (localOnlyParams.isNotEmpty() && cloudAndLocalParams.isNotEmpty()) {
                    handleMixedDelete(localOnlyParams, cloudAndLocalParams, callback)
                } else if (localOnlyParams.isNotEmpty()) {
                    handleLocalSoftDelete(localOnlyParams, callback)
                } else if (cloudAndLocalParams.isNotEmpty()) {
                    handleCloudAndLocalDelete(cloudAndLocalParams, callback)
                } else {
                    callback.onSuccess()
                }

            } catch (e: Exception) {
                // Every exception thrown inside the block, including a failed service lookup, is
                // reported as code 10001 with the exception's text.
                callback.onError("10001", e.toString())
            }
        }
    }
}
