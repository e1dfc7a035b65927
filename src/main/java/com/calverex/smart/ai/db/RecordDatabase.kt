/*
 * Defines the Room database that keeps one user's recordings, exposes three DAOs for it and
 * carries the ordered schema upgrade path from version 1 to version 9. The database file name is
 * built from a hash of the user id, so each user gets a separate database file. Each Migration
 * object moves the schema up by exactly one version, either by adding columns, creating tables or
 * rebuilding a table. Room chains these steps, so an install at version 3 runs 3→4 through 8→9 in
 * order. The 7→8 step differs from the rest: it reads the older per-state columns row by row and
 * packs them into a single integer through AttributeBitmap.
 */
package com.calverex.smart.ai.db

import android.annotation.SuppressLint
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calverex.smart.ai.db.dao.InjectedAudioFileDao
import com.calverex.smart.ai.db.dao.RecordDao
import com.calverex.smart.ai.db.dao.TranslationDao
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.android.common.utils.MD5

/**
 * The version here must equal the end of the last migration. Room opens an older file by chaining
 * registered migrations up to this number and fails to open it when any step in that chain is
 * missing.
 */
@Database(entities = [RecordFile::class], version = 9)
abstract class RecordDatabase : RoomDatabase() {
    /**
     * Room generates these implementations, and every instance built by createDatabase shares the
     * same underlying file connection for the user.
     */
    abstract fun getRecordDao():RecordDao
    abstract fun getInjectedAudioFileDao(): InjectedAudioFileDao
    abstract fun getTranslationDao(): TranslationDao

    companion object{
        /**
         * The new source column is nullable with no default, so rows that already exist read back
         * NULL until migration6To7 overwrites them.
         */
        val migration1To2 = object:Migration(1,2){
            override fun migrate(database: SupportSQLiteDatabase) {
                //ALTER TABLE 表名 ADD COLUMN 列名 类型
                database.execSQL("ALTER TABLE record_file ADD COLUMN source INTEGER")
            }
        }

        /**
         * Existing rows get 0 in transferType and needTranslate and NULL in the text columns. The
         * three new tables refer to a record only through a plain fileId integer with no foreign
         * key, so deleting a record_file row leaves their rows in place.
         */
        val migration2To3 = object:Migration(2,3){
            override fun migrate(database: SupportSQLiteDatabase) {
                //ALTER TABLE 表名 ADD COLUMN  列名 类型
                database.execSQL("ALTER TABLE record_file ADD COLUMN transferType INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE record_file ADD COLUMN needTranslate INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE record_file ADD COLUMN originalLanguage TEXT")
                database.execSQL("ALTER TABLE record_file ADD COLUMN targetLanguage TEXT")
                database.execSQL("ALTER TABLE record_file ADD COLUMN recordId TEXT")
                database.execSQL("ALTER TABLE record_file ADD COLUMN agentId TEXT")
                //CREATE TABLE 表名
                database.execSQL("""CREATE TABLE record_transfer (
                    id INTEGER PRIMARY KEY AUTOINCREMENT, 
                    fileId INTEGER DEFAULT 0, 
                    text TEXT
                )""")
                database.execSQL("""CREATE TABLE record_summary (
                    id INTEGER PRIMARY KEY AUTOINCREMENT, 
                    fileId INTEGER DEFAULT 0, 
                    text TEXT
                )""")
                database.execSQL("""CREATE TABLE record_asr (
                    id INTEGER PRIMARY KEY AUTOINCREMENT, 
                    fileId INTEGER DEFAULT 0, 
                    deviceId TEXT, 
                    recordId INTEGER, 
                    requestId INTEGER, 
                    beginTime INTEGER DEFAULT 0, 
                    endTime INTEGER DEFAULT 0, 
                    channel INTEGER DEFAULT 0, 
                    text TEXT, 
                    status INTEGER DEFAULT 0
                )""")
            }
        }

        /**
         * Rebuilds record_file by creating a copy, copying the rows, dropping the old table and
         * renaming the copy, because SQLite's ALTER TABLE cannot add NOT NULL to an existing
         * column such as fileId. Listing the columns on both sides of the INSERT makes the copy
         * independent of the physical column order of the old table. The rename has to come after
         * the DROP, since the name is still taken until then.
         */
        val migration3To4 =object :Migration(3,4){
            override fun migrate(database: SupportSQLiteDatabase) {
                // 1. 创建新表
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `record_file_new` (
                        `fileId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `uid` TEXT,
                        `directoryId` INTEGER,
                        `deviceUniqueId` TEXT,
                        `name` TEXT,
                        `recordTime` INTEGER,
                        `duration` INTEGER,
                        `recordType` INTEGER,
                        `audioFormat` INTEGER,
                        `deviceId` TEXT,
                        `source` INTEGER,
                        `filePath` TEXT,
                        `wavFilePath` TEXT,
                        `amplitudes` TEXT,
                        `status` INTEGER,
                        `visit` INTEGER,
                        `remove` INTEGER,
                        `storageKey` TEXT,
                        `transfer` INTEGER,
                        `createAt` INTEGER,
                        `updateAt` INTEGER,
                        `removeAt` INTEGER,
                        `transferType` INTEGER DEFAULT 0,
                        `needTranslate` INTEGER DEFAULT 0,
                        `originalLanguage` TEXT,
                        `targetLanguage` TEXT,
                        `recordId` TEXT,
                        `agentId` TEXT
                    )
                """.trimIndent())

                // 2. 拷贝数据，明确指定字段顺序
                database.execSQL("""
                    INSERT INTO `record_file_new` (
                        `fileId`, `uid`, `directoryId`, `deviceUniqueId`, `name`, `recordTime`, `duration`, `recordType`, `audioFormat`, `deviceId`, `source`, `filePath`, `wavFilePath`, `amplitudes`, `status`, `visit`, `remove`, `storageKey`, `transfer`, `createAt`, `updateAt`, `removeAt`, `transferType`, `needTranslate`, `originalLanguage`, `targetLanguage`, `recordId`, `agentId`
                    )
                    SELECT 
                        `fileId`, `uid`, `directoryId`, `deviceUniqueId`, `name`, `recordTime`, `duration`, `recordType`, `audioFormat`, `deviceId`, `source`, `filePath`, `wavFilePath`, `amplitudes`, `status`, `visit`, `remove`, `storageKey`, `transfer`, `createAt`, `updateAt`, `removeAt`, `transferType`, `needTranslate`, `originalLanguage`, `targetLanguage`, `recordId`, `agentId`
                    FROM `record_file`
                """.trimIndent())

                // 3. 删除旧表
                database.execSQL("DROP TABLE `record_file`")

                // 4. 重命名新表
                database.execSQL("ALTER TABLE `record_file_new` RENAME TO `record_file`")
            }
        }

        /**
         * Both new record_asr columns are nullable, so rows that already exist start with NULL asr
         * and translate text.
         */
        val migration4To5 = object:Migration(4,5){
            override fun migrate(database: SupportSQLiteDatabase) {
                //ALTER TABLE 表名 ADD COLUMN 列名 类型
                //存储 ASR 文本
                database.execSQL("ALTER TABLE record_asr ADD COLUMN asr TEXT")
                //存储翻译文本
                database.execSQL("ALTER TABLE record_asr ADD COLUMN translate TEXT")
            }
        }

        /**
         * SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given, which is
         * why cloudTranscription declares DEFAULT 0 and every existing row reads 0.
         */
        val migration5To6 = object:Migration(5,6){
            override fun migrate(database: SupportSQLiteDatabase) {
                //云端文件转写ID
                database.execSQL("ALTER TABLE record_file ADD COLUMN gid TEXT")
                //是否已经完成云端转写
                database.execSQL("ALTER TABLE record_file ADD COLUMN cloudTranscription INTEGER NOT NULL DEFAULT 0")
                //总结状态
                database.execSQL("ALTER TABLE record_file ADD COLUMN summary INTEGER DEFAULT 0")
            }
        }

        /**
         * Besides adding the translation columns to record_file and the business and TTS columns
         * to record_asr, this step sets source to -1 on every existing record_file row, whatever
         * value it held. It then creates translate_file, whose noteFileId column holds a
         * record_file id.
         */
        val migration6To7 = object:Migration(6,7){
            override fun migrate(database: SupportSQLiteDatabase) {
                //翻译状态
                database.execSQL("ALTER TABLE record_file ADD COLUMN translateState INTEGER DEFAULT 0")
                //翻译文件ID
                database.execSQL("ALTER TABLE record_file ADD COLUMN translateFileId INTEGER DEFAULT 0")

                //业务类型
                database.execSQL("ALTER TABLE record_asr ADD COLUMN businessType INTEGER DEFAULT 0")
                //TTS 音频存储路径
                database.execSQL("ALTER TABLE record_asr ADD COLUMN ttsPath TEXT")
                //将已有记录的 source 字段统一置为 -1
                database.execSQL("UPDATE record_file SET source = -1")
                //创建翻译文件表
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `translate_file` (
                        `fileId` INTEGER PRIMARY KEY AUTOINCREMENT,
                        `noteFileId` INTEGER,
                        `uid` TEXT,
                        `directoryId` INTEGER,
                        `deviceUniqueId` TEXT,
                        `name` TEXT,
                        `recordTime` INTEGER,
                        `duration` INTEGER,
                        `recordType` INTEGER,
                        `audioFormat` INTEGER,
                        `deviceId` TEXT,
                        `source` INTEGER,
                        `filePath` TEXT,
                        `wavFilePath` TEXT,
                        `amplitudes` TEXT,
                        `visit` INTEGER,
                        `originalLanguage` TEXT,
                        `targetLanguage` TEXT,
                        `originalText` TEXT,
                        `targetText` TEXT,
                        `recordId` TEXT,
                        `agentId` TEXT,
                        `gid` TEXT
                    );
                """.trimIndent())
            }
        }

        /**
         * Delegates to migrateExtAttribute because this step has to read and rewrite every row,
         * not only change the schema.
         */
        val migration7To8 = object: Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateExtAttribute(database)
            }
        }

        /**
         * Adds the table for imported audio. Its primary key is a caller-supplied text key rather
         * than an autoincrement id, so inserting the same key twice conflicts.
         */
        val migration8To9 = object: Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `injected_audio_file` (
                        `key` TEXT NOT NULL PRIMARY KEY,
                        `fileUri` TEXT NOT NULL,
                        `filePath` TEXT NOT NULL,
                        `timestamp` INTEGER NOT NULL,
                        `fileSize` INTEGER,
                        `lastModified` INTEGER,
                        `duration` INTEGER,
                        `sampleRate` INTEGER,
                        `bitrate` INTEGER,
                        `mimeType` TEXT,
                        `channels` INTEGER,
                        `amplitudePath` TEXT,
                        `importFilePath` TEXT,
                        `errorCode` INTEGER,
                        `errorMessage` TEXT
                    )
                """.trimIndent())
            }
        }

        /**
         * Calling this twice with the same uid targets the same file, and different uids get
         * separate files. build() only configures the database; Room opens the file, and runs any
         * pending migrations, on first access.
         */
        fun createDatabase(context: Context, uid: String): RecordDatabase {
            val finalUid = hashUid(uid)
            return Room.databaseBuilder(context, RecordDatabase::class.java, "ai_earphone_database_$finalUid")
                .addMigrations(migration1To2)
                .addMigrations(migration2To3)
                .addMigrations(migration3To4)
                .addMigrations(migration4To5)
                .addMigrations(migration5To6)
                .addMigrations(migration6To7)
                .addMigrations(migration7To8)
                .addMigrations(migration8To9)
                .build()
        }

        /**
         * The database file name depends only on this return value, so a user reopens their own
         * data only while this function returns the same string for the same uid.
         */
        fun hashUid(uid: String?): String? {
            return MD5.md5(uid)
        }

        /**
         * The Range lint warning concerns getColumnIndex returning -1 for a missing column; every
         * column read below is named in the SELECT, so each index is found.
         */
        @SuppressLint("Range")
        private fun migrateExtAttribute(db: SupportSQLiteDatabase) {
            // The column addition and every per-row update commit together. If any statement
            // throws, setTransactionSuccessful is skipped and endTransaction rolls the whole step
            // back.
            db.beginTransaction()
            try {
                // 1. 添加新字段 extAttribute，默认值为 0
                db.execSQL("ALTER TABLE record_file ADD COLUMN extAttribute INTEGER NOT NULL DEFAULT 0")

                // 2. 读取旧数据
                val cursor = db.query("SELECT fileId, cloudTranscription, summary, translateState FROM record_file")
                // Issues one UPDATE per row, keyed by fileId, so the migration's cost grows
                // linearly with the number of records.
                while (cursor.moveToNext()) {
                    val fileId = cursor.getLong(cursor.getColumnIndex("fileId"))

                    val cloudTranscription = cursor.getInt(cursor.getColumnIndex("cloudTranscription"))
                    val summaryState = cursor.getInt(cursor.getColumnIndex("summary"))
                    val translateState = cursor.getInt(cursor.getColumnIndex("translateState"))

                    // A fresh bitmap per row keeps one row's bits from leaking into the next. The
                    // transcription part is set to 2 only when cloudTranscription is exactly 1 and
                    // to 0 for any other value.
                    val attr = AttributeBitmap()
                    // 已完成云端转写记为 2，否则为 0
                    attr.setTranscription(
                        if (cloudTranscription == 1) 2
                        else 0
                    )
                    // Legacy summary codes 1 to 4 map one-to-one onto the four CommonState values.
                    // The column's default 0 and any unexpected code fall to UN_DEAL, so summary 3
                    // becomes DEAL_SUCCEED.value while summary 9 becomes UN_DEAL.value.
                    attr.setSummary(
                        when (summaryState) {
                            1 -> AttributeBitmap.CommonState.UN_DEAL.value
                            2 -> AttributeBitmap.CommonState.DEALING.value
                            3 -> AttributeBitmap.CommonState.DEAL_SUCCEED.value
                            4 -> AttributeBitmap.CommonState.DEAL_FAILED.value
                            else -> AttributeBitmap.CommonState.UN_DEAL.value
                        }
                    )
                    // Translation codes 0 and 1 both become UN_DEAL, so that distinction is not
                    // kept in the bitmap. Codes 2 to 4 map to DEALING, DEAL_SUCCEED and
                    // DEAL_FAILED, and anything else, such as 7, becomes UN_DEAL.
                    attr.setTranslation(
                        when (translateState) {
                            0 -> AttributeBitmap.CommonState.UN_DEAL.value
                            1 -> AttributeBitmap.CommonState.UN_DEAL.value
                            2 -> AttributeBitmap.CommonState.DEALING.value
                            3 -> AttributeBitmap.CommonState.DEAL_SUCCEED.value
                            4 -> AttributeBitmap.CommonState.DEAL_FAILED.value
                            else -> AttributeBitmap.CommonState.UN_DEAL.value
                        }
                    )
                    // No older column holds an ASR state, so every migrated row gets UN_KNOWN
                    // here.
                    attr.setAsr(AttributeBitmap.AsrState.UN_KNOWN.value)
                    // 3. 更新 extAttribute 字段
                    db.execSQL("UPDATE record_file SET extAttribute = ? WHERE fileId = ?", arrayOf(attr.getBitmap(), fileId))
                }

                cursor.close()
                // Without this call, endTransaction would discard the new column and all the
                // bitmap updates.
                db.setTransactionSuccessful()
            } finally {
                // Placed in finally so the transaction is ended on both the success path and the
                // exception path.
                db.endTransaction()
            }
        }
    }
}
