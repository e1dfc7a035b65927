/*
 * Wraps a TVSCallback. On success it writes the held token to the proxy's profileStore before
 * calling the wrapped callback, and failures pass through unchanged. All three fields must be set
 * before use.
 */
package com.tencent.ai.tvs;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.matrix.trace.core.AppMethodBeat;

class ProfileTokenCallback implements TVSCallback {
    String token;
    TVSCallback callback;
    LoginProxy proxy;
    @Override
    public void onSuccess() {
        AppMethodBeat.i(10937);
        proxy.profileStore.setToken(token);
        callback.onSuccess();
        AppMethodBeat.o(10937);
    }

    @Override
    public void onFailure(int returnCode) {
        AppMethodBeat.i(10938);
        callback.onFailure(returnCode);
        AppMethodBeat.o(10938);
    }
}
