/*
 * Routes camera statistics, trace IDs and log messages to one shared ICameraStatEvent service
 * through static methods. The service sits in a static field, either injected with setStatEvent or
 * fetched lazily from the ThingIPCSdk camera instance on first use. Every forwarding method goes
 * through getService and does nothing when it yields null, and the two trace ID getters fall back
 * to a fixed string, so callers need no null checks and may call before the SDK is ready.
 */
package com.calverex.smart.camera.chaos.middleware;

import androidx.annotation.Keep;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraStatEvent;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;

import java.util.Map;

/**
 * 数据埋点
 */
@Keep
public final class StateServiceUtil {
    /**
     * Cached service; being public, a direct write here has the same effect as setStatEvent, and
     * it stays null until set or until getService finds one.
     */
    public static ICameraStatEvent event;

    /**
     * Injects a service ahead of the SDK lookup; passing null clears the cache, so the next
     * getService asks the SDK again.
     */
    public static void setStatEvent(ICameraStatEvent event) {
        StateServiceUtil.event = event;
    }

    /**
     * Returns the cached service, or on an empty cache asks the SDK. A null camera instance or a
     * null stat event leaves the cache empty, so each later call repeats the lookup. Once a
     * non-null service is cached, the SDK is not asked again unless the cache is cleared.
     */
    public static ICameraStatEvent getService() {
        if (event == null) {
            IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
            if (cameraInstance != null) {
                event = cameraInstance.getBuilderInstance().getStatEvent();
            }
        }
        return event;
    }

    /**
     * The service is read once into a local before use; when it is null the message is dropped
     * with no error, which is what happens to any log sent before the SDK is set up.
     */
    public static void sendLog(String log) {
        final ICameraStatEvent service = getService();
        if (service != null) {
            service.sendLog(log);

        }
    }

    /**
     * startTime is an Object passed through unchanged, so its expected type is the service's to
     * define.
     */
    public static void sendFullLinkStartLog(String eventId, Object startTime) {
        final ICameraStatEvent service = getService();
        if (service != null) {
            service.sendFullLinkStartLog(eventId, startTime);
        }
    }

    public static void sendFullLinkLog(String startId, String endId,
                                    Object startTime, String type, String devId, long videoCost) {
        final ICameraStatEvent service = getService();
        if (service != null) {
            service.sendFullLinkLog(startId, endId, startTime, type, devId, videoCost);
        }
    }

    public static void sendCameraLog(String eventId, Map<String, Object> eventValues) {
        final ICameraStatEvent service = getService();
        if (service != null) {
            service.sendCameraLog(eventId, eventValues);
        }
    }

    public static void sendIPCExtraDataLog(Map<String, Object> data) {
        final ICameraStatEvent service = getService();
        if (service != null) {
            service.sendIPCExtraDataLog(data);
        }
    }


    public static void sendIPCSDKVisionLog(String group) {
        final ICameraStatEvent service = getService();
        if (service != null) {
            service.sendIPCSDKVisionLog(group);
        }
    }

    /**
     * Without a service the ID is the fixed string "sdk", so two calls made before the service
     * exists return the same ID, e.g. "sdk" and "sdk", not distinct traces.
     */
    public static String getConnectTraceId(String type) {
        final ICameraStatEvent service = getService();
        if (service != null) {
            return service.getConnectTraceId(type);
        }
        return "sdk";
    }

    /**
     * Same fallback as getConnectTraceId: "sdk" when no service is available.
     */
    public static String getClientTraceId(String type) {
        final ICameraStatEvent service = getService();
        if (service != null) {
            return service.getClientTraceId(type);
        }
        return "sdk";
    }

    public static void sendConnectFullLinkLog(String type, String groupName, Object traceId, String businessFrom, String customId) {
        ICameraStatEvent service = getService();
        if (service != null) {
            service.sendConnectFullLinkLog(type, groupName, traceId, businessFrom, customId);
        }
    }

    public static void sendAPMLog(String key, String value) {
        final ICameraStatEvent service = getService();
        if (service != null) {
            service.sendAPMLog(key, value);
        }
    }

    /**
     * Calls getService twice instead of holding a local; both calls return the same cached
     * instance unless the cache is changed in between, and the raw Map is passed through untyped.
     */
    public static void sendAPMLog(String key, Map apmMap) {
        if (getService() != null)
            getService().sendAPMLog(key, apmMap);
    }

    public static void uploadCameraLog(int loglevel, String msg) {
        final ICameraStatEvent service = getService();
        if (service != null) {
            service.uploadCameraLog(loglevel, msg);
        }
    }

    public static void sendNativeLog(String key) {
        final ICameraStatEvent service = getService();
        if (service != null) {
            service.sendNativeLog(key);
        }
    }
}
