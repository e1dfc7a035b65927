package com.tuya.sdk.ble.core.packet;

/** Hands a packet receiver the key of the given type that the BLE connection holds. */
public interface ISecretKey {

    byte[] getSecretKey(int secretType);
}
