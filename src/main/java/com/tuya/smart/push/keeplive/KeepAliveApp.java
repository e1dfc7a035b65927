/*
 * Routes the "KeepAliveAppAction" target with action "gotoPermission" to
 * KeepAlivePermissionDescActivity and forwards the bundle's "deviceId"; any other target or action
 * is ignored.
 */
package com.tuya.smart.push.keeplive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.AnimRes;

public class KeepAliveApp extends ModuleApp {
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if ("KeepAliveAppAction".equals(target)
                && "gotoPermission".equals(bundle.getString("action"))) {
            Intent intent = new Intent(context, KeepAlivePermissionDescActivity.class);
            intent.putExtra("deviceId", bundle.getString("deviceId"));
            context.startActivity(intent);
            // The slide animation is only applied when the context is an Activity, because only an
            // Activity can override its transition.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(AnimRes.push_bottom_in,
                        AnimRes.push_top_out);
            }
        }
    }
}
