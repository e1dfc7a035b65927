/*
 * Module entry whose route and event hooks both have empty bodies, so every path and event sent to
 * it is ignored.
 */
package com.calverex.smart.apm.thing;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;

public class ApmModuleApp extends ModuleApp {


    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {

    }

    @Override
    public void invokeEvent(String event, Bundle bundle) {

    }
}
