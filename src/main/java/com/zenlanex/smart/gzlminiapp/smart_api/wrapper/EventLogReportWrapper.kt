/*
 * Default methods forward event tracking and error reports to the event log report adapter in
 * MiniAppConfig.config without changing the arguments, and none of them catches exceptions. Only
 * event and reportError write a WrapperLog line first; beginEvent, endEvent and recordEvent go
 * straight to the adapter.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter

 interface EventLogReportWrapper : IEventLogReportAdapter {

     /**
      * beginEvent carries an eventId and endEvent does not, so any pairing of the two through obj
      * is left to the adapter.
      */
     override fun beginEvent(
        eventId: String,
        obj: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    ) {
        MiniAppConfig.config.eventLogReportAdapter.beginEvent(eventId, obj, publicMap, privateMap)

    }

     override fun endEvent(
         obj: Any,
         publicMap: Map<String, Any>,
         privateMap: Map<String, Any>
     ) {
        MiniAppConfig.config.eventLogReportAdapter.endEvent(obj, publicMap, privateMap)
    }


    override fun event(eventId: String, params: Map<String, Any>) {
        WrapperLog.log("event,eventId=$eventId,params=$params")
        MiniAppConfig.config.eventLogReportAdapter.event(eventId, params)
    }


    override fun reportError(
        miniAppId: String?,
        miniAppVersion: String?,
        frameworkVersion: String?,
        errType: String?,
        msg: String?,
        stackTrace: String?
    ) {
        // The whole message and stack trace string go into a single log line, under the label
        // reportJSError.
        WrapperLog.log("reportJSError,miniAppId=$miniAppId,miniAppVersion=$miniAppVersion,frameworkVersion=$frameworkVersion,errorTyp=$errType,message=$msg,stackTack=$stackTrace")
        MiniAppConfig.config.eventLogReportAdapter.reportError(
            miniAppId,
            miniAppVersion,
            frameworkVersion,
            errType,
            msg,
            stackTrace
        )
    }

    override fun recordEvent(
        obj: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    ) {
        MiniAppConfig.config.eventLogReportAdapter.recordEvent(obj, publicMap, privateMap)
    }

}
