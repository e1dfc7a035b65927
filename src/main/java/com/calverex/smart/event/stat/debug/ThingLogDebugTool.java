package com.calverex.smart.event.stat.debug;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdk.bean.BigData;

import java.util.List;

/**
 * The statistics SDK's debug log: with the SDK's debug switch on, each event kept in the log (its
 * row, or -1 when it wasn't kept) and each upload are written to the app's log. Written from its
 * callers.
 */
public final class ThingLogDebugTool {

    private static final String TAG = "ThingLogDebugTool";

    private ThingLogDebugTool() {
    }

    public static void logEvent(long rowId, BigData data) {
        if (AnalysisManager.isDebug()) {
            L.d(TAG, "event " + rowId + " " + JSON.toJSONString(data));
        }
    }

    public static void onEventInserted(long rowId, BigData data) {
        logEvent(rowId, data);
    }

    public static void onEventsUploaded(BusinessResponse response, List<BigData> events) {
        if (AnalysisManager.isDebug()) {
            L.d(TAG, "uploaded " + events.size() + " events");
        }
    }
}
