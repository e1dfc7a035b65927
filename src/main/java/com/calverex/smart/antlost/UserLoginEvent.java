/*
 * Passes the app-wide user event on to the anti-lost manager as a login or a logout. Routing does
 * nothing here.
 */
package com.calverex.smart.antlost;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.AntiLostManager;

public class UserLoginEvent extends ModuleApp {

    @Override
    public void route(Context context, String url, Bundle bundle, int resultCode) {

    }

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        String message = "invokeEvent() called with: eventName = [" + eventName + "], bundle = [" + bundle + "]";
        if(TextUtils.equals(eventName,"global_user_event")){
            // A bundle without a "login" key reads as false, so that event counts as a logout.
            if(!bundle.getBoolean("login")) {
                AntiLostManager.INSTANCE.onUserLogout();
                return;
            }
            AntiLostManager.INSTANCE.onUserLogin();
        }
    }
}
