package com.tuya.smart.bluet.api;

import unnamed.BaseService;

/**
 * Service entry point for registering combine-service device update listeners.
 */
public abstract class BlueCommonService  extends BaseService {

    public abstract void registerDeviceUpdateListener(TuyaCombineDeviceUpdateListener deviceUpdateListener);
}
