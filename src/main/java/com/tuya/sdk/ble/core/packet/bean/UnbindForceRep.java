/*
 * Sets status true only when the first reply byte is zero, and a null or empty array is only
 * logged.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class UnbindForceRep extends Reps {
    public boolean status;

    @Override
    public void parseRep(byte[] data) {
        try {
            status = ((data[0] & 0xFF) == 0);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
