package com.calverex.smart.push.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The OPPO push channel: whether the phone has its push service, and the request for the
 * notification permission.
 */
public abstract class OppoService extends MicroService {

    public abstract boolean isSupportPush();

    public abstract void requestNotificationPermission();
}
