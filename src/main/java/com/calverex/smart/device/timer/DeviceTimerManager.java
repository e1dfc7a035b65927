package com.calverex.smart.device.timer;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceTimerManager.
 */
public class DeviceTimerManager implements IDeviceTimerManager {
}
