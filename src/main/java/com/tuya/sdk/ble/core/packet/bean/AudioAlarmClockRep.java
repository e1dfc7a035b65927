/*
 * Parses an alarm-clock reply: version, command and type bytes, a 16-byte token rendered as a hex
 * string, then a status byte, and sets success once all of them are read.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;

public class AudioAlarmClockRep extends Reps {

    public int version;
    public int cmd;
    public int type;
    public String md5Token;
    public int status;

    @Override
    public void parseRep(byte[] receivedPacket) {
        // 1+1+1+16+1 = 20 bytes minimum; bytes past the twentieth are ignored.
        if (receivedPacket == null || receivedPacket.length < 1 + 1 + 1 + 16 + 1) {
            success = false;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(receivedPacket);
        // A plain get() sign-extends, so a byte 0xFF is stored as -1 in these int fields.
        this.version = buffer.get();
        this.cmd = buffer.get();
        this.type = buffer.get();

        byte[] bytes = new byte[16];
        buffer.get(bytes);
        this.md5Token = ByteUtils.bytesToHexString(bytes);
        this.status = buffer.get();
        success = true;
    }
}
