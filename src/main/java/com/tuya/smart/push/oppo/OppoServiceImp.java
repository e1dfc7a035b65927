/*
 * Reports whether the OPPO (Heytap) push service can be used on this device, initialising
 * HeytapPushManager with the application context before asking it.
 */
package com.tuya.smart.push.oppo;

import com.heytap.msp.push.HeytapPushManager;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.push.api.OppoService;

import com.calverex.smart.api.MicroContext;

/**
 * Oppo推送初始化及判断
 */
public class OppoServiceImp extends OppoService {
    private static final String TAG = "VivoServiceImpl";

    @Override
    public boolean isSupportPush() {
        AppMethodBeat.i(5321);
        // Initialisation runs on every call, just before the support query, so the query never
        // runs against an uninitialised manager.
        HeytapPushManager.init(MicroContext.getApplication(), false);
        boolean isSupport = HeytapPushManager.isSupportPush();
        L.i(TAG, "isSupportVivoPush: " + isSupport);
        AppMethodBeat.o(5321);
        return isSupport;
    }
}
