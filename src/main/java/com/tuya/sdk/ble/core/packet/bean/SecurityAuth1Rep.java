/*
 * Reads a state byte and, when it is zero, reads the next six bytes as the device random in hex,
 * twelve characters long.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;

public class SecurityAuth1Rep extends Reps {
    /**
     * Starts at 1, so the state reads non-zero until a reply is parsed.
     */
    public int state = 1;
    //16进制的rand
    public String deviceRandom;
    @Override
    public void parseRep(byte[] data) {
        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            state = (byteBuffer.get() & 0xFF);
            if (state == 0) {
                byte[] random = new byte[6];
                byteBuffer.get(random);
                deviceRandom = ByteUtils.bytesToHexString(random);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
