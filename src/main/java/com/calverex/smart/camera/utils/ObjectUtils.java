package com.calverex.smart.camera.utils;

/** Reads a message's object as a number. */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /** A number's long value, a numeric string parsed, anything else 0. */
    public static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
