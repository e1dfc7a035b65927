/*
 * Module entry point whose route and event hooks both do nothing, so any route or event sent here
 * is ignored.
 */
package com.tuya.smart.apm.tuya;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;

public class ApmModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String path, Bundle bundle, int flag) {

    }

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {

    }
}
