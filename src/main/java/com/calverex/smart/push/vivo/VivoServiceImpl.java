/*
 * Reports whether vivo push is supported by asking the vivo PushClient, built from MicroContext's
 * context, and logging the answer.
 */
package com.calverex.smart.push.vivo;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.push.api.VivoService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.vivo.push.PushClient;

@ThingService
public class VivoServiceImpl extends VivoService {

    private static final String TAG = "VivoServiceImpl";

    @Override
    public boolean isSupportVivoPush() {
        boolean isSupport = PushClient.getInstance(MicroContext.getContext()).isSupport();
        L.i(TAG, "isSupportVivoPush: " + isSupport);
        return isSupport;
    }
}
