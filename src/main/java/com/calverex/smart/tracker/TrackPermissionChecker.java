/*
 * Gates tracking events on the report flag from AppInfoMonitor. While the flag is unknown, events
 * are queued. Once it is true, queued events are sent before the current one. Once it is known
 * either way, the queue is emptied.
 */
package com.calverex.smart.tracker;

import com.calverex.android.tracker.core.link.LinkPointHelper;
import com.calverex.smart.tracker.upload.TrackerUpload;

import java.util.HashMap;
import java.util.Map;

public class TrackPermissionChecker {
    /**
     * Maps each pending event map to its gap map. Keys compare by map equality, so two equal event
     * maps keep only the later gap, and replay order follows HashMap iteration rather than arrival
     * order.
     */
    private final Map<Map<String, Object>, Map<String, Object>> pendingTrackMaps = new HashMap<>(10);

    private TrackPermissionChecker() {

    }

    public static TrackPermissionChecker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Synchronized so that queueing, flushing and clearing from different threads do not
     * interleave.
     */
    public synchronized void trackEvent(Map<String, Object> trackMap, Map<String, Object> gap) {
        Boolean reportEnabled = AppInfoMonitor.getInstance().getReportEnabled();

        if (reportEnabled == null) {
            // config not known yet, keep the event until it is
            pendingTrackMaps.put(trackMap, gap);
        } else {
            if (reportEnabled) {
                if (!pendingTrackMaps.isEmpty()) {
                    for (Map.Entry<Map<String, Object>, Map<String, Object>> entry : pendingTrackMaps.entrySet()) {
                        LinkPointHelper.onPageEvent(entry.getKey(), entry.getValue());
                        TrackerUpload.upload(entry.getKey(), entry.getValue());
                    }
                }
                LinkPointHelper.onPageEvent(trackMap, gap);
                TrackerUpload.upload(trackMap, gap);
                new StringBuilder().append("----after link--trackMap----").append(trackMap);
            }
            // Also runs when the flag is false, so queued events are dropped when reporting is
            // disabled.
            if (!pendingTrackMaps.isEmpty()) {
                pendingTrackMaps.clear();
            }
        }
    }

    private static final class InstanceHolder {
        private static final TrackPermissionChecker instance = new TrackPermissionChecker();
    }
}
