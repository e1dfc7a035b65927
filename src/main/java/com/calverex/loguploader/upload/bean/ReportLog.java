/*
 * Event envelope used for reporting: a fixed event tag and name, a timestamp, and a free-form
 * attribute map.
 */
package com.calverex.loguploader.upload.bean;

import androidx.annotation.Keep;

import com.calverex.smart.android.network.util.TimeStampManager;

import java.util.HashMap;
import java.util.Map;

@Keep
public final class ReportLog {

    private static final String EVENT_ID = "497b67dac0ca0b7b4190fc75e5798981";

    private static final String EVENT_NAME = "Event";

    public String eventTag = EVENT_ID;

    /**
     * Taken once, when the object is constructed, and stored as a decimal string.
     */
    public String timestamp = String.valueOf(TimeStampManager.instance().getCurrentTimeStamp());

    public String event = EVENT_NAME;

    public Map<String, Object> attributes = new HashMap<>();
}
