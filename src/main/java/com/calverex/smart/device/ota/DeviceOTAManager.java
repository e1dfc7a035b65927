package com.calverex.smart.device.ota;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceOTAManager.
 */
public class DeviceOTAManager implements IDeviceOTAManager {
}
