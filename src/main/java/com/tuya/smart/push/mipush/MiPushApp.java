/*
 * Routes module requests for the Xiaomi push channel: a "register" or "unregister" value in the
 * bundle's "action" calls the matching MiPushManager method, and any other value is only logged.
 */
package com.tuya.smart.push.mipush;

import android.content.Context;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.MiPushManager;

public class MiPushApp extends ModuleApp {
    @Override
    public void route(final Context context, String path, final Bundle param, int requestCode) {
        AppMethodBeat.i(10983);
        // The action is logged before the switch, so unmatched values still show up in the log
        // under "MiPushApp".
        String action = param.getString("action");
        L.i("MiPushApp", action);
        switch (action) {
            case "register":
                MiPushManager.register();
                break;
            case "unregister":
                MiPushManager.unregister();
                break;
            default:
                break;
        }
        AppMethodBeat.o(10983);
    }
}
