package com.calverex.security.baseanalysis.manager

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

/**
 * The security screens' statistics: reportEvent(eventId) reports a tap's event through the app's
 * statistics service (dropped when none is registered). getInstance() is the one instance.
 */
class AnalyseManager private constructor() {

    fun reportEvent(eventId: String) {
        val statService = MicroContext.d().a<StatService>(StatService::class.java.name)
        statService?.reportEvent(eventId, HashMap())
    }

    companion object {
        private val INSTANCE = AnalyseManager()

        @JvmStatic
        fun getInstance(): AnalyseManager = INSTANCE
    }
}
