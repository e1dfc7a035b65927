/*
 * Rebuilds a voice token from segmented reply data: receiveOver flattens the cached bytes, skips a
 * one-byte status and reads a big-endian two-byte length. It then copies that many bytes into
 * tokenData as a string. It returns false while nothing is cached or fewer than 4 bytes have
 * arrived.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;

/**
 * 语音Token
 */
public class AudioTokenReportData extends AbsSubcontractReps {

    public String tokenData;

    public AudioTokenReportData(int version, int type) {
        super(version, type);
    }

    @Override
    public boolean receiveOver() {
        if (subcontractCacheData == null || subcontractCacheData.getReceivedByteData() == null
                || subcontractCacheData.getReceivedByteData().size() <= 0) {
            return false;
        }
        byte[] value = ByteUtils.toByteArray(this.subcontractCacheData.getReceivedByteData());
        // +++ 数据块： 状态1，长度2,token
        if (value.length < 4) {
            return false;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(value);
        byteBuffer.get(); //状态
        short tokenLen = byteBuffer.getShort();
        byte[] tokenArray = new byte[0];
        // When the declared length is larger than the bytes left, tokenArray stays empty, so
        // tokenData becomes the string of zero bytes and the method still returns true.
        if (byteBuffer.remaining() >= tokenLen) {
            tokenArray = new byte[tokenLen];
            byteBuffer.get(tokenArray);
        }
        tokenData = ByteUtils.bytesToString(tokenArray);
        return true;
    }
}
