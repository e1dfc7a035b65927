/*
 * Builds parameter maps for event tracking and hands them, with an event id, to
 * AnalysisUtil.trackEvent.
 */
package unnamed;

import com.calverex.smart.scene.business.util.AnalysisUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The sweeper transfer module's event reports (subscribe, unsubscribe, connect), handed to the app's
 * statistics service.
 */
public final class ReportHelper {
    private ReportHelper() {
    }

    public static void report(String eventId, Map<String, Object> params) {
        AnalysisUtil.trackEvent(eventId, params);
    }

    /**
     * E.g. ("d1", "subscribe", 1) yields {devId=d1, subscribe=1}; a key of "devId" would overwrite
     * the id.
     */
    public static Map<String, Object> buildSuccess(String devId, String key, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", devId);
        map.put(key, status);
        return map;
    }

    /**
     * Adds "code" to that same map; connect errors are built the same way.
     */
    public static Map<String, Object> buildSubscribeError(String devId, String key, int status, String code) {
        Map<String, Object> map = buildSuccess(devId, key, status);
        map.put("code", code);
        return map;
    }

    public static Map<String, Object> buildConnectError(String devId, String key, int status, String code) {
        return buildSubscribeError(devId, key, status, code);
    }
}
