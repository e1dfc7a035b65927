/*
 * Soft-deletes each given id in turn while holding the manager's mutex, then sends one result on
 * the channel: true once the loop finishes, false on an SQLite error.
 */
package com.calverex.smart.earphone.enhance.dbmanger

import android.database.sqlite.SQLiteException
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.withLock

internal suspend fun RecordDbManger.softDeleteRecordsBlock(ids: List<Long>, channel: ProducerScope<Boolean>): ChannelResult<Unit> =
    mutex.withLock {
        try {
            Logger.d("earphone_enhance_RecordDbManger", "soft delete ids:$ids")
            ids.forEach { id ->
                dao.softDeleteById(id)
            }
            Logger.d("earphone_enhance_RecordDbManger", "soft delete success")
            channel.trySend(true)
        } catch (e: SQLiteException) {
            Logger.e("earphone_enhance_RecordDbManger", "soft delete error: $e")
            e.printStackTrace()
            channel.trySend(false)
        }
    }
