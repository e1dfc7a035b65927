/*
 * Reads a state byte and, when it is zero, a 64-byte signature stored as a 128-character hex
 * string.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;

public class SecurityAuth3Rep extends Reps {
    public int state = 1;
    public String serverRandomSign;

    @Override
    public void parseRep(byte[] data) {
        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            state = (byteBuffer.get() & 0xFF);
            if (state == 0) {
                byte[] serverSign = new byte[64];
                byteBuffer.get(serverSign);
                serverRandomSign = ByteUtils.bytesToHexString(serverSign);
            }
            // Success is set for any state, but fewer than 64 signature bytes throw first and
            // leave it unset.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
