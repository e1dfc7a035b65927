package com.calverex.smart.light.scene.api.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class ThingStatUtil {

    /** Whether events are sent; on until a screen turns the tracker off. */
    private static volatile boolean enabled = true;

    /** Turns the sending of events on or off for all callers. */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /**
     * Silently does nothing when no statistics service is registered.
     */
    public static void event(String eventCode) {
        reportEvent(eventCode);
    }

    public static void reportEvent(String eventCode) {
        if (!enabled) {
            return;
        }
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.reportEvent(eventCode, new HashMap<String, Object>());
        }
    }

    /**
     * Sends the event with its parameters; no-op when the statistics service is absent.
     */
    public static void reportEventWithParams(String eventCode, Map<String, Object> params) {
        //上报 UT 逻辑
        if (!enabled) {
            return;
        }
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.reportEvent(eventCode, params);
        }
    }
}
