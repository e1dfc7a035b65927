package com.calverex.smart.device.multicontrol;

/**
 * A device's multi control and sync control requests (the manager DevSyncControlModel,
 * SettingLinkModel and DeviceDoubleControlDataModel take). No compiled caller calls a member of it
 * yet, so it declares none.
 */
public interface IDeviceMultiControlManager {
}
