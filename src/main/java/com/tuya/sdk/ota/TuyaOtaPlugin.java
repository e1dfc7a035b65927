/*
 * OTA plugin whose lifecycle hooks do nothing. Both newOTAInstance overloads delegate to
 * OtaInstanceFactory, passing the application held by the base SDK.
 */
package com.tuya.sdk.ota;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaOtaPlugin;

public class TuyaOtaPlugin extends AbstractComponentService implements ITuyaOtaPlugin {
    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }

    @Override
    public ITuyaOta newOTAInstance(String devId) {
        // The Application comes from the base SDK rather than from init, since init keeps no
        // reference to the one it receives.
        return OtaInstanceFactory.create(ThingBaseSdk.getApplication(), devId);
    }

    @Override
    public ITuyaOta newOTAInstance(String productKey, String devId, String protocolVersion) {
        return OtaInstanceFactory.create(ThingBaseSdk.getApplication(), productKey, devId, protocolVersion);
    }
}
