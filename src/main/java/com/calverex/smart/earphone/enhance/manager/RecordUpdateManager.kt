/*
 * Sends record-change notices to registered callbacks. Each notify call starts a coroutine on the
 * IO dispatcher and, except for deletes, loads the RecordFile from the database. It turns that
 * file into a RecordUpdateInfo and passes a one-element list to every listener through onUpdate or
 * onOperate. Listeners are therefore called on an IO thread, not on the caller's thread.
 */
package com.calverex.smart.earphone.enhance.manager

import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.bean.ttt.RecordUpdateInfo
import com.calverex.smart.earphone.enhance.api.listener.IRecordFileUpdateCallback
import com.calverex.smart.earphone.enhance.dbmanger.RecordDbManger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArraySet

class RecordUpdateManager {

    /**
     * The copy-on-write set ignores duplicate registrations and lets callbacks be added or removed
     * while a dispatch loop iterates over a snapshot.
     */
    private val updateListeners by lazy {
        CopyOnWriteArraySet<IRecordFileUpdateCallback<List<RecordUpdateInfo>>>()
    }

    private val dbManager: RecordDbManger by lazy {
        RecordDbManger.getInstance(MicroContext.getApplication())
    }

    fun addCallback(callback: IRecordFileUpdateCallback<List<RecordUpdateInfo>>) {
        updateListeners.add(callback)
    }

    fun removeCallback(callback: IRecordFileUpdateCallback<List<RecordUpdateInfo>>) {
        updateListeners.remove(callback)
    }

    fun notifyUpdateByFileId(id: Long) {
        // Each call creates its own scope, so lookups run independently and may finish in a
        // different order than they were requested.
        CoroutineScope(Dispatchers.IO).launch {
            val record = dbManager.getFileById(id)
            if (record != null) {
                val recordUpdateInfo = buildUpdateInfo(record)
                dispatchUpdate(listOf(recordUpdateInfo))
            } else {
                L.i(
                    "earphone_enhance_${this.javaClass.simpleName}",
                    "notifyUpdateByFileId file is null"
                )
            }
        }
    }

    fun notifyOperateByRecordId(operate: String, recordId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // A delete skips the database, so a placeholder RecordFile holding only the recordId
            // stands in for the row; its other fields are RecordFile's defaults.
            val file = if (operate == "delete") {
                RecordFile().apply {
                    this.recordId = recordId
                }
            } else {
                dbManager.getFileByRecordId(recordId)
            }

            if (file != null) {
                val recordUpdateInfo = buildUpdateInfo(file)
                dispatchOperate(operate, listOf(recordUpdateInfo))
            } else {
                L.i(
                    "earphone_enhance_${this.javaClass.simpleName}",
                    "notifyOperateByRecordId file is null"
                )
            }
        }
    }

    private fun buildUpdateInfo(recordFile: RecordFile): RecordUpdateInfo {
        // A null recordId or name becomes an empty string, and the four state values come from
        // RecordFile's own getters.
        val recordUpdateInfo = RecordUpdateInfo(
            recordFile.recordId ?: "",
            recordFile.name ?: "",
            recordFile.getCloudSyncStatus(),
            recordFile.getTransferStateByAttr(),
            recordFile.getSummaryStateByAttr(),
            recordFile.getTranslateStateByAttr()
        )
        return recordUpdateInfo
    }

    private fun dispatchUpdate(recordUpdateInfo: List<RecordUpdateInfo>) {
        updateListeners.forEach {
            it.onUpdate(recordUpdateInfo)
        }
    }

    private fun dispatchOperate(operate: String, recordUpdateInfo: List<RecordUpdateInfo>) {
        updateListeners.forEach {
            it.onOperate(operate, recordUpdateInfo)
        }
    }

}
