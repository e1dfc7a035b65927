package com.calverex.smart.device.edit;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceEditManager.
 */
public class DeviceEditManager implements IDeviceEditManager {
}
