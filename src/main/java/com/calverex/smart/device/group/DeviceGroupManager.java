package com.calverex.smart.device.group;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceGroupManager.
 */
public class DeviceGroupManager implements IDeviceGroupManager {
}
