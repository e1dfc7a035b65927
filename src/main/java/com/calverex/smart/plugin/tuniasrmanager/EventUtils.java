/*
 * Reports speech-detection start, end and error events to the StatService found through
 * MicroContext, each tagged with an optional homeId. One shared instance is created through a
 * holder class, and the service is looked up once when that instance is built. When the lookup
 * yields null, every report method returns without doing anything. Each event id is a fixed
 * literal string passed to reportEvent as is.
 */
package com.calverex.smart.plugin.tuniasrmanager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class EventUtils {

    /**
     * The holder class is initialised only on the first getInstance call, and the JVM's
     * class-initialisation rules make that creation happen once even with concurrent callers.
     */
    private static class Instance {
        private static final EventUtils instance = new EventUtils();
    }

    public static EventUtils getInstance() {
        return Instance.instance;
    }

    /**
     * May be null if the service is not registered, which is why each report method checks it
     * first.
     */
    private final StatService statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());

    private EventUtils() {
    }

    /**
     * A null homeId is simply left out, so buildParams(null) yields an empty map while
     * buildParams("42") yields {homeId=42}.
     */
    private Map<String, Object> buildParams(String homeId) {
        Map<String, Object> params = new HashMap<>();
        if (homeId != null) {
            params.put("homeId", homeId);
        }
        return params;
    }

    /**
     * 检测失败
     */
    public void reportDetectError(String homeId, String code, String msg) {
        if (statService == null) {
            return;
        }
        // The error event carries code and msg on top of the homeId entry; both are put even when
        // null.
        Map<String, Object> params = buildParams(homeId);
        params.put("code", code);
        params.put("msg", msg);
        statService.reportEvent("53991295136afac542ca63b32fc16d38", params);
    }

    /**
     * 检测结束
     */
    public void reportDetectEnd(String homeId) {
        if (statService == null) {
            return;
        }
        statService.reportEvent("afe059afa7861a9ccaa37112a12600e8", buildParams(homeId));
    }

    /**
     * 检测开始
     */
    public void reportDetectStart(String homeId) {
        if (statService == null) {
            return;
        }
        statService.reportEvent("b22089eb536372eb4f8a5ecf900e132a", buildParams(homeId));
    }
}
