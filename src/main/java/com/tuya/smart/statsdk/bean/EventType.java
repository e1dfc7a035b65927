package com.tuya.smart.statsdk.bean;

import android.support.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;

@Keep
public class EventType {

    // Page viewing statistics
    private static final int TYPE_PV = 2;
    // Event statistics
    private static final int TYPE_EVENT = 3;
    // error log statistics
    private static final int TYPE_LOG_ERROR = 4;
    // Crash log statistics
    private static final int TYPE_LOG_CRASH = 5;
    // AutoTrack statistics
    private static final int TYPE_AUTO_TRACK = 6;

    /**
     * These names are matched exactly and case-sensitively by parseInt, e.g. "PageView" gives 2
     * but "pageview" gives 0.
     */
    public static final String TYPE_PV_NOTE = "PageView";
    public static final String TYPE_EVENT_NOTE = "Event";
    public static final String TYPE_LOG_ERROR_NOTE = "Error";
    public static final String TYPE_LOG_CRASH_NOTE = "Crash";
    public static final String TYPE_AUTO_TRACK_NOTE = "AutoTrack";

    /**
     * Convert data type string to number
     * @param eType type name, one of the *_NOTE values
     * @return the matching type number, or 0 if the name is unknown
     */
    public static int parseInt(String eType){
        // 0 is not one of the TYPE_* codes, so callers can test for it to detect an unrecognised
        // name.
        int type = 0;
        AppMethodBeat.i(68490);
        // A switch on a null String throws NullPointerException, so eType must not be null; any
        // other unmatched name leaves type at 0.
        switch (eType){
            case TYPE_PV_NOTE:
                type = TYPE_PV;
                break;
            case TYPE_EVENT_NOTE:
                type = TYPE_EVENT;
                break;
            case TYPE_LOG_ERROR_NOTE:
                type = TYPE_LOG_ERROR;
                break;
            case TYPE_LOG_CRASH_NOTE:
                type = TYPE_LOG_CRASH;
                break;
            case TYPE_AUTO_TRACK_NOTE:
                type = TYPE_AUTO_TRACK;
                break;
        }
        AppMethodBeat.o(68490);
        return type;
    }


}
