/*
 * Activation status pair: an int type value and whether activation succeeded.
 */
package com.tuya.sdk.ble.core.protocol.entity;

public class DeviceActivatorStatus {
    public int typeValue;
    public boolean activatorSuccess;
}
