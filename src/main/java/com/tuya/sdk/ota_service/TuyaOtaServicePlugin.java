/*
 * OTA service plugin with an empty init and no declared dependencies. Each newOTAServiceInstance
 * call builds a new OtaServiceImpl for the given device id, so callers never share an instance
 * through this method.
 */
package com.tuya.sdk.ota_service;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.sdk.ota.service.OtaServiceImpl;
import com.tuya.smart.sdk.api.ITuyaOTAService;
import com.tuya.smart.sdk.api.ITuyaOtaServicePlugin;

public class TuyaOtaServicePlugin extends AbstractComponentService implements ITuyaOtaServicePlugin {
    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }

    @Override
    public ITuyaOTAService newOTAServiceInstance(String devId) {
        return new OtaServiceImpl(devId);
    }
}
