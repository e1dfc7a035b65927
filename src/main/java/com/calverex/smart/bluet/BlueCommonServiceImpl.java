/*
 * Implements the common Bluetooth micro-service by handing listener registration straight to the
 * combine service held by the BlueServiceManager singleton.
 */
package com.calverex.smart.bluet;

import com.calverex.smart.bluet.api.BlueCommonService;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;

import unnamed.BlueServiceManager;

public class BlueCommonServiceImpl extends BlueCommonService {
    @Override
    public void registerDeviceUpdateListener(ThingCombineDeviceUpdateListener tuyaCombineDeviceUpdateListener) {
        BlueServiceManager.getInstance().getCombineService().registerDeviceUpdateListener(tuyaCombineDeviceUpdateListener);
    }
}
