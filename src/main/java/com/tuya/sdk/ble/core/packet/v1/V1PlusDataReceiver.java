/*
 * Reassembles frames the same way as the plain receiver, but passes the completed payload to
 * BLEUtil.bleAesDecryptNoAsc with a key chosen by the first frame's high nibble. The first four
 * bytes of the output are a header: two bytes that are skipped, then a type byte and a length
 * byte. The rest is prefixed again with that type and length and padded with 0xFF to 260 bytes.
 * unpack keeps its state in the instance, so a message's frames must reach one object in order,
 * and any frame with index 0 starts a new message.
 */
package com.tuya.sdk.ble.core.packet.v1;

import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.utils.BLEUtil;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.calverex.smart.android.common.utils.L;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class V1PlusDataReceiver implements IV1ResponseReceiver{
    private static final String TAG = "V1PlusDataReceiver";

    private ISecretKey key;
    private final int MTP_OK = 0x00;
    private final int MTP_CONTINUE = 0x01;
    private final int MTP_FAIL = 0x02;
    private final int MTP_LENGTH_FAIL = 0x03;
    private int lastIndex = 0;

    private int PACKAGE_LENGTH = 0;
    private int PACKAGE_OFFSET = 0;

    private List<byte[]> receives = new ArrayList<>();
    /**
     * Key selector taken from the high nibble of the first frame's header byte; it is passed to
     * getSecretKey when the message completes.
     */
    private int f_encrypt = 0;
    private int f_index = 0;
    public V1PlusDataReceiver(ISecretKey key){
        this.key = key;
    }

    /**
     * Asks for the key with argument 5, whatever selector the frames carried.
     */
    public byte[] getSessionKey(){
        return key.getSecretKey(5);
    }

    public byte[] getValue() {
        return ByteUtil.mergeByteList(receives);
    }

    public byte[] parseDataReceived(byte[] value){
        byte[] data = null;
        int code = unpack(value);
        // Possible results: null while waiting or when unpack fails, a 260-byte block of 0xFF when
        // the decrypted output is null or has a bad length, otherwise the padded payload.
        if(code == MTP_OK){
            L.w(TAG, "parseDataReceived: MTP_OK start parse");
            byte[] temp= ByteUtil.mergeByteList(receives);
            byte[] myRawBytes = BLEUtil.bleAesDecryptNoAsc(temp, key.getSecretKey(f_encrypt));
            // The 262 cap keeps the padding size from going negative: 262 bytes, minus the 4-byte
            // header, plus the 2-byte prefix, is exactly 260.
            if(myRawBytes != null && myRawBytes.length > 4 && myRawBytes.length <= 262){
                ByteBuffer wrapper = ByteBuffer.wrap(myRawBytes);
                byte[] f_len = new byte[2];
                wrapper.get(f_len);
                int type = wrapper.get() & 0xFF;
                // The length byte is copied from the decrypted header, not recomputed from the
                // remaining data. Example: decrypted 00 03 07 03 X Y Z yields 07 03 X Y Z followed
                // by 255 bytes of 0xFF.
                int len = wrapper.get() & 0xFF;
                byte[] realData = ByteUtil.subByte(myRawBytes, 4, myRawBytes.length - 4);
                realData = ByteUtil.mergeBytes(new byte[]{(byte) type,(byte)len} ,realData);
                byte[] objects = new byte[260 - realData.length];
                Arrays.fill(objects, (byte)0xFF);
                realData = ByteUtil.mergeBytes(realData ,objects);
                data = realData;
            }else {
                L.e(TAG, "parseDataReceived: decrypt error = " + DataParser.bytesToString(myRawBytes));
                byte[] objects = new byte[260];
                Arrays.fill(objects, (byte)0xFF);
                return objects;
            }
        }else if(code == MTP_CONTINUE){
            L.d(TAG, "parseDataReceived: wait for next frame");
        }else {
            L.e(TAG, "parseDataReceived: something wrong");
        }
        return data;
    }

    // Frame layout: varint frame index; the first frame (index 0) adds a varint total length
    // and an encrypt/index byte before the payload.
    private int unpack(byte[] value){
        int code = 0;
        if(value == null || value.length == 0){
            return MTP_FAIL;
        }

        int index = 0;
        for(index = 0; index < 4; index++){
            if(index < value.length){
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
            // First-frame checks: the frame fails if all four bytes of the length varint have the
            // high bit set, or if it is too short to hold the encrypt/index byte.
            if(offset == index || value.length < offset + 2){
                return MTP_FAIL;
            }
            receives.clear();
            offset++;
            f_encrypt = (((value[offset] >> 4) & 0x0F));
            f_index = value[offset] & 0x0F;
            offset++;
        }

        // Non-zero indices must strictly increase; an index-0 frame resets lastIndex,
        // PACKAGE_OFFSET and receives.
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

        // Reached when the collected bytes go past the announced length; parseDataReceived then
        // logs and returns null.
        return MTP_LENGTH_FAIL;
    }
}
