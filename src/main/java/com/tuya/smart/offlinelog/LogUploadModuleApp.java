/*
 * Module entry point that keeps the offline log in step with the user session by turning each
 * global user event into an offline-log login or logout; routing requests are ignored.
 */
package com.tuya.smart.offlinelog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.offlinelog.OfflineLog;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;

public class LogUploadModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int flags) {

    }

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        AppMethodBeat.i(69917);
        if (TextUtils.equals(eventName, "global_user_event")) {
            // A missing login flag reads as false and so counts as a logout; the bundle must be
            // non-null for this event.
            if (bundle.getBoolean("login")) { // 监听登录、登出
                OfflineLog.login(MicroContext.getApplication().getApplicationContext());
            } else {
                OfflineLog.logout(MicroContext.getApplication().getApplicationContext());
            }
        }
        AppMethodBeat.o(69917);
    }

}
