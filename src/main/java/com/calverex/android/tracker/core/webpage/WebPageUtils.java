package com.calverex.android.tracker.core.webpage;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Tells the web container's pages apart: their events come from the page itself
 * (plugin.autotrack), so the page trackers leave them out.
 */
public class WebPageUtils {

    private static final String WEB_ACTIVITY = "com.calverex.smart.jsbridge.base.webview.WebViewActivity";
    private static final String WEB_FRAGMENT = "com.calverex.smart.jsbridge.base.webview.WebViewFragment";

    public static boolean isWebActivity(Activity activity) {
        return activity != null && isOrExtends(activity.getClass(), WEB_ACTIVITY);
    }

    public static boolean isWebFragment(Fragment fragment) {
        return fragment != null && isOrExtends(fragment.getClass(), WEB_FRAGMENT);
    }

    private static boolean isOrExtends(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            if (name.equals(c.getName())) {
                return true;
            }
        }
        return false;
    }
}
