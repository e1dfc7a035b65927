package com.calverex.smart.commonbiz.family.utils;

/** Number parsing for the ids that the family service keeps as text. */
public final class ParseUtils {

    private ParseUtils() {
    }

    /** The id that the text gives; text that is no number throws NumberFormatException. */
    public static long parseLong(String text) {
        return Long.parseLong(text.trim());
    }
}
