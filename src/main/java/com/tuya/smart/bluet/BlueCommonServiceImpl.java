package com.tuya.smart.bluet;

import com.calverex.smart.bluet.api.BlueCommonService;
import com.tuya.smart.bluet.api.TuyaCombineDeviceUpdateListener;

import unnamed.BlueServiceManager;

/**
 * Forwards listener calls to the combine service held by BlueServiceManager.
 */
public class BlueCommonServiceImpl extends BlueCommonService {
    @Override
    public void registerDeviceUpdateListener(TuyaCombineDeviceUpdateListener tuyaCombineDeviceUpdateListener) {
        BlueServiceManager.getInstance().getCombineService().unregisterDeviceUpdateListener(tuyaCombineDeviceUpdateListener);
    }
}
