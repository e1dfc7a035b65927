/*
 * Sends statistics events through a StatService looked up fresh on each call. When no service is
 * registered, every method does nothing.
 */
package com.calverex.smart.family.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public final class StatUtil {

    private StatUtil() {
    }

    /**
     * Both ids go into the attribute map as boxed Long values, so a null id is sent as a null
     * entry.
     */
    public static void reportEventWithIds(String eventId, Long homeId, Long memberId) {
        StatService statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());
        if (statService != null) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("homeId", homeId);
            hashMap.put("memberId", memberId);
            statService.reportEvent(eventId, hashMap);
        }
    }

    /**
     * Reports the event under eventKey with no attributes.
     */
    public static void reportEvent(String eventKey) {
        StatService statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());
        if (statService != null) {
            statService.reportEvent(eventKey, new HashMap<String, Object>());
        }
    }

    /**
     * Unlike the other methods, this passes string parameters to reportEventWithInfos and not to
     * reportEvent.
     */
    public static void reportEventWithParams(String eventKey, Map<String, String> params) {
        StatService statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());
        if (statService != null) {
            statService.reportEventWithInfos(eventKey, params);
        }
    }
}
