/*
 * Writes a record's transfer value, then stamps its time column with System.currentTimeMillis();
 * holding the manager's mutex keeps the two updates together against other tasks that take the
 * lock.
 */
package com.calverex.smart.earphone.enhance.dbmanger

import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.sync.withLock

class SetTransferTask(
    private val outerManager: RecordDbManger,
    private val fileId: Long,
    private val transfer: Int
) {

    suspend fun run() {
        outerManager.mutex.withLock {
            outerManager.dao.updateTransfer(fileId, transfer)
            outerManager.dao.updateTime(fileId, System.currentTimeMillis())
            Logger.d(
                "earphone_enhance_RecordDbManger",
                "setTransfer fileId:$fileId transfer:$transfer"
            )
        }
    }
}
