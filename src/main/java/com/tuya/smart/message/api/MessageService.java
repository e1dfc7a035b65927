package com.tuya.smart.message.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

import unnamed.BaseService;

/**
 * Push setting contract used by other modules of the app.
 */
public abstract class MessageService extends BaseService {
    public abstract boolean isPushEnabled();
    public abstract void setPushEnabled(boolean enabled, ITuyaDataCallback<Boolean> callback);
}
