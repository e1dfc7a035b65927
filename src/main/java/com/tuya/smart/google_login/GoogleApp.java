/*
 * Routes only the URL "google_social" to GoogleActivity, started for a result with the caller's
 * bundle as extras; any other URL starts nothing.
 */
package com.tuya.smart.google_login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.google_login.activity.GoogleActivity;

import com.calverex.smart.api.module.ModuleApp;

public class GoogleApp extends ModuleApp {

    @Override
    public void route(Context context, String baseUrl, Bundle bundle, int requestCode) {
        // TextUtils.equals tolerates null, so a null baseUrl simply matches nothing.
        if (TextUtils.equals("google_social", baseUrl)) {
            // The context must be an Activity, because it is cast to one to start the activity for
            // a result.
            Intent intent = new Intent(context, GoogleActivity.class);
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

}
