/*
 * Routes module calls by the "action" extra, which is logged first, to TuyaPushHelper.register or
 * unregister; any other action is logged and ignored.
 */
package com.tuya.smart.push.tuya_push;

import android.content.Context;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.TuyaPushHelper;

public class TuyaPushApp extends ModuleApp {

    @Override
    public void route(Context context, String path, Bundle extras, int flags) {
        // AppMethodBeat.i and o mark method entry and exit for Matrix tracing with the same id, so
        // each exit path must reach o.
        AppMethodBeat.i(7473);
        String action = extras.getString("action");
        L.i("TuyaPushApp", action);
        switch (action) {
            case "register": {
                TuyaPushHelper.register();
                break;
            }
            case "unregister": {
                TuyaPushHelper.unregister();
                break;
            }
            default:
        }
        AppMethodBeat.o(7473);
    }
}
