/*
 * Reads a two-byte flag followed by a status byte that matches one of the RECEIVE constants below.
 */
package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * 0x00：成功
 * 0x01：需要后续分包
 * 0x02：分包发送错误 (异常分包情况（未按序，未连续或分包少了）)
 * 0x03:不支持的标识
 */

public class SendAppDataRep extends Reps {
    public static final int RECEIVE_SUCCESS = 0x00;
    public static final int RECEIVE_CONTINUE = 0x01;
    public static final int RECEIVE_SUBPACKAGE_ERROR = 0x02;
    public static final int RECEIVE_UNKNOWN = 0x03;

    public byte[] flag;

    public int status;

    @Override
    public void parseRep(byte[] data) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);

            this.flag = new byte[2];
            buffer.get(this.flag);

            // The status is unsigned, so 0x01 gives RECEIVE_CONTINUE, and a reply shorter than
            // three bytes throws and leaves success unset.
            status = buffer.get() & 0xFF;
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
