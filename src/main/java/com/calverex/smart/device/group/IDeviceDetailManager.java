package com.calverex.smart.device.group;

/**
 * A device's detail requests (the manager ThingDeviceShareManager takes). No compiled caller calls a member of it yet, so it declares none.
 */
public interface IDeviceDetailManager {
}
