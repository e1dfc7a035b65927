package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DiscoveryResult;

/** A Matter device found and connected over Bluetooth, or why none was. */
public interface IDiscoveryServiceListener {
    void onServiceFound(DiscoveryResult.BleDiscoveryResult result);

    void onError(String errorCode, String errorContent);
}
