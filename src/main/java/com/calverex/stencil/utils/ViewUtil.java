/*
 * Wraps a click listener so that a tap coming less than MIN_CLICK_INTERVAL_MS after the last
 * accepted tap is dropped. All three alias setters route to setOnClickListener, which ignores a
 * null view and clears the listener when given null.
 */
package com.calverex.stencil.utils;

import android.os.SystemClock;
import android.view.View;

/** Click listeners that drop a second tap coming within half a second of the one before. */
public final class ViewUtil {

    private static final long MIN_CLICK_INTERVAL_MS = 500;

    private ViewUtil() {
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Each wrapped view keeps its own timestamp. It starts at 0, so the first tap passes.
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Taps at 1000 and 1300 ms differ by 300, which is under 500, so the second tap is
                // dropped and lastClick stays 1000. A tap at 1600 then passes.
                if (now - lastClick < MIN_CLICK_INTERVAL_MS) {
                    return;
                }
                lastClick = now;
                listener.onClick(v);
            }
        });
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setThrottleClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void preventRepeatedClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }
}
