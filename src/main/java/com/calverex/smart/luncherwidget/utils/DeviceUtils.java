/*
 * Reports every group bean as valid, whatever its contents.
 */
package com.calverex.smart.luncherwidget.utils;

import com.calverex.smart.sdk.bean.GroupBean;

public class DeviceUtils {
    public static boolean isValidGroup(GroupBean groupBean) {
        return true;
    }
}
