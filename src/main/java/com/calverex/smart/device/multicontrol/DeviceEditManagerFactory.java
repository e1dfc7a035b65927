package com.calverex.smart.device.multicontrol;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceMultiControlManager.
 */
public class DeviceEditManagerFactory implements IDeviceMultiControlManager {
}
