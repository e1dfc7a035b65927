package com.calverex.smart.device.list.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.api.ScrollSpeedListener;

/**
 * Turns RecyclerView scroll events into slow and fast scroll callbacks on one listener.
 */
public class OptimizeLoadingScrollListenerWrapper extends RecyclerView.OnScrollListener {

    private ScrollSpeedListener speedListener;

    /**
     * Set by any nonzero movement and cleared on idle, so the idle callback fires once per scroll.
     */
    private boolean hasScrolled = false;

    public OptimizeLoadingScrollListenerWrapper(ScrollSpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    /*
     * Reports a slow scroll once the list comes to rest after having scrolled.
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        new StringBuilder().append("onScrollStateChanged").append(newState);
        // Idle without prior movement sends nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && hasScrolled) {
            hasScrolled = false;
            speedListener.onSlowScroll();
            return;
        }
    }

    /*
     * @param dx: x轴的滚动距离
     * @param dy: y轴的滚动距离
     * <p>
     * Reports slow or fast scrolling depending on the vertical distance.
     */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        new StringBuilder().append("dx: ").append(dx).append(", dy:").append(dy);
        if (dx != 0 || dy != 0) {
            hasScrolled = true;
        }

        // Per-event vertical delta, not speed: dy of 149 or -149 counts as slow, 150 or -150 as
        // fast. Horizontal movement is ignored here.
        if (Math.abs(dy) < 150) {
            speedListener.onSlowScroll();
        } else {
            speedListener.onFastScroll();
        }
    }
}
