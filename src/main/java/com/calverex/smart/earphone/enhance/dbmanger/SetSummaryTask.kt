/*
 * Writes a record's summary value, then sets its time column to the current epoch milliseconds,
 * both under the manager's mutex so no other task taking that lock runs between the two updates.
 */
package com.calverex.smart.earphone.enhance.dbmanger

import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.sync.withLock

class SetSummaryTask(
    private val outerManager: RecordDbManger,
    private val fileId: Long,
    private val summary: Int
) {

    suspend fun run() {
        outerManager.mutex.withLock {
            outerManager.dao.updateSummary(fileId, summary)
            outerManager.dao.updateTime(fileId, System.currentTimeMillis())
            Logger.d(
                "earphone_enhance_RecordDbManger",
                "setTransfer fileId:$fileId summary:$summary"
            )
        }
    }
}
