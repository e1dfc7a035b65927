package com.tuya.sdk.ota;

import android.app.Application;

import com.tuya.smart.sdk.api.ITuyaOta;

/**
 * Makes TuyaOtaPlugin's per-device OTA handles: each runs on the device's OTA logic
 * (OtaUseCase.getLogicPlugin). A device met by product key and protocol version (a BLE device
 * not yet in the cloud's list) is still bound by its id.
 */
public final class OtaInstanceFactory {

    private OtaInstanceFactory() {
    }

    public static ITuyaOta create(Application application, String devId) {
        return new TuyaOta(devId);
    }

    public static ITuyaOta create(Application application, String productKey, String devId, String protocolVersion) {
        return new TuyaOta(devId);
    }
}
