package com.tuya.sdk.device.stat;

import com.calverex.smart.android.common.utils.L;

import java.util.Map;
import java.util.UUID;

/**
 * The device SDK's request statistics: an id for each request, and the events of a request
 * (start, end, data point update) written to the debug log.
 */
public final class StatUtils {

    private static final String TAG = "DeviceStat";

    private StatUtils() {
    }

    /** A new id for one request, unique across requests. */
    public static String createRequestId() {
        return UUID.randomUUID().toString();
    }

    /** Writes the event with its values to the debug log. */
    public static void eventOnDebugTool(String eventId, Map<String, String> values) {
        L.d(TAG, eventId + " " + values);
    }
}
