package com.calverex.smart.push.api;

import android.content.Intent;

import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.service.MicroService;

/**
 * Reads an OPPO pass-through push from the intent that opens the app, and hands a push on to the
 * push centre.
 */
public abstract class OppoParsePushService extends MicroService {

    public abstract PushBean parsePushBean(Intent intent);

    public abstract void handlePushBean(PushBean pushBean);
}
