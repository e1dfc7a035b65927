package com.calverex.smart.scene.business.util

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.statapi.StatService

/**
 * The scene screens' event reporting: hands each event to the app's StatService. An event is
 * dropped when no StatService is registered.
 */
object AnalysisUtil {
    /** This object, for callers that reach it through an instance. */
    val instance: AnalysisUtil
        get() = this


    private val statService: StatService?
        get() = serviceOf(StatService::class)

    @JvmStatic
    fun trackEvent(eventId: String) {
        statService?.event(eventId)
    }

    @JvmStatic
    fun trackEvent(eventId: String, params: Map<String, Any?>?) {
        statService?.reportEvent(eventId, params?.let { HashMap<String, Any?>(it) })
    }

    /** Reports an event that carries one attribute. */
    @JvmStatic
    fun trackEvent(eventId: String, key: String, value: String?) {
        trackEvent(eventId, mapOf(key to value))
    }

    @JvmStatic
    fun trackEventWithParams(eventId: String, params: Map<String, Any?>?) = trackEvent(eventId, params)

    @JvmStatic
    fun track(eventId: String) = trackEvent(eventId)

    @JvmStatic
    fun event(eventId: String, params: Map<String, Any?>?) = trackEvent(eventId, params)

    @JvmStatic
    fun report(eventId: String, params: Map<String, Any?>?) = trackEvent(eventId, params)
}
