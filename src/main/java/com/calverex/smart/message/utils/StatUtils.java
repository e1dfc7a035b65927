package com.calverex.smart.message.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.Map;

/**
 * The message centre's event tracking, through the app's stat service; with no stat service the
 * event is dropped.
 */
public final class StatUtils {

    private StatUtils() {
    }

    /** An event with no values. */
    public static void track(String event) {
        trackEvent(event, null);
    }

    public static void trackEvent(String event, Map<String, String> params) {
        StatService statService = (StatService) MicroContext.d().a(StatService.class.getName());
        if (statService != null) {
            statService.q2(event, params);
        }
    }

    /** An event with its values (the message reminder's pay widget). */
    public static void onEvent(String event, Map<String, String> params) {
        trackEvent(event, params);
    }
}
