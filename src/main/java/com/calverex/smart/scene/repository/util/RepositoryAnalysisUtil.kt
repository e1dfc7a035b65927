package com.calverex.smart.scene.repository.util

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.statapi.StatService

/**
 * The scene repository's reports on the state of its local database, handed to the app's
 * StatService (dropped when none is registered). The database-corrupted event id is the one that
 * DefaultScenePedestalRepository gives; the others were named here.
 */
object RepositoryAnalysisUtil {

    private const val EVENT_DB_CORRUPTED = "thing_xz3n741ev9u749aepms6iaafh8be5obg"
    private const val EVENT_PASS_STATE = "scene_db_pass_state"
    private const val EVENT_DATA_CLEARED = "scene_db_data_cleared"

    private val statService: StatService?
        get() = serviceOf(StatService::class)

    /** The database's key was found in the given state (e.g. "CHANGED" between its two stores). */
    @JvmStatic
    fun reportPassState(state: String) {
        statService?.reportEvent(EVENT_PASS_STATE, hashMapOf<String, Any?>("state" to state))
    }

    /** The database file could not be decrypted and was deleted. */
    @JvmStatic
    fun reportDatabaseCorrupt() = reportCorruptedDatabase(EVENT_DB_CORRUPTED)

    @JvmStatic
    fun reportCorruptedDatabase(eventId: String) {
        statService?.event(eventId)
    }

    /** The cached scenes (of one type, or all when null) were dropped because they repeated. */
    @JvmStatic
    fun clearAnalysisData(sceneType: Int?) {
        statService?.reportEvent(EVENT_DATA_CLEARED, hashMapOf<String, Any?>("type" to sceneType))
    }
}
