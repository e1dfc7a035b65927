/*
 * Routes a navigation request to this module's screens: the target "setting" opens SettingActivity
 * from the calling context. Only "setting" gives the intent a destination class, and the intent is
 * started whatever the target.
 */
package com.tuya.com.personal_setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.com.personal_setting.activity.SettingActivity;

import com.calverex.smart.api.module.ModuleApp;

public class SettingApp extends ModuleApp {

    @Override
    public void route(Context current, String target, Bundle data, int needLogin) {
        Intent intent = new Intent();

        switch (target) {
            case "setting":
                intent.setClass(current, SettingActivity.class);
                break;
        }
        current.startActivity(intent);
    }
}
