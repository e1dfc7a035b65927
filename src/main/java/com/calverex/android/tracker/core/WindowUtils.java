/*
 * Classifies the window that holds a view as an activity, dialog, popup or custom window and
 * returns a matching path segment such as "/DialogWindow/". init resolves two decor view classes
 * by reflection into static fields, and getWindowPrefix compares the view's runtime class against
 * them, so init must run first.
 */
package com.calverex.android.tracker.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Keep;

@Keep
public class WindowUtils {

    static Class sPhoneWindowClazz;
    static Class sPopupWindowClazz;

    private static final String sDialogWindowPrefix = "/DialogWindow/";
    private static final String sPopupWindowPrefix = "/PopupWindow/";
    private static final String sCustomWindowPrefix = "/CustomWindow/";
    private static final String sActivityWindowPrefix = "/ActivityWindow/";

    /**
     * The layout params type is checked first. If the params are not WindowManager params, or no
     * branch matches, it falls back to a class-only check. For example, type 2 on a view whose
     * class is sPhoneWindowClazz returns the dialog prefix.
     */
    public static String getWindowPrefix(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof WindowManager.LayoutParams) {
            int type = ((WindowManager.LayoutParams) layoutParams).type;
            if (type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                return sActivityWindowPrefix;
            } else if (type < 99 && view.getClass() == sPhoneWindowClazz) {
                //DialogWindow
                return sDialogWindowPrefix;
            } else if (type < 1999 && view.getClass() == sPopupWindowClazz) {
                //PopupWindow
                return sPopupWindowPrefix;
            } else if (type < 2999) {
                //CustomWindow
                return sCustomWindowPrefix;
            }
        }

        Class viewClass = view.getClass();
        if (viewClass == sPhoneWindowClazz) {
            return sDialogWindowPrefix;
        } else if (viewClass == sPopupWindowClazz) {
            return sPopupWindowPrefix;
        } else {
            return sCustomWindowPrefix;
        }
    }

    /**
     * If a class fails to load, its field stays null, no view matches it, and those windows get
     * the custom prefix.
     */
    public static void init(){
        try {
            sPhoneWindowClazz = Class.forName("com.android.internal.policy.PhoneWindow$DecorView");
        } catch (ClassNotFoundException e) {
            // This second class name is tried only when the first lookup throws.
            try {
                sPhoneWindowClazz = Class.forName("com.android.internal.policy.DecorView");
            } catch (ClassNotFoundException ignored) {
            }
        }
        try {
            sPopupWindowClazz = Class.forName("android.widget.PopupWindow$PopupDecorView");
        } catch (ClassNotFoundException e) {
        }
    }
}
