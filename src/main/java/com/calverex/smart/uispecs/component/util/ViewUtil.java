package com.calverex.smart.uispecs.component.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that let one click through and drop the ones that follow it within the
 * interval (a double tap opens one screen, not two); and showing and hiding views.
 */
public final class ViewUtil {

    /** The default interval, in milliseconds, in which a second click is dropped. */
    public static final long DEFAULT_INTERVAL = 500;

    private ViewUtil() {
    }

    /** Sets a listener that drops clicks within {@code interval} ms of the last one let through. */
    public static void h(View view, final long interval, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -interval;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last >= interval) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }

    public static void i(View view, View.OnClickListener listener) {
        h(view, DEFAULT_INTERVAL, listener);
    }

    public static void b(View view, View.OnClickListener listener) {
        h(view, DEFAULT_INTERVAL, listener);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        h(view, DEFAULT_INTERVAL, listener);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        h(view, DEFAULT_INTERVAL, listener);
    }

    public static void setOnSafeClickListener(View view, View.OnClickListener listener) {
        h(view, DEFAULT_INTERVAL, listener);
    }

    public static void setThrottledClickListener(View view, long interval, View.OnClickListener listener) {
        h(view, interval, listener);
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void show(View view) {
        showView(view);
    }

    public static void hide(View view) {
        hideView(view);
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
