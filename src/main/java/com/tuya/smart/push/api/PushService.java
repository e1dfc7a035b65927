/*
 * General push contract with an initialize, register and stop lifecycle, plus callbacks for a
 * received token or an error.
 */
package com.tuya.smart.push.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class PushService extends MicroService {
    public abstract void initialize();
    public abstract void register();
    public abstract void stop();

    public abstract void onTokenReceived(Context context, String token);
    public abstract void onError(Context context, Throwable tr);
}
