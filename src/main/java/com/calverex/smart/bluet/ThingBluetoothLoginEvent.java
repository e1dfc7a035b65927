/*
 * Ties the Bluetooth managers to login state. A "global_user_event" with login true initializes
 * services and starts the business manager. Any other value destroys services and stops it. Other
 * event names are ignored.
 */
package com.calverex.smart.bluet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.BlueBizManager;
import unnamed.BlueServiceManager;

public class ThingBluetoothLoginEvent extends ModuleApp {
    @Override
    public void route(Context context, String url, Bundle bundle, int resultCode) {
    }

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        String log = "invokeEvent() called with: eventName = [" + eventName + "], bundle = [" + bundle + "]";

        if (TextUtils.equals(eventName, "global_user_event")) {
            // Bundle.getBoolean returns false for an absent key, so an event without "login" takes
            // the logout branch; the bundle must be non-null here.
            boolean isLogin = bundle.getBoolean("login");
            if (isLogin) {
                BlueServiceManager.getInstance().init();
                BlueBizManager.getInstance().start();
            } else {
                BlueServiceManager.getInstance().destroy();
                BlueBizManager.getInstance().stop();
            }
        }
    }
}
