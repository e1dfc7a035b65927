package com.calverex.smart.device.offline;

/**
 * A device's offline reminder setting. No compiled caller calls a member of it yet, so it declares none.
 */
public interface IDeviceOfflineReminderManager {
}
