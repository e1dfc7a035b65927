package com.tuya.sdk.ota;

import android.app.Application;

import com.tuya.smart.sdk.api.ITuyaOta;

/**
 * Makes TuyaOtaPlugin's per-device OTA handles: each runs on the device's OTA logic
 * (OtaUseCase.getLogicPlugin). The three-argument form is ITuyaOtaPlugin's (device id, build
 * uuid, product version; the last two may be empty): the handle is bound by the device id.
 */
public final class OtaInstanceFactory {

    private OtaInstanceFactory() {
    }

    public static ITuyaOta create(Application application, String devId) {
        return new TuyaOta(devId);
    }

    public static ITuyaOta create(Application application, String deviceId, String buildUUID, String productVersion) {
        return new TuyaOta(deviceId);
    }
}
