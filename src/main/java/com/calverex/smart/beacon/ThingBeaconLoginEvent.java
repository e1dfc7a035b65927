/*
 * Module entry that ignores route requests and reacts only to the global user event. It starts the
 * beacon manager on login and stops it on logout, and ignores any other event type.
 */
package com.calverex.smart.beacon;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.BeaconManager;

public class ThingBeaconLoginEvent extends ModuleApp {

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
    }

    @Override
    public void invokeEvent(String eventType, Bundle data) {
        String message = "invokeEvent() called with: eventName = [" + eventType + "], bundle = [" + data + "]";
        if(TextUtils.equals(eventType, "global_user_event")){
            // A missing login key reads as false, so the manager is stopped; data must be non-null
            // for this event type.
            boolean isLogin = data.getBoolean("login");
            if(isLogin){
                //登陆
                BeaconManager.getInstance().start();
            }else {
                //登出
                BeaconManager.getInstance().stop();
            }
        }
    }
}
