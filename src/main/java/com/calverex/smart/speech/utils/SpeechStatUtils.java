/*
 * Sends speech statistics through the registered StatService, either as a bare event id or with a
 * parameter map; each method does nothing when no StatService is found.
 */
package com.calverex.smart.speech.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class SpeechStatUtils {
    public static void trackEvent(String eventID) {
        StatService mStatService = (StatService) MicroContext.d().a(StatService.class.getName());
        if (null != mStatService) {
            mStatService.p2(eventID);
        }
    }

    /**
     * Wraps status in a one-entry map under the key "status", so trackStatus(id, 3) reports status
     * 3 through trackEventWithParams.
     */
    public static void trackStatus(String eventID, Object status) {
        Map mapValues = new HashMap<>();
        mapValues.put("status", status);
        trackEventWithParams(eventID, mapValues);
    }

    public static void trackEventWithParams(String eventID, Map<String, String> mapValues) {
        StatService mStatService = (StatService) MicroContext.d().a(StatService.class.getName());
        if (null != mStatService) {
            mStatService.q2(eventID, mapValues);
        }
    }
}
