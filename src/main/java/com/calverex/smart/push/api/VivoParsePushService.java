package com.calverex.smart.push.api;

import android.content.Intent;

import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.service.MicroService;

/**
 * Reads a vivo push from the intent that opens the app, and hands a push on to the push centre.
 */
public abstract class VivoParsePushService extends MicroService {

    public abstract PushBean parseIntent(Intent intent);

    public abstract void vivoJump(PushBean pushBean);
}
