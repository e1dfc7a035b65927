package com.calverex.smart.push.api;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.bean.PushBean;

import com.calverex.smart.api.service.MicroService;

/**
 * FCM push contract; parses intents, hands pushes on, reports the Play Services state as an int and
 * fetches the push token.
 */
public abstract class FcmPushService extends MicroService {
    public abstract PushBean parsePushIntent(Intent intent);

    public abstract void dispatchPushBean(PushBean pushBean);

    public abstract int isPlayServicesAvailable(Context context);

    public abstract void fetchToken(ITokenListener listener);
}
