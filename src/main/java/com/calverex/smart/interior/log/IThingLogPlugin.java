/*
 * Declares a logging plugin contract. It covers online log records with a level, a key-value map
 * and a throwable, and temporary events reported through an ITemporaryCallBack. It also covers
 * begin, track and end event steps, each of which takes property maps plus extra info.
 */
package com.calverex.smart.interior.log;

import com.calverex.smart.sdk.api.ITemporaryCallBack;

import java.util.Map;

public interface IThingLogPlugin {

    void logOnline(int level, Map<String, Object> map, Throwable throwable);

    /**
     * temporaryEvent takes pageName before traceId, while pushTemporaryEvent takes traceId first,
     * so callers must match each order.
     */
    void temporaryEvent(String pageName, String traceId, Map<String, Object> map, int ttid, ITemporaryCallBack callBack);

    void pushTemporaryEvent(String traceId, String pageName, ITemporaryCallBack callBack);

    void beginEvent(String traceId, Object eventTime, Map<String, Object> priorityMap, Map<String, Object> extraInfo);

    void trackEvent(Object eventName, Map<String, Object> properties, Map<String, Object> extraInfo);

    void endEvent(Object eventTime, Map<String, Object> eventValueOK, Map<String, Object> extraInfo);


    void event(String eventId, Map<String, Object> map);


    void eventOnDebugTool(String eventId, Map<String, String> map);
}
