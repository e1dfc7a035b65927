/*
 * Asks NotificationPermissionHelper for notification permission, but only on API level 19 (KitKat)
 * or higher; on older devices the request does nothing.
 */
package com.tuya.smart.push.pushmanager.service;

import android.content.Context;
import android.os.Build;

import com.tuya.smart.push.api.NotificationPermissionService;

import unnamed.NotificationPermissionHelper;

public class NotificationPermissinServiceImpl extends NotificationPermissionService {
    @Override
    public void requestPermission(Context context) {
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            NotificationPermissionHelper.requestPermission(context);
        }
    }
}
