/*
 * Sets a record's translate state, then stamps its time column with the current time, both while
 * holding the manager's mutex.
 */
package com.calverex.smart.earphone.enhance.dbmanger

import kotlinx.coroutines.sync.withLock

class SetTranslateStateTask(
    private val outerManager: RecordDbManger,
    private val fileId: Long,
    private val state: Int
) {

    suspend fun run() {
        outerManager.mutex.withLock {
            outerManager.dao.updateTranslateState(fileId, state)
            outerManager.dao.updateTime(fileId, System.currentTimeMillis())
        }
    }
}
