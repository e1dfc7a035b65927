/*
 * Lets a click listener run at most once per interval; taps that come sooner go to the optional
 * IAgain callback instead.
 */
package com.tuya.smart.login.base.utils;

import android.view.View;

import com.calverex.android.tracker.core.ViewTrackerAgent;

/**
 * 统一控制防连点
 */
public class ClickProxy implements View.OnClickListener {
    private long lastClickTime = 0;
    private long intervalMillis = 1000;
    private View.OnClickListener listener;
    private IAgain againListener;

    public ClickProxy(View.OnClickListener listener, long intervalMillis, IAgain againListener) {
        this.listener = listener;
        this.againListener = againListener;
        this.intervalMillis = intervalMillis;
    }

    public interface IAgain {
        void onAgain();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        long current = System.currentTimeMillis() - lastClickTime;
        // E.g. with 1000 ms, a tap accepted at t blocks one at t+400, and the next at t+1000 runs.
        if (current >= intervalMillis) {
            listener.onClick(v);
            // Only accepted taps reset the timer, so rejected taps don't extend the wait.
            lastClickTime = System.currentTimeMillis();
        } else {
            if (againListener != null) {
                againListener.onAgain();
            }
        }
    }
}
