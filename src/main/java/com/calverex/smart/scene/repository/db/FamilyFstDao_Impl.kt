/*
 * Implements FamilyFstDao with raw SQL on the familyFts table through the given RoomDatabase. One
 * query reads a home's rows into FamilySettingEntity, and one insert writes a row or replaces an
 * existing one. Both must run off the main thread.
 */
package com.calverex.smart.scene.repository.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase

/**
 * Hand-written in place of the Room compiler's output: [FamilyFstDao] on the `familyFts` table.
 */
class FamilyFstDao_Impl(private val db: RoomDatabase) : FamilyFstDao {

    override fun queryByHomeId(homeId: Long): List<FamilySettingEntity>? {
        db.assertNotMainThread()
        return db.query("SELECT * FROM familyFts WHERE home_id = ?", arrayOf(homeId)).use { cursor ->
            val result = ArrayList<FamilySettingEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    FamilySettingEntity(
                        homeId = cursor.getLong(cursor.getColumnIndexOrThrow("home_id")),
                        lastTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_time")),
                        isNewCycle = cursor.getInt(cursor.getColumnIndexOrThrow("is_new_cycle")) != 0,
                    )
                )
            }
            // Yields an empty list, not null, when the home has no row.
            result
        }
    }

    override fun insert(familySettingEntity: FamilySettingEntity): Long {
        db.assertNotMainThread()
        val values = ContentValues().apply {
            put("home_id", familySettingEntity.homeId)
            put("last_time", familySettingEntity.lastTime)
            // Booleans are stored as 1 or 0, matching the != 0 test that the query uses to read
            // them back.
            put("is_new_cycle", if (familySettingEntity.isNewCycle) 1 else 0)
        }
        // With CONFLICT_REPLACE, an existing row with the same home_id, the entity's primary key,
        // is replaced. The result is the new row id, or -1 on error.
        return db.openHelper.writableDatabase.insert("familyFts", SQLiteDatabase.CONFLICT_REPLACE, values)
    }
}
