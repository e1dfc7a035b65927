/*
 * Turns a Bundle extra into an int or a boolean, whatever form it was stored in. Each method
 * fetches the raw object with Bundle.get and tests its type in turn, so a null bundle, an absent
 * key or an unmatched type all fall through to the caller's default.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.utils;

import android.os.Bundle;

/**
 * Reads the storage panel's extras whether they came as values or as the text of a route's
 * parameters ("12", "true"); a missing or unreadable value gives the default.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    public static int getInt(Bundle bundle, String key, int defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Parsing as a double lets decimal text through, and the cast truncates toward
                // zero: "12.9" gives 12 and "-3.7" gives -3. Text beyond the int range clamps to
                // Integer.MAX_VALUE or Integer.MIN_VALUE.
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
                return false;
            }
        }
        // This runs after the string checks, so a number is true unless its int value is 0. For
        // example, 0.5 truncates to 0 and gives false.
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return defaultValue;
    }
}
