/*
 * Sends tracking events to a statistics service found through MicroContext, packing business
 * source, location and an optional value into a string map.
 */
package com.calverex.smart.take.photo.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService
import kotlin.jvm.JvmStatic

object EventUtils {
    /**
     * Resolved once on first use and cached, null included, so a missing service means every event
     * is dropped.
     */
    private val analysisService: StatService? by lazy {
        MicroContext.getService<StatService>(
            StatService::class.java.name
        )
    }

    private const val TRACK_ID = "thing_3SQLxG8Cmx75qjWUFwyeuMlbPyinkwjT"

    @JvmStatic
    fun trackEvent(
        bizSource: String,
        location: String,
        param: String = ""
    ) {
        val info = mutableMapOf<String, String>()
        info["bizSource"] = bizSource
        info["location"] = location
        info["value"] = param
        getAnalysisService()?.reportEventWithInfos(TRACK_ID, info)
    }

    @JvmName("findAnalysisService")
    private fun getAnalysisService(): StatService? {
        return analysisService
    }
}
