package com.tuya.smart.push.api;

import android.content.Intent;

import com.calverex.smart.api.bean.PushBean;

import unnamed.BaseService;

/**
 * OPPO push contract for turning intents into PushBean and handling them.
 */
public abstract class OppoParsePushService extends BaseService {
    public abstract PushBean parsePushIntent(Intent intent);

    public abstract void onPushReceived(PushBean pushBean);
}
