/*
 * Parses a four-byte header of version, sub-command, status and data length, each as a signed
 * byte, and ignores any bytes after it.
 */
package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

public class AudioCommonCommandRep extends Reps {
    public int version;
    public int subCmd;
    public int status;
    public int dataLen;

    @Override
    public void parseRep(byte[] receivedPacket) {
        if (receivedPacket == null || receivedPacket.length < 1 + 1 + 1 + 1) {
            success = false;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(receivedPacket);
        this.version = buffer.get();
        this.subCmd = buffer.get();
        this.status = buffer.get();
        // Read as a signed byte, so 0x80 becomes -128, and it is not checked against the bytes
        // that follow.
        this.dataLen = buffer.get();

        success = true;
    }
}
