/*
 * Stores the first reply byte as an unsigned status, so 0xFF becomes 255.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class SendDevActivateInfoRep extends Reps {

    public int status;

    @Override
    public void parseRep(byte[] data) {
        try {
            status = (data[0] & 0xFF);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
