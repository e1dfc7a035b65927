package com.tuya.smart.push.api;

import android.content.Context;

import unnamed.BaseService;

/**
 * Service contract for asking the user for notification permission.
 */
public abstract class NotificationPermissionService extends BaseService {
    public abstract void requestPermission(Context context);
}
