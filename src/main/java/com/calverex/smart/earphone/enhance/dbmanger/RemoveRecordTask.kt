/*
 * Deletes one record under the manager's mutex: it first asks RecordFileDeleteManager to remove
 * the record's file, then deletes the database row, and reports the outcome to the callback.
 */
package com.calverex.smart.earphone.enhance.dbmanger

import android.database.sqlite.SQLiteException
import com.calverex.smart.earphone.enhance.manager.RecordFileDeleteManager
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.sync.withLock

class RemoveRecordTask(
    private val outerManager: RecordDbManger,
    private val fileId: Long,
    private val callback: IResultCallback
) {

    suspend fun run() {
        outerManager.mutex.withLock {
            try {
                Logger.d("earphone_enhance_RecordDbManger", "remove id:$fileId")
                // This call comes before the row delete and sits inside the try, so if deleteById
                // then throws, onError is sent even though file removal was already requested.
                RecordFileDeleteManager.deleteFileAsync(fileId)
                outerManager.dao.deleteById(fileId)
                Logger.d("earphone_enhance_RecordDbManger", "db remove success")
                callback.onSuccess()
            } catch (e: SQLiteException) {
                Logger.e("earphone_enhance_RecordDbManger", "remove $e")
                e.printStackTrace()
                callback.onError("10001", e.toString())
            }
        }
    }
}
