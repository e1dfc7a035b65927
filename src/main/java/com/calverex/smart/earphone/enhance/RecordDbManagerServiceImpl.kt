/*
 * Exposes the record database service by forwarding each request to one of four helpers: a shared
 * record database manager, a delete manager, a sync-detail manager, or the update manager held by
 * CloudSyncEventManager. Most methods launch a fresh coroutine on the main dispatcher and pass the
 * caller's callback straight through. Results therefore arrive only through that callback, and
 * each call returns before its work is done. The three helpers are built lazily on first use and
 * then reused for the life of this instance. No order between calls is required, except that a
 * registered update callback stays held until it is unregistered.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.AbsRecordDbManagerService
import com.calverex.smart.earphone.enhance.api.bean.CountFilesParam
import com.calverex.smart.earphone.enhance.api.bean.DirectoriesParam
import com.calverex.smart.earphone.enhance.api.bean.DirectoryCreateParam
import com.calverex.smart.earphone.enhance.api.bean.DirectoryResult
import com.calverex.smart.earphone.enhance.api.bean.DirectoryUpdateParam
import com.calverex.smart.earphone.enhance.api.bean.FileCreateParam
import com.calverex.smart.earphone.enhance.api.bean.FileTransferItem
import com.calverex.smart.earphone.enhance.api.bean.FileUpdateParam
import com.calverex.smart.earphone.enhance.api.bean.FilesParam
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferRealTimeResult
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferResultBean
import com.calverex.smart.earphone.enhance.api.bean.RemoveParam
import com.calverex.smart.earphone.enhance.api.bean.ttt.RecordUpdateInfo
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.api.listener.IRecordFileUpdateCallback
import com.calverex.smart.earphone.enhance.dbmanger.RecordDbManger
import com.calverex.smart.earphone.enhance.manager.CloudSyncEventManager
import com.calverex.smart.earphone.enhance.manager.RecordDeleteManager
import com.calverex.smart.earphone.enhance.manager.RecordSyncDetailManager
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@ThingService
class RecordDbManagerServiceImpl : AbsRecordDbManagerService() {
    companion object {
    }

    /**
     * The manager is fetched with the application context only on first access, so constructing
     * the service does not touch the database. Kotlin's default synchronized lazy means concurrent
     * first calls still share one instance.
     */
    private val dbManger: RecordDbManger by lazy {
        RecordDbManger.getInstance(MicroContext.getApplication())
    }

    /**
     * Deletes run through this helper on the caller's own thread, with no coroutine launched here.
     */
    private val deleteManager: RecordDeleteManager by lazy {
        RecordDeleteManager()
    }

    private val syncDetailManager: RecordSyncDetailManager by lazy {
        RecordSyncDetailManager()
    }
    /**
     * Unregistering needs the same callback object, because removal goes through the same update
     * manager.
     */
    override fun registerFileUpdateCallback(callback: IRecordFileUpdateCallback<List<RecordUpdateInfo>>) {
        CloudSyncEventManager.getInstance().recordUpdateManager.addCallback(callback)
    }

    override fun updateRecordText(fileId: Long, text: String, callback: IResultCallback) {
        // Every method that launches builds a new CoroutineScope and keeps no Job, so the work
        // cannot be cancelled from here and may outlive the caller. Main means the manager call
        // starts on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            dbManger.saveSummaryResult(fileId, text, callback)
        }
    }

    override fun updateRecordSummary(fileId: Long, text: String, callback: IResultCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            dbManger.saveTransferResult(fileId, text, callback)
        }
    }

    override fun updateDirectory(params: DirectoryUpdateParam, callback: IResultCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            dbManger.updateDirectory(params, callback)
        }
    }

    override fun updateFile(params: FileUpdateParam, callback: IResultCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            dbManger.updateFile(params, callback)
        }
    }

    override fun updateAsrResult(
        fileId: Long,
        recordId: String?,
        sourceId: String?,
        params: String?,
        callback: IResultCallback
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            dbManger.updateTransferRealTimeResult(fileId, recordId, sourceId, params, callback)
        }
    }

    override fun createDirectory(params: DirectoryCreateParam, callback: IResultCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            dbManger.addDirectory(params, callback)
        }
    }

    override fun createFile(params: FileCreateParam, callback: IResultCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            dbManger.addFile(params, callback)
        }
    }

    /**
     * Passes the callback to the same update manager that registration added it to.
     */
    override fun unregisterFileUpdateCallback(callback: IRecordFileUpdateCallback<List<RecordUpdateInfo>>) {
        CloudSyncEventManager.getInstance().recordUpdateManager.removeCallback(callback)
    }

    override fun insertTransferItems(params: List<FileTransferItem>, callback: IResultCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            dbManger.batchUpdateTransfer(params, callback)
        }
    }

    override fun countFiles(params: CountFilesParam, callback: IRecordCallBack<Int?>) {
        CoroutineScope(Dispatchers.Main).launch {
            dbManger.countFile(params, callback)
        }
    }

    override fun queryDirectories(params: DirectoriesParam, callback: IRecordCallBack<List<DirectoryResult?>?>) {
        CoroutineScope(Dispatchers.Main).launch {
            dbManger.getDirectoryList(params, callback)
        }
    }

    override fun queryFiles(params: FilesParam, callback: IRecordCallBack<List<RecordTransferResultBean?>?>) {
        CoroutineScope(Dispatchers.Main).launch {
            dbManger.getFiles(params, callback)
        }
    }

    /**
     * Unlike the record-id variant, this calls the sync manager directly on the calling thread,
     * since the file id is already known.
     */
    override fun queryAmplitudesByFileId(fileId: Long, amplitudeMaxCount: Int, callback: IRecordCallBack<RecordTransferResultBean?>) {
        syncDetailManager.getFileWithSync(fileId, amplitudeMaxCount, callback)
    }

    override fun queryAmplitudesByRecordId(
        recordId: String,
        max: Int,
        callback: IRecordCallBack<RecordTransferResultBean?>
    ) {
        // IO is used because the record id must first be resolved to a file id inside this
        // coroutine. So both the sync request and the error callback start from an IO thread, not
        // the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val fileId = dbManger.getFileIdByRecordId(recordId)
            // -1 means no stored file belongs to this record id
            if (fileId != -1L) {
                syncDetailManager.getFileWithSync(fileId, max, callback)
            } else {
                // For example, a record id with no stored file resolves to -1, and the caller gets
                // this error code instead of a result.
                callback.onError("10212", "Record not exist")
            }
        }
    }

    override fun queryRealTimeResults(
        recordId: String?,
        sourceId: String?,
        finish: String?,
        callback: IRecordCallBack<List<RecordTransferRealTimeResult?>?>
    ) {
        // Null record, source or finish values are passed through unchanged, so any filtering on
        // them is left to the database manager.
        CoroutineScope(Dispatchers.Main).launch {
            dbManger.getTransferRealTimeResult(recordId, sourceId, finish, callback)
        }
    }

    override fun deleteDirectory(directoryId: Long, callback: IResultCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            dbManger.deleteDirectoryById(directoryId, callback)
        }
    }

    /**
     * Single and batch removal both go to the delete manager, which is responsible for reporting
     * completion through the callback.
     */
    override fun deleteRecord(params: RemoveParam, callback: IResultCallback) {
        deleteManager.removeFile(params, callback)
    }

    override fun deleteRecords(params: MutableList<RemoveParam>, callback: IResultCallback) {
        deleteManager.removeFileList(params, callback)
    }
}
