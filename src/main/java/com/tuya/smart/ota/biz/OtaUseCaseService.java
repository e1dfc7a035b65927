/*
 * Factory that hands out OTA use-case objects: one general object and one each for BLE, Wi-Fi and
 * mesh devices. Every call builds a new instance and nothing is cached, so callers that need
 * shared state must keep the returned object themselves. The device-specific variants receive the
 * device id in their constructor.
 */
package com.tuya.smart.ota.biz;

import com.tuya.smart.panel.ota.AbsOtaUseCaseService;
import com.tuya.smart.panel.ota.api.IBleOtaUseCase;
import com.tuya.smart.panel.ota.api.IMeshOtaUseCase;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.tuya.smart.panel.ota.api.IWifiOtaUseCase;

import unnamed.BleOtaUseCase;
import unnamed.OtaUseCase;
import unnamed.MeshOtaUseCase;
import unnamed.WifiOtaUseCase;

public class OtaUseCaseService extends AbsOtaUseCaseService {
    @Override
    public IOtaUseCase getOtaUseCase() {
        return new OtaUseCase();
    }

    @Override
    public IBleOtaUseCase getBleOtaUseCase(String devId) {
        return new BleOtaUseCase(devId);
    }

    @Override
    public IWifiOtaUseCase getWifiOtaUseCase(String devId) {
        return new WifiOtaUseCase(devId);
    }

    @Override
    public IMeshOtaUseCase getMeshOtaUseCase(String devId) {
        return new MeshOtaUseCase(devId);
    }
}
