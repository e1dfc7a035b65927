/*
 * Looks up StatService by class name and flushes its events for the given key; if no service is
 * registered, it does nothing.
 */
package com.calverex.smart.dashboard.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

public final class StatUtil {

    private StatUtil() {
    }

    public static void reportStat(String key) {
        StatService statService = (StatService) MicroContext.getServiceManager()
                .getService(StatService.class.getName());
        if (null != statService) {
            statService.flushEvents(key);
        }
    }
}
