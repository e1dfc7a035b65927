/*
 * Routes module urls to screens. Only the url "about" starts AboutActivity, through a fresh
 * explicit intent; any other url has no effect, and the bundle and int are not passed on.
 */
package com.tuya.smart.perosnal_about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.perosnal_about.activity.AboutActivity;

import com.calverex.smart.api.module.ModuleApp;

public class AboutApp extends ModuleApp {
    @Override
    public void route(Context context, String url, Bundle bundle, int i) {
        Intent intent = new Intent();
        if ("about".equals(url)) {
            intent.setClass(context, AboutActivity.class);
            context.startActivity(intent);
        }
    }
}
