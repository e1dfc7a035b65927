/*
 * Pipeline start step that initializes the Facebook SDK with the application context, unless
 * SdkStatus already reports it ready.
 */
package com.tuya.smart.facebook_login;

import com.facebook.FacebookSdk;
import com.tencent.matrix.trace.core.AppMethodBeat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import unnamed.SdkStatus;

public class FacebookPipleLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        AppMethodBeat.i(71031);
        initSdk();
        AppMethodBeat.o(71031);

    }

    private void initSdk() {
        AppMethodBeat.i(71032);
        // Returning early when SdkStatus says ready keeps repeated pipeline runs from initializing
        // the SDK again.
        if (SdkStatus.isReady()) {
            AppMethodBeat.o(71032);
            return;
        }
        FacebookSdk.sdkInitialize(MicroContext.getApplication());
        AppMethodBeat.o(71032);
    }
}
