/*
 * Keeps one Room database per process holding the record and asr tables. It is built on the first
 * getDatabase call and returned unchanged on later calls. The unlocked read returns quickly once
 * the instance exists. The lock only matters for the first build.
 */
package com.calverex.smart.efficiency.translation.dbmanger

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.calverex.smart.efficiency.translation.dbmanger.bean.TranslationAsr
import com.calverex.smart.efficiency.translation.dbmanger.bean.TranslationRecord
import com.calverex.smart.efficiency.translation.utils.EfficiencyUtils

@Database(entities = [
    TranslationRecord::class,
    TranslationAsr::class,
    ], version = 1)
abstract class RecordDatabase : RoomDatabase() {
    abstract fun getRecordDao(): RecordDao

    companion object {
        /**
         * Volatile lets the unlocked fast path see an instance that another thread assigned inside
         * the lock.
         */
        @Volatile
        private var INSTANCE: RecordDatabase? = null

        fun getDatabase(context: Context): RecordDatabase {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            // The instance is checked again inside the lock, so only one database is built even if
            // two threads both saw null.
            synchronized(this) {
                INSTANCE?.let { return it }
                // The uid is read only when the database is first built. The file name stays tied
                // to that user for the life of the process, even if the uid changes later.
                val uid = EfficiencyUtils.utils.getUid()
                val instance = Room.databaseBuilder(
                    context,
                    RecordDatabase::class.java,
                    "ai_efficiency_database_$uid"
                ).build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
