/*
 * Maps route paths to the message module's activities and opens the matching one with the caller's
 * extras. The static routes table is filled once when the class loads; route looks up the path and
 * does nothing for a path it does not know.
 */
package com.tuya.smart.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.message.base.activity.message.MessageContainerActivity;
import com.tuya.smart.message.base.activity.message.MessageDetailsActivity;
import com.tuya.smart.message.base.activity.nodisturb.NodisturbSwitchActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;

public class MessageApp extends ModuleApp {

    public static Map<String, Class> routes = new HashMap<>();

    static {

        routes.put("messageCenter", MessageContainerActivity.class);

        routes.put("message_details", MessageDetailsActivity.class);
        routes.put("push_setting", NodisturbSwitchActivity.class);
    }

    @Override
    public void route(Context context, String urlPath, Bundle extras, int requestCode) {
        Class<?> target = routes.get(urlPath);
        if (target != null) {
            Intent it = new Intent(context, target);
            it.putExtras(extras);
            // Results can only come back to an Activity, so a positive request code from any other
            // context falls through to a plain startActivity.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(it, requestCode);
            } else {
                context.startActivity(it);
            }
        }
    }
}
