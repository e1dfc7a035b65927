/*
 * Ignores the reply payload and always marks the parse successful.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class LocalTimeRep extends Reps {

    @Override
    public void parseRep(byte[] data) {
        success = true;
    }
}
