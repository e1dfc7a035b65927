package com.calverex.smart.advertisement.api.view;

import android.app.Activity;

import com.calverex.smart.advertisement.api.OnADSplashViewActionListener;

/**
 * The launch advertisement that the splash screen shows over itself.
 */
public interface IAdSplashView {

    /**
     * Shows the advertisement in the activity and reports to the listener.
     */
    void a(Activity activity, OnADSplashViewActionListener listener);
}
