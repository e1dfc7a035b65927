/*
 * Caches one RecordDao and one TranslationDao per database name, opening the database named by
 * getCurrentDbName the first time either DAO for that name is requested. Both getters are
 * synchronized on the object, so loads do not interleave, and one load fills both maps together.
 */
package com.calverex.smart.ai.db

import com.calverex.smart.ai.db.dao.RecordDao
import com.calverex.smart.ai.db.dao.TranslationDao
import com.calverex.smart.ai.db.utils.getCurrentDbName
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext

object DaoFactory {
    private val recordDaoInstances = HashMap<String, RecordDao>()
    private val translationDaoInstances = HashMap<String, TranslationDao>()

    /**
     * The name is read again here, so it can differ from the name the caller looked up if
     * getCurrentDbName changed in between.
     */
    private fun loadDatabase() {
        val dbName = getCurrentDbName()
        val context = MicroContext.getApplication()
        val db = RecordDatabase.createDatabase(context, dbName)
        recordDaoInstances[dbName] = db.getRecordDao()
        translationDaoInstances[dbName] = db.getTranslationDao()
        L.i("DaoFactory", "loadDataBase: $dbName")
    }

    /**
     * getCurrentDbName is read once per call; if loading picked up another name, the lookup is repeated.
     */
    @Synchronized
    fun getRecordDao(): RecordDao {
        val dbName = getCurrentDbName()
        recordDaoInstances[dbName]?.let { return it }
        loadDatabase()
        return recordDaoInstances[dbName] ?: getRecordDao()
    }

    @Synchronized
    fun getTranslationDao(): TranslationDao {
        val dbName = getCurrentDbName()
        translationDaoInstances[dbName]?.let { return it }
        loadDatabase()
        // This works the same way as getRecordDao: it recurses until a load stores DAOs under the
        // name it looked up.
        return translationDaoInstances[dbName] ?: getTranslationDao()
    }
}
