/*
 * Maps the two event type labels to numeric codes: PageView gives 2, Event gives 3, and any other
 * label gives 0.
 */
package com.tuya.smart.apm.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class EventType {

    public static final String TYPE_PV_NOTE = "PageView";
    public static final String TYPE_EVENT_NOTE = "Event";
    private static final int TYPE_PV = 2;
    private static final int TYPE_EVENT = 3;

    /**
     * A null type throws NullPointerException from the string switch.
     */
    public static int parseInt(String type) {
        switch (type) {
            case TYPE_PV_NOTE:
                return TYPE_PV;
            case TYPE_EVENT_NOTE:
                return TYPE_EVENT;
            default:
                return 0;
        }
    }
}
