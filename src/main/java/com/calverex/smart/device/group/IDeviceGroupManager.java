package com.calverex.smart.device.group;

/**
 * A device group's requests (the manager the light group device list models take). No compiled caller calls a member of it yet, so it declares none.
 */
public interface IDeviceGroupManager {
}
