/*
 * XG push contract that turns an incoming intent into a PushBean and handles the received push.
 */
package com.tuya.smart.push.api;

import android.content.Intent;

import com.calverex.smart.api.bean.PushBean;

import com.calverex.smart.api.service.MicroService;

public abstract class XGParsePushService extends MicroService {
    public abstract PushBean parsePushIntent(Intent intent);
    public abstract void onPushReceived(PushBean pushBean);
}
