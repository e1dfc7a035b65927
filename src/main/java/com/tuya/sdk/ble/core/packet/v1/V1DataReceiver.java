/*
 * Reassembles a message sent as several frames, one frame per parseDataReceived call, and returns
 * it as a fixed 260-byte block. unpack reads each frame's varint index. A frame with index 0
 * resets all state, records the expected total length and a type nibble, and the payload of each
 * accepted frame is appended to receives. When the collected byte count equals the expected
 * length, parseDataReceived merges the fragments, prefixes the type and length, and pads the
 * result with 0xFF. State lives in the instance, so the frames of one message must reach the same
 * object in order.
 */
package com.tuya.sdk.ble.core.packet.v1;

import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class V1DataReceiver implements IV1ResponseReceiver{
    private static final String TAG = "BaseReceiver";

    private ISecretKey key;
    private final int MTP_OK = 0x00;
    private final int MTP_CONTINUE = 0x01;
    private final int MTP_FAIL = 0x02;
    private final int MTP_LENGTH_FAIL = 0x03;
    /**
     * Index of the last accepted frame; any later non-zero index must be larger.
     */
    private int lastIndex = 0;

    /**
     * Expected payload total from the first frame, and the bytes collected so far; comparing them
     * decides continue, done or length failure.
     */
    private int PACKAGE_LENGTH = 0;
    private int PACKAGE_OFFSET = 0;

    private List<byte[]> receives = new ArrayList<>();
    private int f_type = 0;
    private int f_index = 0;
    public V1DataReceiver(ISecretKey key){
        this.key = key;
    }

    public byte[] getSessionKey(){
        return key.getSecretKey(5);
    }

    /**
     * Returns the fragments collected so far, merged, even if the message is still incomplete.
     */
    public byte[] getValue() {
        return ByteUtil.mergeByteList(receives);
    }

    public byte[] parseDataReceived(byte[] value){
        byte[] data = null;
        int code = unpack(value);
        // Returns null while more frames are awaited or on any failure. Example: a 5-byte payload
        // of type 1 becomes 01 05, the five bytes, then 253 bytes of 0xFF, 260 in total.
        if(code == MTP_OK){
            L.w(TAG, "parseDataReceived: MTP_OK start parse");
            byte[] temp= ByteUtil.mergeByteList(receives);
            // The length prefix keeps only the low 8 bits of the payload size.
            byte[] temp3 = ByteUtil.mergeBytes(new byte[]{(byte) f_type,(byte)temp.length} ,temp);
            if(temp3.length <= 260){
                byte[] objects = new byte[260 - temp3.length];
                Arrays.fill(objects, (byte)0xFF);
                temp3 = ByteUtil.mergeBytes(temp3 ,objects);
                data = temp3;
            }else {
                L.e(TAG, "parseDataReceived: data too long, length = " + temp.length);
            }
        }else if(code == MTP_CONTINUE){
            L.d(TAG, "parseDataReceived: wait for next frame");
        }else {
            L.e(TAG, "parseDataReceived: something wrong");
        }
        return data;
    }

    // Frame layout: varint frame index; the first frame (index 0) adds a varint total length
    // and a type/index byte before the payload.
    private int unpack(byte[] value){
        int code = 0;
        if(value == null || value.length == 0){
            return MTP_FAIL;
        }

        int index = 0;
        for(index = 0; index < 4; index++){
            if(index < value.length){
                // Little-endian varint: each byte adds its low 7 bits, and a set high bit means
                // another byte follows; four bytes that all have the high bit set fail.
                code |= (value[index] & 0x7F) << (7 *index);
                if(((value[index]>>7) & 0x01) == 0){
                    break;
                }
            }else {
                break;
            }
        }

        if(index == 4){
            return MTP_FAIL;
        }

        int offset = index + 1;
        int tempLength = 0;
        // Example: frame 00 05 10 A B C gives index 0, length 5, type 1 and 3 payload bytes, so
        // the result is CONTINUE; a following frame 01 D E brings the total to 5 and returns OK.
        if(code == 0){
            for(; offset <= index + 4; offset++){
                if(offset < value.length){
                    tempLength |= (value[offset] & 0x7F) << (7 * (offset - index - 1));
                    if(((value[offset]>>7) & 0x01) == 0){
                        break;
                    }
                }else {
                    break;
                }
            }
            PACKAGE_LENGTH = tempLength;
            PACKAGE_OFFSET = 0;
            lastIndex = 0;
            index = index + 5;
            // offset equals the shifted index only when all four length bytes had the high bit
            // set; the second test requires the type byte to be present.
            if(offset == index || value.length < offset + 2){
                return MTP_FAIL;
            }
            receives.clear();
            offset++;
            f_type = (((value[offset] >> 4) & 0x0F));
            f_index = value[offset] & 0x0F;
            offset++;
        }

        // Duplicate or out-of-order frames are rejected, and the collected fragments stay in place
        // until the next index-0 frame.
        if(code != 0 && code <= lastIndex){
            L.e(TAG, "unpack:  something wrong lastIndex = " + lastIndex + ", index = " + code);
            return MTP_FAIL;
        }

        byte[] temp = ByteUtil.subByte(value, offset, value.length - offset);
        PACKAGE_OFFSET += temp.length;
        lastIndex = code;
        receives.add(temp);
        L.i(TAG,"index = " + code + ",maxLength = " + PACKAGE_LENGTH + ", receLength = " + PACKAGE_OFFSET + ",tempLength = " + temp.length);
        // Check the current data length is reached
        if(PACKAGE_OFFSET < PACKAGE_LENGTH) {
            return MTP_CONTINUE;
        }else  if(PACKAGE_OFFSET == PACKAGE_LENGTH){
            return MTP_OK;
        }

        // Reached when more bytes arrived than were announced; parseDataReceived then logs and
        // returns null.
        return MTP_LENGTH_FAIL;
    }
}
