/*
 * Sends analytics events: each record method puts one value into a map under a fixed key and
 * passes it, with the event code, to report.
 */
package com.calverex.smart.google_flip.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class GoogleStatUtils {

    public static void recordAction(String code, String action) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("actions", action);
        report(code, eventMap);
    }

    public static void recordDuration(String code, long duration) {
        HashMap eventMap = new HashMap<>();
        eventMap.put("consumption_time", duration);
        report(code, eventMap);
    }

    public static void report(String code, Map<String, String> eventMap) {
        StatService statService =
                (StatService) MicroContext.d().a(StatService.class.getName());
        // When no StatService is available, the event is dropped without error.
        if (statService != null) {
            statService.q2(code, eventMap);
        }
    }
}
