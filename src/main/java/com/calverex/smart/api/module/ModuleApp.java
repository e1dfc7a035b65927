package com.calverex.smart.api.module;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.logger.LogUtil;

/**
 * A module of the app as the router sees it: the router hands it the targets that the module owns
 * (route) and the app-wide events that it listens to (invokeEvent). A module overrides what it
 * handles; the rest is logged and dropped.
 */
public abstract class ModuleApp {

    public void route(Context context, String target, Bundle bundle, int requestCode) {
        LogUtil.warn("ModuleApp", getClass().getName() + " has no route for " + target);
    }

    public void invokeEvent(String eventName, Bundle bundle) {
    }
}
