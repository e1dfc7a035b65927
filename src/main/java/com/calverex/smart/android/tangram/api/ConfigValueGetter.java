/*
 * Contract for reading a typed configuration value with a caller-supplied fallback. Each type
 * comes in two forms, one taking a key and one without. The generic forms take the target type
 * from a TypeWrapper or ValueChanged subclass.
 */
package com.calverex.smart.android.tangram.api;

import com.calverex.smart.android.tangram.api.ValueChanged;
import com.calverex.smart.android.tangram.api.TypeWrapper;

public interface ConfigValueGetter {
    /**
     * Boxed, so null can be passed as the default, unlike in the primitive variants.
     */
    Double valueDouble(Double defaultValue);

    Double valueDouble(String key, Double defaultValue);

    String valueString(String key, String defaultValue);

    String valueString(String defaultValue);

    float valueFloat(float defaultValue);

    float valueFloat(String key, float defaultValue);

    int valueInt(int defaultValue);

    int valueInt(String key, int defaultValue);

    long valueLong(long defaultValue);

    long valueLong(String key, long defaultValue);

    boolean valueBoolean(String key, boolean defaultValue);

    boolean valueBoolean(boolean defaultValue);

    <T> T value(String key, T defaultValue, TypeWrapper<T> typeWrapper);

    <T> T value(T defaultValue, TypeWrapper<T> typeWrapper);

    <T> T value(String key, T defaultValue, ValueChanged<T> valueClass);

    <T> T value(T defaultValue, ValueChanged<T> valueClass);

}
