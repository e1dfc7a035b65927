package com.tuya.smart.push.vivo;

import android.content.Context;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.push.vivo.VivoManager;

/**
 * Vivo push
 */
public class VivoApp extends ModuleApp {

    /**
     * Passes register and unregister to the vivo push manager (the newest VivoManager) with the caller's context.
     */
    @Override
    public void route(Context context, String path, Bundle extras, int flags) {
        AppMethodBeat.i(5707);
        String action = extras.getString("action");
        // A missing "action" extra throws here; other values are ignored.
        switch (action) {
            case "register":
                VivoManager.getInstance().initPush(context);
                break;
            case "unregister":
                VivoManager.getInstance().unregister(context);
                break;
        }
        AppMethodBeat.o(5707);
    }

}
