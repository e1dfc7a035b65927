/*
 * Reads one typed value from a YuMessage's ext map, returning the default when the map or the key
 * is missing.
 */
package com.calverex.sdk.yu.helper;

import com.calverex.sdk.yu.bean.YuMessage;

import java.util.Map;

public class YuMessageHelper {

    public static <T> T getFromExt(YuMessage yuMessage, String key, T defaultValue) {
        Map<String, Object> ext = yuMessage.ext;
        if (ext == null) {
            return defaultValue;
        }
        if (!ext.containsKey(key)) {
            return defaultValue;
        }
        try {
            // The cast is unchecked under erasure, so a value of another type passes through and
            // any ClassCastException appears at the caller. A key mapped to null returns null, not
            // the default.
            return (T) yuMessage.ext.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

}
