/*
 * Routes two path names to the more-service activity, copying the caller's extras into the intent;
 * any other path starts nothing.
 */
package com.tuya.smart.personal_third_service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.personal_third_service.activity.MoreServiceActivity;

import com.calverex.smart.api.module.ModuleApp;

public class MoreServiceApp extends ModuleApp {


    @Override
    public void route(Context intentContext, String path, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        // Both paths open the same screen; the extras decide which list it shows.
        if ("more_service".equals(path) || "settingMoreService".equals(path)) {
            intent.putExtras(extras);
            intent.setClass(intentContext, MoreServiceActivity.class);
            intentContext.startActivity(intent);
        }
    }
}
