/*
 * Reports whether the vivo push SDK supports this device by asking a PushClient built on the
 * application context, and logs the answer before returning it.
 */
package com.tuya.smart.push.vivo;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.push.api.VivoService;
import com.vivo.push.PushClient;

import com.calverex.smart.api.MicroContext;

public class VivoServiceImpl extends VivoService {

    @Override
    public boolean isSupport() {
        AppMethodBeat.i(5725);
        boolean supportPush = PushClient.getInstance(MicroContext.getApplication()).isSupport();
        L.i("VivoServiceImpl", "isSupportVivoPush: " + supportPush);
        AppMethodBeat.o(5725);
        return supportPush;
    }
}
