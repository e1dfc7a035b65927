package com.calverex.smart.device.edit;

/**
 * A device's or group's edits (the manager GroupInfoRepositoryImpl takes). No compiled caller calls a member of it yet, so it declares none.
 */
public interface IDeviceEditManager {
}
