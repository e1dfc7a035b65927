package com.calverex.smart.sharedevice.utils;

/** The sharing pages' input checks: an account as typed, and a share count. */
public final class StringUtils {

    private StringUtils() {
    }

    /** An account as typed, without spaces around or inside it. */
    public static String formatInput(String input) {
        return input == null ? "" : input.replace(" ", "").trim();
    }

    /** Whether the text is not a whole number above 0. */
    public static boolean isInvalidNumber(String text) {
        if (text == null || !text.matches("\\d{1,9}")) {
            return true;
        }
        return Integer.parseInt(text) <= 0;
    }
}
