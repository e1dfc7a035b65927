package com.calverex.smart.device.sharedevice.sdk.utils;

import android.text.TextUtils;

/**
 * Hides the middle of an account shown to another user: an e-mail keeps the first and last
 * character of its name and its domain, a number its first three and last four digits.
 */
public class MaskNumberUtil {

    public static String mask(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        int at = account.indexOf('@');
        if (at > 0) {
            String name = account.substring(0, at);
            String shown = name.length() <= 2 ? name.charAt(0) + "*" : name.charAt(0) + "****" + name.charAt(name.length() - 1);
            return shown + account.substring(at);
        }
        if (account.length() <= 7) {
            return account;
        }
        return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
    }
}
