/*
 * Routes the "login_qrlogin" URL to the QR-code authorization screen and starts it for a result
 * with the caller's "token" extra; any other URL builds an intent but starts nothing.
 */
package com.tuya.smart.qrlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.qrlogin.activity.QRCodeAuthActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

public class QrLoginApp extends ModuleApp {
    @Override
    public void route(Context context, String url, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        if ("login_qrlogin".equals(url)) {
            intent.setClass(context, QRCodeAuthActivity.class);
            intent.putExtra("token", extras.getString("token"));
            ActivityUtils.startActivityWithRequest((Activity) context, intent, requestCode, 0, false);
        }
    }
}
