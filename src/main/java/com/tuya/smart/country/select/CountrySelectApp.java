/*
 * Module router that handles "country_list" by opening CountryListActivity with the given bundle
 * as extras. From a non-activity context it starts the activity in a new task. From an activity it
 * starts it for a result through ActivityUtils with the request code.
 */
package com.tuya.smart.country.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.country.select.activity.CountryListActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * 国家选择分发器
 */
public class CountrySelectApp extends ModuleApp {
    @Override
    public void route(Context context, String target, Bundle bnd, int requestCode) {
        Intent intent = new Intent();
        switch (target) {
            case "country_list":
                intent.putExtras(bnd);
                intent.setClass(context, CountryListActivity.class);
                break;
            default:
                break;
        }
        // Starting an activity outside an activity context requires FLAG_ACTIVITY_NEW_TASK, and no
        // result can return there, so requestCode is unused on this path.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0x04, false);
        }
    }
}
