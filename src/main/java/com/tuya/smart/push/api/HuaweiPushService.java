/*
 * Huawei push contract that turns an incoming intent into a PushBean, handles a received push, and
 * reports the registration state for a context as an int.
 */
package com.tuya.smart.push.api;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.bean.PushBean;

import com.calverex.smart.api.service.MicroService;

public abstract class HuaweiPushService extends MicroService {
    public abstract PushBean parsePushIntent(Intent intent);

    public abstract void onPushReceived(PushBean pushBean);

    public abstract int getRegisterState(Context context);
}
