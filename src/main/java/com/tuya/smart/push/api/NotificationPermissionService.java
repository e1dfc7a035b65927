/*
 * Micro service contract that requests notification permission from the given context.
 */
package com.tuya.smart.push.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class NotificationPermissionService extends MicroService {
    public abstract void requestPermission(Context context);
}
