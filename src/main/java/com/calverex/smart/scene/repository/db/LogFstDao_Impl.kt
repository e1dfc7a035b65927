/*
 * Implements LogFstDao with raw SQL on the logsFts table. insert maps each LogEntity getter to a
 * column, and every finder maps columns back through the shared private query(). The detail list
 * occupies a single column and passes through the same TypeConverter in both directions, so writes
 * and reads stay compatible. Every operation asserts that it runs off the main thread, and the
 * table name lives only in TABLE.
 */
package com.calverex.smart.scene.repository.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase

/**
 * Hand-written in place of the Room compiler's output: [LogFstDao] on the `logsFts` table.
 */
class LogFstDao_Impl(private val db: RoomDatabase) : LogFstDao {

    private val converters = TypeConverter()

    override fun insert(logEntity: LogEntity): Long {
        db.assertNotMainThread()
        val values = ContentValues().apply {
            put("action_id", logEntity.getActionId())
            put("action_entity_id", logEntity.getActionEntityId())
            put("action_entity_name", logEntity.getActionEntityName())
            put("execute_time", logEntity.getExecuteTime())
            put("error_code", logEntity.getErrorCode())
            put("exec_status", logEntity.getExecStatus())
            put("errorMsg", logEntity.getErrorMsg())
            put("action_entity_url", logEntity.getActionEntityUrl())
            put("action_executor", logEntity.getActionExecutor())
            // The detail list is encoded by fromLogDetailList here and decoded by toLogDetailList
            // in query(). Changing one side alone would stop stored rows from reading back.
            put("detail", converters.fromLogDetailList(logEntity.getDetail()))
            put("relation_id", logEntity.getRelationId())
            put("event_id", logEntity.getEventId())
        }
        // CONFLICT_REPLACE replaces any row that clashes on a primary or unique key. The return
        // value is the new row id, or -1 on error.
        return db.openHelper.writableDatabase.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    /**
     * Takes the first matching row, or null when none match. The SQL has no ORDER BY, so with
     * several matches the chosen row is not fixed.
     */
    override fun findByActionId(actionId: String): LogEntity? =
        query("SELECT * FROM $TABLE WHERE action_id = ?", arrayOf(actionId)).firstOrNull()

    override fun findByActionAndEvent(actionId: String, eventId: String): LogEntity? =
        query("SELECT * FROM $TABLE WHERE action_id = ? AND event_id = ?", arrayOf(actionId, eventId)).firstOrNull()

    /**
     * Returns an empty list rather than null when no row matches both the relation id and the
     * event id.
     */
    override fun findByRelationAndEvent(relationId: Long, eventId: String): List<LogEntity>? =
        query("SELECT * FROM $TABLE WHERE relation_id = ? AND event_id = ?", arrayOf(relationId, eventId))

    override fun deleteByRelationAndEvent(relationId: Long, eventId: String): Int {
        db.assertNotMainThread()
        // Returns the number of deleted rows, which is 0 when no row matches both keys.
        return db.openHelper.writableDatabase.delete(TABLE, "relation_id = ? AND event_id = ?", arrayOf(relationId, eventId))
    }

    private fun query(sql: String, args: Array<Any?>): List<LogEntity> {
        db.assertNotMainThread()
        // use closes the cursor even when a column lookup throws partway through the rows.
        return db.query(sql, args).use { cursor ->
            val result = ArrayList<LogEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    LogEntity(
                        actionId = cursor.string("action_id"),
                        actionEntityId = cursor.string("action_entity_id"),
                        actionEntityName = cursor.string("action_entity_name"),
                        executeTime = cursor.string("execute_time"),
                        errorCode = cursor.string("error_code"),
                        execStatus = cursor.getInt(cursor.getColumnIndexOrThrow("exec_status")),
                        errorMsg = cursor.string("errorMsg"),
                        actionEntityUrl = cursor.string("action_entity_url"),
                        actionExecutor = cursor.string("action_executor"),
                        detail = converters.toLogDetailList(cursor.string("detail")),
                        relationId = cursor.getLong(cursor.getColumnIndexOrThrow("relation_id")),
                        eventId = cursor.string("event_id"),
                    )
                )
            }
            result
        }
    }

    /**
     * Reads a text column, turning SQL NULL into Kotlin null. getColumnIndexOrThrow throws
     * IllegalArgumentException when the column is missing from the result.
     */
    private fun Cursor.string(column: String): String? {
        val index = getColumnIndexOrThrow(column)
        return if (isNull(index)) null else getString(index)
    }

    companion object {
        const val TABLE = "logsFts"
    }
}
