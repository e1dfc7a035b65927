/*
 * Module entry built on ModuleApp whose route and invokeEvent overrides have empty bodies, so
 * routes and events sent to it have no effect.
 */
package com.tuya.smart.tracker;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;

public class TrackerModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String route, Bundle dataBundle, int requestCode) {

    }

    @Override
    public void invokeEvent(String code, Bundle uiBundle) {

    }
}
