/*
 * Routes module requests for the Huawei push channel: the "action" string in the request bundle
 * selects registration or unregistration through HuaweiPushManager, and any other value does
 * nothing.
 */
package com.tuya.smart.push.huawei_push;

import android.content.Context;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.HuaweiPushManager;

public class HuaweiPushApp extends ModuleApp {
    @Override
    public void route(final Context context, String path, final Bundle param, int requestCode) {
        AppMethodBeat.i(7587);
        // path and requestCode are ignored; only the bundle's "action" value decides what happens.
        String action = param.getString("action");

        L.i("huaweiPushApp", action);
        // Matching is exact and case-sensitive, so an action such as "Register" falls to the
        // default branch and nothing is called.
        switch (action) {
            case "register":
                HuaweiPushManager.register();
                break;
            case "unregister":
                HuaweiPushManager.unregister();
                break;
            default:
                break;
        }
        AppMethodBeat.o(7587);
    }
}
