/*
 * Lazily created singleton that reports websocket connect and disconnect events to the statistics
 * service, tagging each with the home id when one is known. If no statistics service is
 * registered, the reports are silently skipped.
 */
package com.calverex.smart.plugin.tuniwebsocketmanager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class EventUtils {
    /**
     * The holder class is initialized only on the first getInstance call, and class initialization
     * runs once, so exactly one EventUtils is ever built.
     */
    private static class Instance {
        private static final EventUtils INSTANCE = new EventUtils();

    }

    private EventUtils() {
    }

    public static EventUtils getInstance() {
        return Instance.INSTANCE;
    }

    /**
     * Looked up once, when the singleton is built; if it is null then, every later report is
     * dropped.
     */
    private final StatService statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());

    /**
     * A null homeId yields an empty map rather than a map holding a null value.
     */
    private Map<String, Object> buildParams(Long homeId) {
        Map<String, Object> map = new HashMap<>();
        if (homeId != null) {
            map.put("homeId", homeId);
        }
        return map;
    }

    public void reportConnected(Long homeId) {
        if (statService == null) {
            return;
        }
        statService.reportEvent("2d9c60e0a26cb637835153dd0784bbf6", buildParams(homeId));
    }

    public void reportDisconnected(Long homeId) {
        if (statService == null) {
            return;
        }
        statService.reportEvent("2a6eb3d74f1a5f03ed5ce29baca068ed", buildParams(homeId));
    }
}
