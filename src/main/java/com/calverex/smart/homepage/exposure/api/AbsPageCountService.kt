package com.calverex.smart.homepage.exposure.api

import com.calverex.smart.api.service.MicroService

/**
 * Contract for per-page exposure counting, keyed by pageKey. Callers pass the same pageKey through
 * the lifecycle hooks and the start/end event pair so the implementation can match them.
 */
abstract class AbsPageCountService : MicroService() {
    /**
     * set event and param part of the properties
     *
     * @param pageKey activity/fragment name
     * @param key param key
     * @param value param value
     */
    abstract fun setPageParam(pageKey: String, key: String, value: String)

    /**
     * record staring event
     *
     * @param pageKey activity/fragment name
     * @param eventName event name
     */
    abstract fun startPageEvent(pageKey: String, eventName: String)

    /**
     * record end event
     *
     * @param pageKey activity/fragment name
     * @param eventName event name
     */
    abstract fun endPageEvent(pageKey: String, eventName: String)

    /**
     * activity/fragment on start
     */
    abstract fun pageStart(pageKey: String)

    /**
     * Sets activity/fragment on resume
     */
    abstract fun pageResume(pageKey: String)

    /**
     * Sets activity/fragment on pause
     */
    abstract fun pagePause(pageKey: String)

    /**
     * Sets activity/fragment on stop
     */
    abstract fun pageStop(pageKey: String)
}
