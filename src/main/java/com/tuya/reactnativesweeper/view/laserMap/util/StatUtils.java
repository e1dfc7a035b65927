package com.tuya.reactnativesweeper.view.laserMap.util;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** The laser map's error reports, through the app's statistics service. */
public final class StatUtils {

    private StatUtils() {
    }

    /** Reports the event; dropped when no statistics service is registered. */
    public static void pushSweeperLog(String eventId, Map<String, Object> params) {
        StatService statService = MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.reportEvent(eventId, params);
        }
    }

    /** An error report's values: the device, the error's name and its code. */
    public static Map<String, Object> buildParams(String devId, String error, int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId == null ? "" : devId);
        params.put("error", error);
        params.put("code", code);
        return params;
    }
}
