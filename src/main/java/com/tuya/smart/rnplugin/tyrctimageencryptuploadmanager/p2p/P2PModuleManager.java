/*
 * Resets the shared P2P session when a global user event arrives whose login flag is false, or
 * missing, since Bundle.getBoolean then returns false; route requests are ignored.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.p2p;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.P2PSession;

public class P2PModuleManager extends ModuleApp {
    @Override
    public void route(Context context, String route, Bundle extras, int requestCode) {
    }

    @Override
    public void invokeEvent(String eventName, Bundle eventValue) {
        if (TextUtils.equals(eventName, "global_user_event") && eventValue != null && !eventValue.getBoolean("login")) {
            P2PSession.instance.reset();
        }
    }
}
