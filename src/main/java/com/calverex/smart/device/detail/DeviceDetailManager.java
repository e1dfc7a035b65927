package com.calverex.smart.device.detail;

import com.calverex.smart.device.group.IDeviceDetailManager;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceDetailManager.
 */
public class DeviceDetailManager implements IDeviceDetailManager {
}
