package com.calverex.smart.plugin.tunirtspmediamanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The RTSP view's page: the activity behind a view's (wrapped) context.
 */
public class PanelUtil {

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
