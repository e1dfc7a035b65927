/*
 * Module event hook that starts geofencing when a user logs in and tears it down on logout. Only
 * events named global_user_event are acted on. Nothing runs when the private-cloud plug service is
 * present and reports near unlock as unsupported.
 */
package com.calverex.smart.nearunlock.enter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud;

public class NearUnlockUserLoginEvent extends ModuleApp {

    @Override
    public void invokeEvent(String eventId, Bundle bundle) {
        IPlugPrivateCloud iPlugPrivateCloud  = (IPlugPrivateCloud) MicroContext.
                a(AbsPlugPrivateCloudService.class.getName());
        // When the service cannot be found, the check is skipped and the event is still handled.
        if (iPlugPrivateCloud != null && !iPlugPrivateCloud.isNearUnlockSupported()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("invokeEvent() called with: eventName = [" + eventId + "], bundle = ["+ bundle + "]");
        if (TextUtils.equals(eventId, "global_user_event")) {
            // Bundle.getBoolean gives false for a missing login key, so an event without that key
            // is treated as a logout.
            if (!bundle.getBoolean("login")) {
                NearUnlockOperateManager.getInstance().destroyGeoFence();
            } else {
                NearUnlockOperateManager.getInstance().initGeoFence();
            }
        }
    }

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {

    }
}
