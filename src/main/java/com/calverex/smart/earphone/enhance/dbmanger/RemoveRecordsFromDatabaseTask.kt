/*
 * Deletes a batch of records under the manager's mutex: it asks for removal of the files for all
 * ids, deletes their rows in one DAO call, then sends true, or false on SQLiteException, to the
 * producer channel.
 */
package com.calverex.smart.earphone.enhance.dbmanger

import android.database.sqlite.SQLiteException
import com.calverex.smart.earphone.enhance.manager.RecordFileDeleteManager
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.withLock

class RemoveRecordsFromDatabaseTask(
    private val outerManager: RecordDbManger,
    private val fileIds: List<Long>,
    private val channel: ProducerScope<Boolean>
) {

    suspend fun run() {
        outerManager.mutex.withLock {
            try {
                RecordFileDeleteManager.deleteFilesAsync(fileIds)
                Logger.d("earphone_enhance_RecordDbManger", "remove id:$fileIds")
                outerManager.dao.deleteFiles(fileIds)
                Logger.d("earphone_enhance_RecordDbManger", "db remove success")
                // trySend does not suspend, so sending while the mutex is held cannot block; if
                // the channel cannot accept the value, it is dropped.
                channel.trySend(true)
            } catch (e: SQLiteException) {
                Logger.e("earphone_enhance_RecordDbManger", "remove $e")
                e.printStackTrace()
                channel.trySend(false)
            }
        }
    }
}
