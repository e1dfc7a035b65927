/*
 * Base for managers: it keeps the ReactApplicationContext passed in and exposes that context and
 * its current activity to subclasses. The activity is read from the context on every call, so it
 * can be null when no activity is in front.
 */
package com.tuya.smart.ipc.camera.rnpanel.base;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

public class BaseTYRCTManager {

    private final ReactApplicationContext mReactApplicationContext;

    public BaseTYRCTManager(ReactApplicationContext reactApplicationContext) {
        this.mReactApplicationContext = reactApplicationContext;
    }

    public final Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }

    public final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

}
