package com.tuya.smart.statsdkapi.api;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public interface EventAnalysis {

    /**
     * isRealTime asks for the event to be reported right away rather than batched.
     */
    void event(String eventCode, String eventModel, boolean isRealTime, Map<String, Object> extraInfo);

    /**
     * @param eventId     eventId
     * @param data data
     */
    void eventStat(String eventId, Map<String, Object> data);

    /**
     * A variant of event with the same arguments.
     */
    void eventSync(String eventCode, String eventModel,  boolean isRealTime, Map<String, Object> extraInfo);


    /**
     * @param standEventCode standEventCode
     * @param eventModel eventModel
     * @param extraInfo Map
     */
    void eventWithInfos(Map<String, String> standEventCode, Map<String, Object> eventModel, Map<String, Object> extraInfo);

    /**
	 * Reports a crash event.
	 * @param logPath log path
	 * @param originEventCode eventcode
	 * @param eventModelJson event body,String
	 * @param extraInfoJson extra info
	 * @param isRealTime boolReal time report
     */
    void reportCrashEvent(String logPath, String originEventCode, String eventModelJson, Map<String, Object> extraInfoJson, boolean isRealTime);

}
