/*
 * Routes module requests for the OPPO push channel. The bundle's "action" value picks registerPush
 * or unregisterPush on the OppoManager singleton, and any other value does nothing.
 */
package com.tuya.smart.push.oppo;

import android.content.Context;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.push.oppo.OppoManager;

public class OppoApp extends ModuleApp {
    @Override
    public void route(final Context context, String path, final Bundle param, int requestCode) {
        AppMethodBeat.i(5301);
        String action = param.getString("action");
        // The match is exact and case-sensitive, and unlike the other routers the action is not
        // logged.
        switch (action) {
            case "register":
                // The route context is passed on because OppoManager needs it to register and
                // unregister.
                OppoManager.getInstance().registerPush(context);
                break;
            case "unregister":
                OppoManager.getInstance().unregisterPush(context);
                break;
            default:
                break;
        }
        AppMethodBeat.o(5301);
    }

}
