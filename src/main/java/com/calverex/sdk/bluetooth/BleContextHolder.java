package com.calverex.sdk.bluetooth;

import android.content.Context;

import com.calverex.sdk.ble.core.BleProtocolInit;

/** The BLE SDK's context: the one that {@link BleProtocolInit} holds. */
public final class BleContextHolder {

    private BleContextHolder() {
    }

    public static Context getContext() {
        return BleProtocolInit.getInstance().getContext();
    }
}
