/*
 * Handles module events: on "global_user_event", the bundle's "login" flag selects
 * NearUnlockLoginManager.onLogin or onLogout, and route requests are ignored.
 */
package com.tuya.smart.nearunlock.enter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.NearUnlockLoginManager;

public class NearUnlockUserLoginEvent extends ModuleApp {
    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {

    }

    @Override
    public void invokeEvent(String eventName, Bundle eventModel) {
        String message = "invokeEvent() called with: eventName = [" + eventName + "], bundle = [" + eventModel + "]";
        if (TextUtils.equals(eventName, "global_user_event")) {
            // getBoolean returns false for an absent key, so a bundle without "login" is treated
            // as a logout.
            if (!eventModel.getBoolean("login")) {
                NearUnlockLoginManager.getInstance().onLogout();
            } else {
                NearUnlockLoginManager.getInstance().onLogin();
            }
        }
    }
}
