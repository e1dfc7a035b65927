/*
 * Factory for OTA use cases: one general use case, plus Ble, Wifi and Mesh variants looked up by
 * device id.
 */
package com.tuya.smart.panel.ota.api;

import com.calverex.smart.panel.ota.api.IOtaUseCase;

public interface IOtaUseCaseManager {
    IOtaUseCase getOtaUseCase();
    IBleOtaUseCase getBleOtaUseCase(String devId);
    IWifiOtaUseCase getWifiOtaUseCase(String devId);
    IMeshOtaUseCase getMeshOtaUseCase(String devId);
}
