package com.calverex.sensor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;

/**
 * The sensors' module app (the module table's global_user_event): at sign-out the sensor data
 * centre's databases (each device's temperature and humidity history, SENSOR_DB_TEM_ and
 * SENSOR_DB_HUM_ followed by its suffix) are deleted, so the next account doesn't see them.
 */
public class SensorModuleApp extends ModuleApp {

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        if (!TextUtils.equals(eventName, "global_user_event") || bundle == null || bundle.getBoolean("login")) {
            return;
        }
        Context context = MicroContext.getApplication();
        for (String name : context.databaseList()) {
            if (name.startsWith("SENSOR_DB_TEM_") || name.startsWith("SENSOR_DB_HUM_")) {
                LogUtil.debug("SensorModuleApp--logout delete " + name);
                context.deleteDatabase(name);
            }
        }
    }
}
