/*
 * Holds the React application context given at construction and exposes it, and its current
 * activity, to subclasses through final getters.
 */
package com.calverex.smart.ipc.camera.rnpanel.base;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class BaseTRCTManager {

    private final ReactApplicationContext mReactApplicationContext;

    public BaseTRCTManager(@Nonnull final ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    /**
     * May return null when no activity is attached to the React context.
     */
    @Nullable
    protected final Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }
}
