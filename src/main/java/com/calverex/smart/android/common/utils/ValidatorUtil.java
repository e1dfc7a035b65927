package com.calverex.smart.android.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/** Checks of what a user types in. */
public class ValidatorUtil {
    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** Whether the text is an email address: a local part, "@", and a dotted domain. */
    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text.trim()).matches();
    }
}
