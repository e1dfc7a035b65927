package com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls a chosen row to its middle (the storage event lists keep the playing event
 * in the middle).
 */
public class CenterLayoutManager extends LinearLayoutManager {

    /** Rows further than this from the start of a scroll are jumped over rather than scrolled by. */
    private static final int SMOOTH_ROWS = 10;

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Scrolls {@code to} to the middle of the list, starting from the row {@code from} (jumping
     * near it first when it is far), and gives the row that is now in the middle.
     */
    public int smoothScrollToCenter(RecyclerView recyclerView, RecyclerView.State state, int from, int to) {
        if (to < 0 || to >= getItemCount()) {
            return from;
        }
        if (Math.abs(to - from) > SMOOTH_ROWS) {
            scrollToPosition(to > from ? to - SMOOTH_ROWS : to + SMOOTH_ROWS);
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 100f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(to);
        startSmoothScroll(scroller);
        return to;
    }
}
