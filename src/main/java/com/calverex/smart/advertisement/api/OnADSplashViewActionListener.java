package com.calverex.smart.advertisement.api;

/**
 * What the launch advertisement tells the splash screen.
 */
public interface OnADSplashViewActionListener {

    /**
     * The advertisement is gone (shown to its end, skipped, or not shown at all).
     */
    void onSplashFinished(boolean isDismiss);

    /**
     * The advertisement was clicked; url is where it leads.
     */
    void onAdClicked(String url);
}
