package com.calverex.smart.device.share;

/**
 * A device's sharing requests (the manager TUNIDeviceShareManager and ThingDeviceShareManager take). No compiled caller calls a member of it yet, so it declares none.
 */
public interface IDeviceShareManager {
}
