/*
 * Reads type from byte 0, status from byte 2 and index as an int at offset 3 of a reply.
 */
package com.tuya.sdk.ble.core.bean;

import com.tuya.sdk.bluetooth.BytesUtil;

public class OTA2IndexBean {
    public int type;
    public int status;
    public int index;

    public OTA2IndexBean(byte[] data){
        try {
            type = data[0] & 0xff;
            status = data[2] & 0xff;
            index = BytesUtil.bytesToInt(data, 3);
        }catch (Exception e){
            // A short or null array stops parsing at the first failed read; fields not yet reached
            // stay 0 and no exception escapes.
            e.printStackTrace();
        }
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "OTA2IndexBean{" +
                "type=" + type +
                ", status=" + status +
                ", index=" + index +
                '}';
    }
}
