/*
 * Abstract micro-service contract for registering listeners that receive combined Bluetooth device
 * updates.
 */
package com.calverex.smart.bluet.api;

import com.calverex.smart.api.service.MicroService;

public abstract class BlueCommonService  extends MicroService {

    public abstract void registerDeviceUpdateListener(ThingCombineDeviceUpdateListener deviceUpdateListener);
}
