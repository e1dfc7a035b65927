package com.calverex.sdk.matterlib;

import chip.devicecontroller.WriteAttributesCallback;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.Status;

import com.calverex.sdk.matter.api.IMatterActivatorListener;
import com.calverex.smart.android.common.utils.L;

/**
 * The outcome of writing the pairing token to a device. Once taken, the device activates itself
 * with the cloud under the token; a refused write ends the activation on "3010".
 */
public class TokenWriteCallback implements WriteAttributesCallback {
    private final String token;
    private final IMatterActivatorListener listener;

    public TokenWriteCallback(String token, IMatterActivatorListener listener) {
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void onError(ChipAttributePath attributePath, Exception error) {
        listener.onError("3010", error == null ? "write token failed" : error.getMessage());
    }

    @Override
    public void onResponse(ChipAttributePath attributePath, Status status) {
        if (status != null && status.getStatus() != Status.Code.Success) {
            listener.onError("3010", "write token failed: " + status);
            return;
        }
        L.i("thing_matter TokenWriteCallback", "token written, the device activates with token");
    }
}
