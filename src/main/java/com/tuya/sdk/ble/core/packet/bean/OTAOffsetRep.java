/*
 * Accepts reply types 0, 1 and 10 to 19, reading the offset from the four bytes after the type,
 * while other types leave success unset and a short array is only logged.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

public class OTAOffsetRep extends Reps {
    public int type;
    public int offset;

    @Override
    public void parseRep(byte[] data) {
        try {
            type = data[0] & 0xff;
            if (type == 0 || type == 1 || (type >= 10 && type < 20)) {
                //存在
                offset = ByteUtils.byteArrayToInt(ByteUtils.subBytes(data, 1, 4));
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
