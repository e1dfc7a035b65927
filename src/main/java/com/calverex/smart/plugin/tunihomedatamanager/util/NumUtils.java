/*
 * Converts text to a Double, returning 0.0 for null, empty or unparseable input; "12.5" gives
 * 12.5, "abc" gives 0.0.
 */
package com.calverex.smart.plugin.tunihomedatamanager.util;

public class NumUtils {

    public static Double toDoubleOrZero(String value) {
        Double result = (double) 0;
        try {
            if (value != null && !value.isEmpty()) {
                result = Double.valueOf(value);
            }
        } catch (NumberFormatException ignored) {

        }
        return result;
    }
}
