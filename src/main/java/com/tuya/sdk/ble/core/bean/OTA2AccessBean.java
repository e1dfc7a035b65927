/*
 * Parses an upgrade reply: a header with type and status, then a length, a CRC and a payload. Only
 * when the payload's CRC matches are md5, resume index and CRC read from the payload. A CRC
 * mismatch or any exception leaves alreadyIndex at 0 and md5 as a one-byte array.
 */
package com.tuya.sdk.ble.core.bean;

import com.tuya.sdk.bluetooth.BytesUtil;
import com.calverex.sdk.bluetooth.CrcUtil;

import java.util.Arrays;

public class OTA2AccessBean {
    public int type;
    public int status;
    public int alreadyIndex;
    public int alreadyCrc;
    public byte[] md5;

    /**
     * Layout: byte 0 is type, byte 2 is status, the ints at offsets 3 and 7 are payload length and
     * payload CRC, and the payload starts at offset 11. A matching payload must hold at least 24
     * bytes: 16 for md5, then ints at offsets 16 and 20.
     */
    public OTA2AccessBean(byte[] data){
        try {
            type = data[0]&0xff;
            status = data[2]&0xff;
            int transLength = BytesUtil.bytesToInt(data, 3);
            int transCrc = BytesUtil.bytesToInt(data, 7);
            byte[] trans = BytesUtil.subBytes(data, 11,transLength);
            int crc = CrcUtil.calculateCrc(trans);
            if(transCrc == crc){
                md5 = BytesUtil.subBytes(trans, 0 ,16);
                alreadyIndex = BytesUtil.bytesToInt(trans, 16);
                alreadyCrc = BytesUtil.bytesToInt(trans, 20);
            }else {
                alreadyIndex = 0;
                md5 = new byte[1];
            }
        }catch (Exception e){
            // type and status keep whatever was read before the failure.
            e.printStackTrace();
            alreadyIndex = 0;
            alreadyCrc = 0;
            md5 = new byte[1];
        }
    }

    public int getAlreadyCrc() {
        return alreadyCrc;
    }

    public int getAlreadyIndex() {
        return alreadyIndex;
    }

    public byte[] getMd5() {
        return md5;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "OTA2AccessBean{" +
                "type=" + type +
                ", status=" + status +
                ", alreadyIndex=" + alreadyIndex +
                ", alreadyCrc=" + alreadyCrc +
                ", md5=" + Arrays.toString(md5) +
                '}';
    }
}
