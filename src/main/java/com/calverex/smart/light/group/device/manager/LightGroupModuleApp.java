/*
 * Routing entry marked with @ThingRouter. Every routed url, bundle and flag set is passed
 * unchanged to LightGroupListActivity.launch, whatever the url is.
 */
package com.calverex.smart.light.group.device.manager;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.light.group.device.manager.activity.LightGroupListActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter
public class LightGroupModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String url, Bundle bundle, int flags) {
        LightGroupListActivity.launch(context, url, bundle, flags);
    }
}
