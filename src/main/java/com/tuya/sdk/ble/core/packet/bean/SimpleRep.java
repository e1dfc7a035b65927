/*
 * Sets status true only for a zero first byte, and an empty or null array throws and is only
 * logged.
 */
package com.tuya.sdk.ble.core.packet.bean;

/**
 * 公用的应答结构
 */

public class SimpleRep extends Reps {
    //应答的结果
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
