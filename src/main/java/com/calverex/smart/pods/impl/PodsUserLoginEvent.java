/*
 * Module entry that does nothing on routing and turns the "global_user_event" event into a login
 * or logout call on the shared PodsManager; other event ids are ignored.
 */
package com.calverex.smart.pods.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.PodsManager;

public class PodsUserLoginEvent extends ModuleApp {
    @Override
    public void route(Context context, String url, Bundle extras, int requestCode) {

    }

    @Override
    public void invokeEvent(String eventId, Bundle eventParam) {
        String message = "invokeEvent() called with: eventName = [" + eventId + "], bundle = [" + eventParam + "]";
        if (TextUtils.equals(eventId, "global_user_event")) {
            // A missing "login" key reads as false, so it counts as a logout; eventParam must not
            // be null for this event id.
            boolean login = eventParam.getBoolean("login");
            if (!login) {
                PodsManager.getInstance().onUserLogout();
            } else {
                PodsManager.getInstance().onUserLogin();
            }
        }
    }
}
