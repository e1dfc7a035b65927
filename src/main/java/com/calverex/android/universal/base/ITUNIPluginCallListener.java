package com.calverex.android.universal.base;

import java.util.Map;

/**
 * Told of each plug-in API report (see {@link TUNIReportUtils}): its type and its values.
 */
public interface ITUNIPluginCallListener {
    void onPluginCall(String reportType, Map<String, Object> params);
}
