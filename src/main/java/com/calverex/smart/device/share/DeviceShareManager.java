package com.calverex.smart.device.share;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceShareManager.
 */
public class DeviceShareManager implements IDeviceShareManager {
}
