/*
 * Each public method builds a small map of extras for its kind of event and passes it to track.
 * track stamps the type, the time and the current page, adds a view name when there is a view, and
 * hands the map to TrackerUpload on the tracker executor. The map is built on the caller's thread,
 * so the page recorded is the one current when the event fired, not when the upload runs.
 */
package com.calverex.android.tracker.core;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.tracker.upload.TrackerUpload;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the view events that ViewTrackerAgent reports (taps, long taps, dialog buttons, list
 * rows, images shown) with the current page, and hands each on to the tracker's upload on the
 * tracker thread.
 */
public class ViewEventTracker {

    /**
     * Created eagerly and shared; the class holds no state, so every caller uses this one
     * instance.
     */
    private static final ViewEventTracker INSTANCE = new ViewEventTracker();

    private ViewEventTracker() {
    }

    public static ViewEventTracker getInstance() {
        return INSTANCE;
    }

    public void trackClick(View v) {
        track("view.click", v, null);
    }

    public void trackLongClick(View v) {
        track("view.longclick", v, null);
    }

    public void trackDialogClick(DialogInterface dialog, int which) {
        Map<String, Object> extra = new HashMap<>();
        // Only the dialog's class name is recorded. A null dialog still puts the key, with a null
        // value.
        extra.put("dialog", dialog == null ? null : dialog.getClass().getName());
        extra.put("which", which);
        track("dialog.click", null, extra);
    }

    public void trackItemClick(View v, int position) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("position", position);
        track("item.click", v, extra);
    }

    public void trackChildClick(View v, int groupPosition, int childPosition) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("groupPosition", groupPosition);
        extra.put("childPosition", childPosition);
        // Row taps and child taps share the type item.click; they differ only in which position
        // keys are present.
        track("item.click", v, extra);
    }

    public void trackImage(String path, ImageView imageView) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("image", path);
        track("image.show", imageView, extra);
    }

    private void track(String eventType, View v, Map<String, Object> extra) {
        Map<String, Object> event = new HashMap<>();
        event.put("eventType", eventType);
        event.put("eventTime", System.currentTimeMillis());
        event.put("currentPage", PageStackHelper.getCurrentPage());
        if (v != null) {
            event.put("view", viewName(v));
        }
        if (extra != null) {
            // putAll runs last, so an extra key named eventType, eventTime, currentPage or view
            // would replace the base value.
            event.putAll(extra);
        }
        // The upload runs off the caller's thread. The event map is not touched again after this
        // point, so the task is its only user.
        TrackExecutors.getTrackerExecutor().execute(() -> TrackerUpload.upload(event, new HashMap<>()));
    }

    private static String viewName(View v) {
        // A view with an id reports the id's entry name, so R.id.submit gives submit. A view
        // without an id, or whose id has no entry, falls back to the class's simple name, for
        // example Button.
        if (v.getId() != View.NO_ID) {
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException ignored) {
                // an id made in code has no entry name
            }
        }
        return v.getClass().getSimpleName();
    }
}
