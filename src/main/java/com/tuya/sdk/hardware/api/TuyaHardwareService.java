/*
 * Holds one eagerly created TuyaHardwareServiceImpl and returns it as the shared
 * ITuyaHardwareService.
 */
package com.tuya.sdk.hardware.api;

import com.tuya.sdk.hardware.model.TuyaHardwareServiceImpl;

public class TuyaHardwareService {
    private static final  TuyaHardwareServiceImpl instance = new TuyaHardwareServiceImpl();

    public static ITuyaHardwareService getInstance(){
        return instance;
    }
}
