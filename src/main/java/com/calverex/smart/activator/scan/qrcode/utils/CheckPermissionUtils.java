package com.calverex.smart.activator.scan.qrcode.utils;

import android.app.Activity;

public class CheckPermissionUtils {
    /**
     * 请求权限的回调，转发给 Activity
     *
     * @param activity     请求权限的Activity
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 授权结果
     */
    static void forwardPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Throws NullPointerException when activity is null; results go straight to the activity's
        // handler with no filtering.
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
