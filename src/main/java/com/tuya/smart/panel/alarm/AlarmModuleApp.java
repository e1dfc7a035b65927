/*
 * Routes a string key to one of five alarm screens and starts it. The static map ties each key to
 * an activity class, and route looks the key up and launches that class with the given bundle when
 * both the class and the context exist. A result is asked for only when the caller is an Activity
 * and the request code is positive.
 */
package com.tuya.smart.panel.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.panel.alarm.activity.AlarmActivity;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;
import com.tuya.smart.panel.alarm.activity.BleAlarmActivity;
import com.tuya.smart.panel.alarm.activity.GroupAlarmActivity;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.RouterModule;

public class AlarmModuleApp extends RouterModule {

    public static final Map<String, Class<? extends Activity>> s_map = new HashMap<>();

    static {
        s_map.put("addAlarm", AlarmSettingActivity.class);
        s_map.put("alarm", AlarmActivity.class);
        s_map.put("bleAlarm", BleAlarmActivity.class);
        s_map.put("newAlarm", NewDpAlarmActivity.class);
        s_map.put("groupAlarm", GroupAlarmActivity.class);
    }

    @Override
    public void route(Context context, String s, Bundle bundle, int i) {
        // An unknown key gives null, so nothing is started.
        Class<? extends Activity>activity = s_map.get(s);
        if (activity != null && context != null) {
            Intent intent = new Intent(context,activity);
            intent.putExtras(bundle);
            boolean isActivity = context instanceof Activity;
            // A non-Activity context has no task of its own to join, so Android needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            if (!isActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A request code of zero or less means a plain start even from an Activity, so
            // onActivityResult is never called for it.
            if (isActivity && i > 0) {
                ((Activity)context).startActivityForResult(intent, i);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
