/*
 * Declares the push-status service contract: a synchronous enabled check and an asynchronous
 * setter that reports through a callback.
 */
package com.tuya.smart.message.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

import com.calverex.smart.api.service.MicroService;

public abstract class MessageService extends MicroService {
    public abstract boolean isPushEnabled();
    public abstract void setPushEnabled(boolean enabled, ITuyaDataCallback<Boolean> callback);
}
