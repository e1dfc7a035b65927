package com.calverex.smart.jsbridge.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The route's steps around opening a web page: the intent's flags, and the URL check, which is on
 * once the cloud has sent a white list.
 */
public class WebContainerHelper {

    /**
     * A page opened from a context that is no activity starts in a new task.
     */
    public static void prepareIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public static boolean isUrlCheckEnabled() {
        return WhiteListDataManageUtils.getWhiteListData() != null;
    }

    public static void onUrlChecked(Context context, String url, int type) {
        WebLog.log("url checked: " + url + " type: " + type);
    }
}
