/*
 * Turns a config value's raw string into a requested type. Absent values yield the caller's
 * default, and String targets get the raw string. Primitive and wrapper targets are parsed by
 * covertPrimitives. Any other type is parsed as JSON with fastjson, falling back to the default on
 * empty input or parse failure.
 */
package com.calverex.smart.android.tangram.reflect;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.tangram.model.ConfigValue;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public final class ValueConvert {

    public static <T> T convert(ConfigValue configValue, Type targetType, T de) {
        if (!configValue.exist()) {
            return de;
        }
        Type fieldType = targetType;
        // An existing String value is returned as is, even when it is empty.
        if (fieldType == String.class) {
            return (T)configValue.rawData();
        }
        if (Primitives.isWrapperType(fieldType) || Primitives.isPrimitive(fieldType)) {
            return covertPrimitives(configValue.rawData(), fieldType, de);
        } else {
            if (TextUtils.isEmpty(configValue.rawData())) {
                return de;
            }
            String data = configValue.rawData();
            try {
                // A parse failure is printed and the default passed in is returned unchanged.
                de = JSON.parseObject(data, fieldType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return de;
        }
    }

    public static <T> T covertPrimitives(String value, Type targetType, T defaultV) {
        T result = defaultV;
        if (TextUtils.isEmpty(value)) {
            return defaultV;
        }
        Type fieldType = targetType;
        try {
            if (fieldType == Boolean.class || fieldType == boolean.class) {
                // Boolean's string constructor gives true only for "true" in any letter case; any
                // other text gives false.
                result = (T) new Boolean(value);
            } else if (fieldType == Integer.class || fieldType == int.class) {
                // Only the part before the first dot is parsed, so "3.7" gives 3 and ".5" gives 0;
                // input such as "." splits to an empty array, and the resulting exception returns
                // the default.
                String[] strings = value.split("\\.");
                if (TextUtils.isEmpty(strings[0])) {
                    result = (T) new Integer("0");
                } else {
                    result = (T) new Integer(strings[0]);
                }

            } else if (fieldType == Long.class || fieldType == long.class) {
                String[] strings = value.split("\\.");
                if (TextUtils.isEmpty(strings[0])) {
                    result = (T) new Long("0");
                } else {
                    result = (T) new Long(strings[0]);
                }

            } else if (fieldType == Float.class || fieldType == float.class) {
                result = (T) new Float(value);
            } else if (fieldType == Double.class || fieldType == double.class) {
                result = (T) new Double(value);
            }
            // A target type not listed above returns the default unchanged.
            return result;
        } catch (Throwable e) {
            // Any parse error, such as "abc" for an int, is printed and the default is returned.
            e.printStackTrace();
        }
        return defaultV;
    }
}
