package com.tuya.smart.push.api;

import android.content.Intent;

import com.calverex.smart.api.bean.PushBean;

import unnamed.BaseService;

/**
 * XG push contract for parsing intents and handling pushes.
 */
public abstract class XGParsePushService extends BaseService {
    public abstract PushBean parsePushIntent(Intent intent);
    public abstract void onPushReceived(PushBean pushBean);
}
