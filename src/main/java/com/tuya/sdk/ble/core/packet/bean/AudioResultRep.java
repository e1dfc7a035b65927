/*
 * Reads only the first byte of the reply, as an unsigned status 0..255, yet success is set only
 * when at least 13 bytes (1+4+8) are present.
 */
package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

public class AudioResultRep extends Reps {

    public int status;

    @Override
    public void parseRep(byte[] receivedPacket) {
        if (receivedPacket == null || receivedPacket.length < 1 + 4 + 8) {
            success = false;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(receivedPacket);
        this.status = buffer.get() & 0xff;
        success = true;
    }
}
