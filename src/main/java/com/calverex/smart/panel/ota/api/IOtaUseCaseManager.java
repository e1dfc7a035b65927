/*
 * Supplies the general OTA use case, plus Wi-Fi, mesh and BLE use cases chosen per device id.
 */
package com.calverex.smart.panel.ota.api;

public interface IOtaUseCaseManager {
    IOtaUseCase getOtaUseCase();

    IWifiOtaUseCase getWifiOtaUseCase(String devId);

    IMeshOtaUseCase getMeshOtaUseCase(String devId);

    IBleOtaUseCase getBleOtaUseCase(String devId);
}
