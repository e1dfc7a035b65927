/*
 * Opens the process-wide SQLCipher-encrypted Room database "scene-db" and hands out its DAOs.
 * getInstance builds it once. buildDatabase first settles the passphrase between two secure
 * stores, creating and saving a random one when both are empty, then passes its UTF-8 bytes to the
 * SQLCipher open-helper factory. A hook on that factory test-reads the schema on the primary
 * connection right after keying; when the file is not a database it reports this, deletes the file
 * and throws SQLiteDatabaseCorruptException. Room then applies the migration chain up to version
 * 10 and recreates the tables when no path exists.
 */
package com.calverex.smart.scene.repository.db

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calverex.sdk.security.SecuredPreferenceStore
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.MD5Util
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.scene.repository.util.RepositoryAnalysisUtil
import java.io.File
import java.util.UUID
import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Version 10 must equal the target of the last migration added below; raising it without a new
 * migration triggers the destructive fallback and drops data.
 */
@Database(
    entities = [
        SceneEntity::class
    ],
    version = 10,
    exportSchema = true
)
@TypeConverters(value = [TypeConverter::class])
abstract class SceneDataBase : RoomDatabase() {

    abstract fun getSceneFstDao(): SceneFstDao
    abstract fun getLogFstDao(): LogFstDao
    abstract fun getLocationFstDao(): LocationFstDao
    abstract fun getFamilyFstDao(): FamilyFstDao

    /**
     * Without the JvmName, the property getter would compile to getSceneFstDao() and clash with
     * the abstract method above; Java callers see sceneFstDao() instead.
     */
    @get:JvmName("sceneFstDao")
    val sceneFstDao: SceneFstDao get() = getSceneFstDao()

    companion object {

        private const val TAG = "SceneDataBase"

        // Preference keys under which the passphrase is kept in SecuredPreferenceStore and
        // ThingSecurityPreferenceGlobalUtil respectively.
        private const val ID_PLAIN_PASS = "scene-dbPlaintextK"
        private const val PLAIN_TEXT_KEY_CACHE2 = "scene-dbCache2textK"

        // Volatile so that a thread skipping the lock still sees a fully built instance.
        @Volatile
        private var INSTANCE: SceneDataBase? = null

        /** The one database of the process, built on first use. */
        fun getInstance(context: Context): SceneDataBase =
            INSTANCE ?: synchronized(this) {
                // The second check stops two threads that both saw null from building two
                // databases.
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        
        // Skips the in-memory name and blank paths; delete failures are only logged, so callers
        // carry on.
        private fun deleteDatabaseFileAt(fileName: String) {
            if (!fileName.equals(":memory:", ignoreCase = true) && fileName.trim { it <= ' ' }.isNotEmpty()) {
                L.e(TAG, "deleting the database file: $fileName")
                try {
                    SQLiteDatabase.deleteDatabase(File(fileName))
                } catch (ex: Exception) {
                    /* print warning to logcat */
                    L.w(TAG, "delete failed: " + ex.message)
                }
            }
        }
        /**
         * Force to byte array with UTF-8 charset; null or empty gives an empty array.
         */
        private fun String?.toUtf8Bytes(): ByteArray {
            return if (this.isNullOrEmpty()) {
                byteArrayOf()
            } else {
                this.toByteArray()
            }
        }

        fun buildDatabase(context: Context): SceneDataBase {
            val plainText =
                SecuredPreferenceStore.getSharedInstance().getString(ID_PLAIN_PASS, "").orEmpty()

            val cache2text = ThingSecurityPreferenceGlobalUtil.getString(PLAIN_TEXT_KEY_CACHE2).orEmpty()

            // When the stores differ, the second store wins: primary "A" with an empty cache
            // copies "A" into the cache; cache "B" with primary "A" or empty reports CHANGED and
            // rewrites the primary to "B"; equal values are used as they are; both empty falls
            // through to generation below.
            var finalPlainText = when {
                plainText.isNotEmpty() && cache2text.isEmpty() -> {
                    L.i(TAG, "legacy plain pass cached once.")
                    ThingSecurityPreferenceGlobalUtil.set(PLAIN_TEXT_KEY_CACHE2, plainText)
                    plainText
                }
                cache2text.isNotEmpty() -> {
                    if (plainText != cache2text) {
                        RepositoryAnalysisUtil.reportPassState("CHANGED")
                        // commit writes synchronously, so the primary store holds the key before
                        // the database is opened.
                        SecuredPreferenceStore.getSharedInstance().edit().putString(ID_PLAIN_PASS, cache2text).commit()
                        L.e(TAG, "legacy plain pass changed!!! Replace and persist storage.")
                        cache2text
                    } else {
                        plainText
                    }
                }
                else -> plainText
            }

            // A fresh passphrase goes into both stores before the database is opened, so the next
            // start lands in the equal case and can decrypt the file.
            if (finalPlainText.isEmpty()) {
                finalPlainText = MD5Util.md5AsBase64(ID_PLAIN_PASS + UUID.randomUUID())
                SecuredPreferenceStore.getSharedInstance().edit().putString(ID_PLAIN_PASS, finalPlainText).commit()
                ThingSecurityPreferenceGlobalUtil.set(PLAIN_TEXT_KEY_CACHE2, finalPlainText)
                L.i(TAG, "legacy plain pass is empty!!! Produce a new one.")
            }

            val encryptedPassword = finalPlainText.toUtf8Bytes()
            val factory = SupportOpenHelperFactory(
                encryptedPassword,
                object : SQLiteDatabaseHook {

                    // One counter shared by preKey and postKey across all connections, used only
                    // in log lines.
                    private var invokeCount = 1

                    override fun preKey(connection: SQLiteConnection?) {
                        L.i(TAG, "preKey{invokeCount = ${invokeCount++}}: pass is empty? ${encryptedPassword.isEmpty()}")
                    }

                    override fun postKey(connection: SQLiteConnection?) {
                        connection?.run {
                            val recordStart = System.currentTimeMillis()
                            L.i(TAG, "postKey{invokeCount = ${invokeCount++}}: connection: ${getConnectionId()}, ${isPrimaryConnection()}")
                            // Only the primary connection runs the check, so other pooled
                            // connections skip the query.
                            if(isPrimaryConnection()) {
                                try {
                                    // Reading sqlite_schema makes SQLCipher use the key on real
                                    // data, so a wrong key or a non-database file fails here
                                    // instead of in a later DAO call.
                                    val result = executeForLong("SELECT COUNT(1) FROM sqlite_schema;", null, null)
                                    L.i(TAG, "postKey: PRAGMA key suc, table count = $result, d = ${System.currentTimeMillis() - recordStart}")
                                } catch (e: RuntimeException) {
                                    "postKey: sql command {SELECT COUNT(1) FROM sqlite_schema;} failed, reason: ${e.message}".let { msg ->
                                        try {
                                            L.e(TAG, msg)
                                            // Only this message leads to deletion; other errors
                                            // are just rethrown. Deleting the "scene-db" file
                                            // drops all stored data, and the next open creates an
                                            // empty database under the current passphrase.
                                            if(e.message?.contains("file is not a database") == true) {
                                                RepositoryAnalysisUtil.reportDatabaseCorrupt()
                                                val dataPath = context.getDatabasePath("scene-db").path
                                                deleteDatabaseFileAt(dataPath)
                                            }
                                        } catch (cleanupError: Exception) {
                                            L.e(TAG, "postKey: report corrupt & delete database file failed, reason: ${cleanupError.message}")
                                        }
                                        // Thrown whether or not cleanup succeeded, so this open
                                        // attempt fails.
                                        throw SQLiteDatabaseCorruptException(msg)
                                    }
                                }
                            }
                            L.i(TAG, "postKey: end, d = ${System.currentTimeMillis() - recordStart}")
                        } ?: L.e(TAG, "postKey{invokeCount = ${invokeCount++}}: connection is null!")
                    }
                },
                true
            )

            // The name must stay equal to the one deleted in postKey, or corrupt files would not
            // be removed.
            return Room.databaseBuilder(
                context,
                SceneDataBase::class.java,
                "scene-db"
            )
                .addCallback(SceneDataBaseCallback())
                .addMigrations(
                    MIGRATION_1_2, MIGRATION_2_3,
                    MIGRATION_3_4, MIGRATION_4_5,
                    MIGRATION_5_6, MIGRATION_6_7,
                    MIGRATION_7_8, MIGRATION_8_9,
                    MIGRATION_9_10,
                )
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
                .build()
        }
    }

    /**
     * Every callback only logs; onDestructiveMigration marks when the fallback above wiped data.
     */
    class SceneDataBaseCallback : Callback() {

        override fun onCreate(db: SupportSQLiteDatabase) {
            L.i(TAG, "onCreate")
        }

        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            L.i(TAG, "onDestructiveMigration")
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            L.i(TAG, "onOpen")
        }
    }
}
