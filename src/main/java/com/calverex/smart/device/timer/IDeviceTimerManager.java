package com.calverex.smart.device.timer;

/**
 * A device's timer requests. No compiled caller calls a member of it yet, so it declares none.
 */
public interface IDeviceTimerManager {
}
