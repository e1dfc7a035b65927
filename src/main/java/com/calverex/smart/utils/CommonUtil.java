package com.calverex.smart.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.theme.ThingTheme;

import unnamed.LoopsFormatter;

/** Status bar colouring for the screens. */
public final class CommonUtil {

    private CommonUtil() {
    }

    /**
     * Colours the status bar; with {@code adapt} its icons follow {@code darkFont} (dark icons
     * for a light bar), without it they are left as they are.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean adapt, boolean darkFont) {
        if (activity == null) {
            return;
        }
        ThingBarUtils.setStatusBarColor(activity, color);
        if (adapt) {
            ThingBarUtils.setStatusBarLightMode(activity, darkFont);
        }
    }

    /** Colours the status and navigation bars alike; the status bar's icons as {@link #setStatusBarColor}. */
    public static void setSystemBarColor(Activity activity, int color, boolean adapt, boolean darkFont) {
        setStatusBarColor(activity, color, adapt, darkFont);
        if (activity != null) {
            ThingBarUtils.setNavigationBarColor(activity, color);
        }
    }

    /** Colours the status bar, leaving its icons as they are. */
    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, false, false);
    }

    /** The bar in the page colour of the theme, with icons that read on it. */
    public static void setDefaultStatusBar(Activity activity) {
        int b1 = ThingTheme.INSTANCE.getB1();
        int color = b1 == 0 ? Color.WHITE : b1;
        setStatusBarColor(activity, color, true, ThingTheme.isLightColor(color));
    }

    /** The text with its format slots filled by {@code args}, as {@link String#format} does. */
    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    /** The week days that loops ("1111100", Sunday first) names, as the timer pages show them. */
    public static String formatLoops(Context context, String loops) {
        return LoopsFormatter.formatLoops(context, loops);
    }

    /** A mobile number as the account keeps it ("86-138...") without its dialing code, as the pages show it. */
    public static String formatMobile(String mobile) {
        return mobile == null ? null : mobile.substring(mobile.indexOf('-') + 1);
    }

    /** Whether an account as typed is neither an e-mail address nor a phone number. */
    public static boolean isNotEmailOrPhone(String account) {
        return !com.calverex.smart.android.common.utils.ValidatorUtil.isEmail(account) && !account.matches("\\+?[0-9-]{5,20}");
    }

    /** {@link #isNotEmailOrPhone} under the share pages' name. */
    public static boolean isInvalidAccount(String account) {
        return isNotEmailOrPhone(account);
    }

    /** Whether the app is the China one (its dialing code defaults to 86). */
    public static boolean isChina(Context context) {
        return ThingCommonUtil.isChina(context);
    }
}
