/*
 * Stores the push status in preferences and reports whether it has ever been saved. The
 * "requested" flag defaults to false and becomes true after the first savePushStatus call.
 */
package com.calverex.smart.message.base.utils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

public class PushStatusUtils {

    public static boolean isPushStatusRequested() {
        return PreferencesUtil.getBoolean("push_status_requesed",false);
    }

    public static void savePushStatus(int pushStatus) {
        PreferencesUtil.set("setting_push_status",pushStatus);
        PreferencesUtil.set("push_status_requesed",true);
    }
}
