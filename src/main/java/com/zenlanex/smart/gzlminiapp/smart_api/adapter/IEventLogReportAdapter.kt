/*
 * Reports mini app events: point events by id and maps, begin/end pairs, records, and errors with
 * app and framework versions.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 *
 * 小程序的各种事件记录
 */
interface IEventLogReportAdapter {

    fun beginEvent(eventId: String, obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>)

    /**
     * Takes no event id, so it is matched to beginEvent only through obj.
     */
    fun endEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>)

    fun recordEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>)

    fun event(eventId: String, params: Map<String, Any>)

    fun reportError(miniAppId: String?, miniAppVersion: String?, frameworkVersion: String?, errorType: String?, message: String?, stackTrack: String?)
}
