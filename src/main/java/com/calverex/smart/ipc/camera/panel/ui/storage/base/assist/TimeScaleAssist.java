/*
 * Builds the horizontal time scale list inside the page's root view and forwards the page's state
 * to its adapter. A tap goes straight to the listener given here; the mark only moves when the
 * page calls setUnitMode. When the layout has no time_scale_list view, the list and adapter stay
 * null and every method returns without effect, so callers need no check of their own.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.assist;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.TimeScaleAdapter;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.TimeScaleSpacingItemDecoration;

/**
 * The storage page's time scale chooser beside its time bar: a row of the scales
 * (TimeScaleAdapter); a tap hands the chosen scale to the page, which sets it on the time bar and
 * here ({@link #setUnitMode}).
 */
public class TimeScaleAssist {

    private final String devId;
    private final String logTag;
    private final RecyclerView scaleList;
    private TimeScaleAdapter adapter;

    public TimeScaleAssist(Activity activity, View rootView, String devId, String logTag,
            TimeScaleAdapter.OnItemClickListener listener) {
        this.devId = devId;
        this.logTag = logTag;
        // May be null for layouts that leave the scale list out.
        this.scaleList = rootView.findViewById(R.id.time_scale_list);
        if (scaleList != null) {
            adapter = new TimeScaleAdapter(listener);
            // Lays the scales out in a single horizontal row, with 8dp spacing added between
            // items.
            scaleList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            scaleList.addItemDecoration(new TimeScaleSpacingItemDecoration(DensityUtil.dip2px(8), true));
            scaleList.setAdapter(adapter);
        }
    }

    /**
     * Logs every change with the device id, then moves the mark; the adapter redraws all its rows.
     */
    public void setUnitMode(ThingTimelineUnitMode mode) {
        L.info(logTag, "time scale of " + devId + ": " + mode);
        if (adapter != null) {
            adapter.setSelected(mode);
        }
    }

    /**
     * Greys out all scales and ignores taps while false.
     */
    public void setEnabled(boolean enabled) {
        if (adapter != null) {
            adapter.setEnabled(enabled);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the list's space is freed for the views beside it.
     */
    public void setDisplay(boolean display) {
        if (scaleList != null) {
            scaleList.setVisibility(display ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Detaches the adapter so the list stops holding it and its listener; calling this more than
     * once does no harm.
     */
    public void release() {
        if (scaleList != null) {
            scaleList.setAdapter(null);
        }
    }
}
