/*
 * Combined Bluetooth service contract. Start and stop control the service, and device-update and
 * lifecycle listeners each have a register call and an unregister call.
 */
package com.tuya.smart.bluet.api;

import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;

public interface ITuyaBlueCombineService {
    void start();

    void stop();

    void registerDeviceUpdateListener(ThingCombineDeviceUpdateListener listener);

    void unregisterDeviceUpdateListener(ThingCombineDeviceUpdateListener listener);

    void addLifeCycleListener(TuyaCombineLifeCycleListener listener);

    void removeLifeCycleListener(TuyaCombineLifeCycleListener listener);

}
