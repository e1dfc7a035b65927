package com.tuya.smart.netpool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.netpool.activity.DeviceNetInfoActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;

public class NetPoolModuleApp extends ModuleApp {
    public static final Map<String, Class<? extends Activity>> activityRoutes = new HashMap<>();

    static {
        activityRoutes.put("DeviceNetInfo", DeviceNetInfoActivity.class);
    }

    @Override
    public void route(Context context, String key, Bundle bundle, int requestCode) {
        // An unknown key gives a null class here, and the launch has no new-task flag, so a
        // non-Activity context would throw.
        Class<? extends Activity> clazz = activityRoutes.get(key);
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
