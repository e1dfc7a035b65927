/*
 * Routes module calls by the "action" extra: "register" starts push aggregation through
 * PushAggregationHelper, while "unregister" and any other action have no effect.
 */
package com.tuya.smart.push.tuya_push;

import android.content.Context;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.PushAggregationHelper;

public class TuyaPushAggregationApp extends ModuleApp {
    @Override
    public void route(Context context, String path, Bundle extras, int flags) {
        AppMethodBeat.i(7471);
        String action = extras.getString("action");
        // The extras must hold a non-null action, because switching on a null String throws
        // NullPointerException.
        switch (action) {
            case "register":
                PushAggregationHelper.register();
                break;
            case "unregister":
                break;
        }
        AppMethodBeat.o(7471);
    }
}
