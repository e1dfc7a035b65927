/*
 * Parses a token-check reply: byte 0 is the version and byte 1 the status, and the next 16 bytes
 * become md5Token as a hex string. Null or shorter input sets success false.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;

/**
 * 检测语音Token的 数据model
 */
public class AudioTokenRequireRep extends Reps {

    public int version; //版本
    public int status; //状态
    public String md5Token; // token md5值

    @Override
    public void parseRep(byte[] value) {
        if (value == null || value.length < 18) {
            success = false;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(value);
        // Version and status are read as signed bytes, so a byte of 0x80 or more comes out
        // negative.
        version = buffer.get();
        status = buffer.get();
        byte[] token = new byte[16];
        buffer.get(token);
        md5Token = ByteUtils.bytesToHexString(token);
        success = true;
    }
}
