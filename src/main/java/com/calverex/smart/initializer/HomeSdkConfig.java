package com.calverex.smart.initializer;

import com.calverex.smart.android.network.api.IHomeSdkConfig;
import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * The home SDK's settings, read from the app's pack settings; a key that the pack doesn't give
 * answers the caller's default.
 */
public class HomeSdkConfig implements IHomeSdkConfig {

    @Override
    public String valueString(String key, String defaultValue) {
        return PackConfig.getString(key, defaultValue);
    }

    @Override
    public int valueInteger(String key, int defaultValue) {
        Object value = PackConfig.getValue(key, null);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    @Override
    public boolean valueBoolean(String key, boolean defaultValue) {
        return PackConfig.getBoolean(key, defaultValue);
    }
}
