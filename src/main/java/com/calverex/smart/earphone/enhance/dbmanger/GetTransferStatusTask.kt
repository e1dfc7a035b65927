/*
 * Reads one record's transfer status while holding the manager's shared mutex and passes it to the
 * callback, so the query never overlaps another task that takes the same lock.
 */
package com.calverex.smart.earphone.enhance.dbmanger

import android.database.sqlite.SQLiteException
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.sync.withLock

class GetTransferStatusTask(
    private val outerManager: RecordDbManger,
    private val fileId: Long,
    private val callback: IRecordCallBack<Int>
) {

    suspend fun run() {
        outerManager.mutex.withLock {
            try {
                // Only SQLiteException is caught below; any other exception escapes run, and
                // withLock still releases the mutex on the way out.
                val result = outerManager.dao.queryTransferStatus(fileId)
                callback.onSuccess(result)
                Logger.d(
                    "earphone_enhance_RecordDbManger",
                    "getTransferResult success status:${result}"
                )
            } catch (e: SQLiteException) {
                Logger.e("earphone_enhance_RecordDbManger", "getTransferRealTimeResult $e")
                e.printStackTrace()
                callback.onError("10001", e.toString())
            }
        }
    }
}
