package com.calverex.smart.light.scene.api.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.Map;

public class ThingStatUtil {
    /**
     * Silently does nothing when no statistics service is registered.
     */
    public static void reportEvent(String eventCode) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.flushEvents(eventCode);
        }
    }

    /**
     * Sends the event with its parameters; no-op when the statistics service is absent.
     */
    public static void reportEventWithParams(String eventCode, Map<String, Object> params) {
        //上报 UT 逻辑
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.reportEvent(eventCode, params);
        }
    }
}
