/*
 * Splits a buffer into frames of at most 20 bytes. Each frame starts with its sequence number in a
 * base-128 variable-length encoding. The first frame also carries the total length in the same
 * encoding, plus a type byte with pkgType in its high four bits. Data fills the rest of each
 * frame.
 */
package com.tuya.sdk.ble.core.packet;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 大包拆小包逻辑
 *
 */

public class Packer {

    public static final int FRAME_SIZE = 20;

    public static byte[][] packet(int pkgType, byte[] bs_send_buffer, int send_length) {

        // A null buffer or a negative length gives no frames, and a length above the buffer size
        // is cut to that size.
        if (bs_send_buffer == null || send_length < 0) {
            return new byte[0][];
        }
        if (bs_send_buffer.length <= send_length) {
            send_length = bs_send_buffer.length;
        }
        bs_send_buffer = ByteUtil.subByte(bs_send_buffer, 0, send_length);
        List<byte[]> list = new ArrayList<>();
        int num = 0;
        int start = 0;

        // The do-while always emits at least one frame, so a zero length still yields a
        // header-only first frame.
        do {
            byte[] tl = variableLength(num);
            byte[] headData = ByteUtil.mergeBytes(new byte[0], tl);
            if (num == 0) {
                byte[] tl2 = variableLength(send_length);
                byte[] typebyte = new byte[1];
                typebyte[0] = (byte) (pkgType << 4);
                headData = ByteUtil.mergeBytes(headData, tl2);
                headData = ByteUtil.mergeBytes(headData, typebyte);
            }


            // The data share shrinks as the header grows; the first frame loses room to the length
            // and type bytes.
            byte[] data1 = ByteUtil.subByte(bs_send_buffer, start, Packer.FRAME_SIZE - headData.length);
            byte[] temp = ByteUtil.mergeBytes(headData, data1);
            list.add(temp);
            start += data1.length;

            num++;
        } while (start < send_length);
        byte[][] re = ByteUtil.byteListToArrays(list);
        return re;
    }

    /**
     * 变长获取
     */
    private static byte[] variableLength(int x) {

        // Low seven bits come first, and the high bit marks that more bytes follow. For example,
        // 300 encodes as 0xAC, 0x02.
        byte[] byteNum = new byte[0];
        int num;
        do {
            num = x % 128;
            x = x / 128;
            if (x > 0) {
                num = num | 0x80;
            }
            byte[] byte_temp = new byte[1];
            byte_temp[0] = (byte) num;
            byteNum = ByteUtil.mergeBytes(byteNum, byte_temp);
        } while (x > 0);

        return byteNum;
    }
}
