package com.cyrifen.trackcontrol;

import com.calverex.smart.event.stat.api.IEventFilter;

/**
 * The track control's filter on the statistics SDK: an event on the block list (ConfigHelper's
 * defaults and the remote list) is never recorded, and others only while the user allows data
 * analysis (the flag that TrackSwitchUtil keeps from the privacy settings).
 */
public class TrackControlFilter implements IEventFilter {

    @Override
    public boolean isEventAllowed(String eventId) {
        return !ConfigHelper.INSTANCE.isBlockedEvent(eventId) && TrackSwitchUtil.isAllowAnalysis();
    }
}
