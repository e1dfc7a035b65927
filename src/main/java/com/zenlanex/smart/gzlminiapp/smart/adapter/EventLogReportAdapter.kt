/*
 * Forwards mini-app error reports to a crash service and mini-app analytics events to a stat
 * service. Both services are looked up lazily through MicroContext's service manager. reportError
 * packs the ids and versions into one map, turns the JS stack text into a single stack entry, and
 * sends the error type separately as JSON text. The four event methods pass their arguments
 * straight through. Any call does nothing when its service is not found, because both lookups are
 * nullable.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.crashcaught.report.api.ThingCrashService
import com.calverex.smart.statapi.StatService

class EventLogReportAdapter : IEventLogReportAdapter {

    /**
     * Resolved on first use only. Kotlin's lazy also caches a null result, so a missing service
     * keeps every later call a no-op.
     */
    private val statService: StatService? by lazy {
        MicroContext.getServiceManager().findServiceByInterface(
            StatService::class.java.name
        )
    }

    private val crashService: ThingCrashService? by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface(ThingCrashService::class.java.name)
    }

    override fun reportError(
        miniAppId: String?,
        miniAppVersion: String?,
        frameworkVersion: String?,
        errorType: String?,
        message: String?,
        stackTrack: String?
    ) {

        // Only non-null ids and versions become entries, so an absent value leaves its key out
        // rather than storing null.
        val miniAppInfo = hashMapOf<String, Any>();
        miniAppId?.let { miniAppInfo.put("miniAppId", miniAppId) }
        miniAppVersion?.let { miniAppInfo.put("miniAppVersion", miniAppVersion) }
        frameworkVersion?.let { miniAppInfo.put("frameworkVersion", frameworkVersion) }

        val customInfo = hashMapOf<String, Any>();
        customInfo.put("errorType", errorType ?: "business")
        try {
            // Only the first element of the parsed array is kept. An empty array such as [] makes
            // index 0 throw, which falls into the catch below.
            val stackTrace = JSON.parseArray(stackTrack)
            miniAppInfo.put("miniAppStack", stackTrace[0])
        } catch (e: Exception) {
            // Stack is not a JSON array: report the raw message and stack instead
            miniAppInfo.put("miniAppStack", JSONObject().apply {
                put("message", message)
                put("stack", stackTrack)
            })
        }
        crashService?.reportMiniappCrash(
            GZLWrapper.instance.application,
            JSON.toJSONString(customInfo),
            emptyList(),
            miniAppInfo
        )
    }

    override fun beginEvent(eventId: String, obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) {
        statService?.reportEventWithMaps(eventId, obj, publicMap, privateMap)
    }

    override fun endEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) {
        statService?.endEvent(obj, publicMap, privateMap)
    }

    override fun event(eventId: String, params: Map<String, Any>) {
        statService?.reportEvent(eventId, params)
    }

    override fun recordEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) {
        statService?.trackEvent(obj,publicMap,privateMap)
    }

}
