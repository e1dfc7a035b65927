package com.calverex.smart.ai.db

import com.calverex.smart.ai.db.dao.RecordDao
import com.calverex.smart.ai.db.dao.TranslationDao
import com.calverex.smart.ai.db.utils.getCurrentDbName
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext

/**
 * Caches DAOs per database name, so a change of getCurrentDbName gets its own database.
 */
object DaoFactory {
    private val recordDaoInstances = HashMap<String, RecordDao>()
    private val translationDaoInstances = HashMap<String, TranslationDao>()

    /**
     * Fills both maps together for the same name, so one lookup miss loads both DAOs.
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
     * getCurrentDbName is read again after loading, so the key must stay the same across the call.
     */
    fun getRecordDao(): RecordDao {
        if (recordDaoInstances.containsKey(getCurrentDbName())) {
            return recordDaoInstances[getCurrentDbName()]!!
        }
        loadDatabase()
        return recordDaoInstances[getCurrentDbName()]!!
    }

    fun getTranslationDao(): TranslationDao {
        if (translationDaoInstances.containsKey(getCurrentDbName())) {
            return translationDaoInstances[getCurrentDbName()]!!
        }
        loadDatabase()
        return translationDaoInstances[getCurrentDbName()]!!
    }
}
