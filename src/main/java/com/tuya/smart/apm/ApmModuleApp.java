/*
 * Module entry point for the APM package. Its route and event hooks are both empty, so routing and
 * events do nothing here.
 */
package com.tuya.smart.apm;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;

public class ApmModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String path, Bundle extras, int requestCode) {
    }

    @Override
    public void invokeEvent(String eventType, Bundle extras) {
    }
}
