package com.tuya.smart.bluet.api;

/**
 * Combine service with start/stop control and paired register/unregister listener methods.
 */
public interface ITuyaBlueCombineService {
    void start();

    void stop();

    void registerDeviceUpdateListener(TuyaCombineDeviceUpdateListener listener);

    void unregisterDeviceUpdateListener(TuyaCombineDeviceUpdateListener listener);

    void addLifeCycleListener(TuyaCombineLifeCycleListener listener);

    void removeLifeCycleListener(TuyaCombineLifeCycleListener listener);

}
