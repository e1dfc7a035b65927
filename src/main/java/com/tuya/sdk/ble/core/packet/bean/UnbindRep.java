/*
 * Reads an unbind reply: status is true only when the first byte is zero; a null or empty reply
 * leaves success unchanged.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class UnbindRep extends Reps {
    public boolean status;

    @Override
    public void parseRep(byte[] data) {
        try {
            status = (data[0] & 0xff) == 0;
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
