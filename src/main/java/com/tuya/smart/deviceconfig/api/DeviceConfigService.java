package com.tuya.smart.deviceconfig.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Abstract entry point for BLE scanning; each scan method has an overload that takes an
 * IBleScanResponse to be notified.
 */
public abstract class DeviceConfigService extends MicroService {

    /**
     * start ble scan
     */
    public abstract void startDiscovery();

    /**
     * start ble scan
     */
    public abstract void startDiscovery(IBleScanResponse response);

    /**
     * stop ble scan
     */
    public abstract void stopDiscovery();

    /**
     * stop ble scan
     */
    public abstract void stopDiscovery(IBleScanResponse response);

    /**
     * release
     */
    public abstract void release();
}
