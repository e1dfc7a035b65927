package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DiscoveryResult;

/**
 * Told of a Matter discovery's outcome: the device found (with its cloud product), or the error
 * code and message.
 */
public interface MatterDiscoveryCallback {
    void onDiscovered(DiscoveryResult result);

    void onError(String errorCode, String errorMessage);
}
