package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

/** The end of a Matter commissioning: the bound device, an error, or a failed attestation to decide on. */
public interface MatterActivatorCallback {
    void onActivatorSuccess(DeviceBean result);

    void onError(String errorCode, String errorMessage);

    void onDeviceAttestationFailed(long devicePtr, long deviceId, int errorCode);
}
