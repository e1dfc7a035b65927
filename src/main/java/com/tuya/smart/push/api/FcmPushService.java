package com.tuya.smart.push.api;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.bean.PushBean;

import com.calverex.smart.api.service.MicroService;

/**
 * FCM push contract; parses intents, handles pushes and reports registration state as an int.
 */
public abstract class FcmPushService extends MicroService {
    public abstract PushBean parsePushIntent(Intent intent);

    public abstract void onPushReceived(PushBean pushBean);

    public abstract int getRegisterState(Context context);
}
