/*
 * Keeps the raw reply array as received and always reports success.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class DataTransferRep extends Reps {

    public byte[] value;

    @Override
    public void parseRep(byte[] value) {
        this.value = value;
        success = true;
    }
}
