/*
 * Reads two string settings from ThingConfig through reflection: loadConfig reads "dp_buried"
 * under path "sdk:control", and loadDowngradeConfig reads "downgrade_config" under
 * "sdk:downgrade". Each finds the static path method, invokes it with a null receiver to get a
 * config object, then calls valueString on that object. The single enum instance calls loadConfig
 * once when it is constructed and discards the result.
 */
package com.calverex.smart.android.config;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.tangram.api.ThingConfig;

import java.lang.reflect.Method;

public enum DeviceControlConfig {
    INSTANCE;

    DeviceControlConfig() {
        loadConfig();
    }

    public String loadConfig() {
        String value = "";
        Object o;
        try {
            Method path = ThingConfig.class.getMethod("path", String.class);
            o = path.invoke(null, "sdk:control");
            Method valueString = ThingConfig.class.getMethod("valueString", String.class, String.class);
            // The second argument is passed as the fallback value; the result is cast to String,
            // so a non-string return lands in the catch below.
            value = (String) valueString.invoke(o, "dp_buried", "");
            L.i("DeviceControlConfig", "loadConfig value :" + value);
            return value;
        } catch (Exception exception) {
            L.e("DeviceControlConfig", "loadConfig error :" + exception);
        }
        L.i("DeviceControlConfig", "create default config");
        return null;
    }

    public String loadDowngradeConfig() {
        String value = "";
        Object o;
        try {
            Method path = ThingConfig.class.getMethod("path", String.class);
            o = path.invoke(null, "sdk:downgrade");
            Method valueString = ThingConfig.class.getMethod("valueString", String.class, String.class);
            value = (String) valueString.invoke(o, "downgrade_config", "");
            L.i("loadDowngradeConfig", "loadConfig value :" + value);
            return value;
        } catch (Exception exception) {
            L.e("loadDowngradeConfig", "loadConfig error :" + exception);
        }
        L.i("loadDowngradeConfig", "create default config");
        return null;
    }

}
