package com.tuya.sdk.ble.core.packet.bean;

/**
 * A reply that a BLE device sends: parseRep reads the frame's payload and sets success when it is
 * well formed.
 */
public abstract class Reps {

    public boolean success;

    public abstract void parseRep(byte[] data);

    public boolean success() {
        return success;
    }
}
