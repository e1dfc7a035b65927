/*
 * Parses an audio data frame: version, a two-byte sequence number, type, flag, a big-endian
 * two-byte length and that many content bytes. The low four bits of the flag give audioFormat, and
 * needResponse reads the high bit of type to tell whether the frame asks for an acknowledgement.
 */
package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AudioData extends Reps {
    public int version;
    public byte[] sn;
    public int type;
    public int flag;

    public int audioFormat;

    public byte[] contentData;

    public boolean needResponse() {
        // type comes from a signed get(), so a set high bit makes it negative and the arithmetic
        // shift keeps it negative, giving false: 0x80 is -128 and -128 >> 7 = -1.
        return type >> 7 == 0;
    }

    public byte[] packAckData() {
        byte[] bytes = new byte[6];
        bytes[1] = (byte) version;
        System.arraycopy(sn, 0, bytes, 1, 2);
        bytes[3] = (byte) type;
        bytes[4] = (byte) flag;
        bytes[5] = (byte) 0;
        return bytes;
    }

    @Override
    public void parseRep(byte[] receivedPacket) {
        // Seven header bytes, 1+2+1+1+2; zero-length content is valid.
        if (null == receivedPacket || receivedPacket.length < 1 + 2 + 1 + 1 + 2) {
            success = false;
            return;
        }
        //<version[1], sn[2], flag[1], audio's attr[1] or response[1], content len[2], content[content_len]>
        ByteBuffer buffer = ByteBuffer.wrap(receivedPacket);
        this.version = buffer.get() & 0xff;
        if (version != 0) {
            // A nonzero version returns without setting success.
            return;
        }
        sn = new byte[2];
        buffer.get(sn);
        type = buffer.get();
        flag = buffer.get();

        // Low nibble only, e.g. flag 0x23 gives format 3.
        audioFormat = flag & 0xF;

        int length = buffer.getShort() & 0xffff;
        // Content shorter than the declared length fails; extra trailing bytes are ignored.
        if (buffer.remaining() >= length) {
            contentData = new byte[length];
            buffer.get(contentData);
            success = true;
        } else {
            success = false;
        }
    }

    @Override
    public String toString() {
        return "AudioData{" +
                "version=" + version +
                ", sn=" + Arrays.toString(sn) +
                ", type=" + type +
                ", flag=" + flag +
                ", contentData.length =" + (contentData != null ? contentData.length : 0) +
                '}';
    }
}
