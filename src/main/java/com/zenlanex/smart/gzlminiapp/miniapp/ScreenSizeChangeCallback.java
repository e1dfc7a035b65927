/*
 * Watches configuration changes and calls the subclass hook only when the screen layout bits
 * differ from the last value seen. Other configuration fields and low-memory signals are ignored.
 */
package com.zenlanex.smart.gzlminiapp.miniapp;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

abstract class ScreenSizeChangeCallback implements ComponentCallbacks {

    private Configuration lastConfiguration;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The first change only seeds the stored layout, so it never triggers the hook.
        if (lastConfiguration == null) {
            lastConfiguration = new Configuration();
            lastConfiguration.screenLayout = newConfig.screenLayout;
        }

        if (lastConfiguration.screenLayout != newConfig.screenLayout) {
            // screen layout changed
            GZLLog.info("ScreenSizeChangeCallback", "onScreenChanged");
            onScreenLayoutChanged();
        }
        lastConfiguration.screenLayout = newConfig.screenLayout;
    }

    abstract void onScreenLayoutChanged();

    @Override
    public void onLowMemory() {

    }
}
