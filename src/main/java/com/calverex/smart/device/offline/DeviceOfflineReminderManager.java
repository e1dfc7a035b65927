package com.calverex.smart.device.offline;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceOfflineReminderManager.
 */
public class DeviceOfflineReminderManager implements IDeviceOfflineReminderManager {
}
