package com.calverex.smart.family.widget;

import android.os.SystemClock;
import android.view.View;

import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;

/**
 * Hands an item tap on to the wrapped listener, dropping taps that come within half a second of
 * the last one handed on.
 */
public class SwipeItemDebouncedClickListener implements SwipeItemClickListener {

    private static final long INTERVAL_MS = 500;

    private final SwipeItemClickListener listener;
    private long lastClickTime;

    public SwipeItemDebouncedClickListener(SwipeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        listener.onItemClick(itemView, position);
    }
}
