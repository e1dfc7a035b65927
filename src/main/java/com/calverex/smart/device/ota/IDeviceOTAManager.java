package com.calverex.smart.device.ota;

/**
 * A device's firmware upgrade requests. No compiled caller calls a member of it yet, so it declares none.
 */
public interface IDeviceOTAManager {
}
