/*
 * Sends analytics events through a StatService looked up once, when the single shared instance is
 * built. Each report method pairs its own fixed key with a map from buildParams, and returns
 * without reporting if no service was found.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.helper;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class EventUtils {

    private final StatService statService;

    /**
     * Adds homeId only when it is not null and requestId only when it is not empty, so a call with
     * neither gives an empty map.
     */
    private Map<String, Object> buildParams(Long homeId, String requestId) {
        Map<String, Object> params = new HashMap<>();
        if (homeId != null) {
            params.put("homeId", homeId);
        }
        if (!TextUtils.isEmpty(requestId)) {
            params.put("requestId", requestId);
        }
        return params;
    }

    /**
     * Returning on a null service means reporting never throws when the statistics service could
     * not be found.
     */
    public void reportEventOne(Long homeId, String requestId) {
        if (statService == null) {
            return;
        }
        String key = "5961106749a9c2f00285069f9552d483";

        statService.reportEvent(key, buildParams(homeId, requestId));
    }

    public void reportEventTwo(Long homeId, String requestId) {
        if (statService == null) {
            return;
        }
        String key = "5d7c4c694fbfad82d61907aeb16e8f63";

        statService.reportEvent(key, buildParams(homeId, requestId));
    }

    public void reportEventThree(Long homeId, String requestId) {
        if (statService == null) {
            return;
        }
        String key = "63fa53b0d7374ab5e8ada6d6dd17d7b1";

        statService.reportEvent(key, buildParams(homeId, requestId));
    }

    /**
     * Holder class: the JVM builds the instance once, the first time getInstance touches Instance.
     */
    private static class Instance {
        private final static EventUtils instance = new EventUtils();
    }

    public static EventUtils getInstance() {
        return Instance.instance;
    }

    private EventUtils() {
        this.statService = (StatService) MicroContext.d().a(StatService.class.getName());
    }

}
