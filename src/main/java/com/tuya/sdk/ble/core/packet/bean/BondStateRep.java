/*
 * Decodes a bond and connection state report. Byte 0 is the pairing state and bytes 1 to 6 are the
 * MAC, joined in reverse order as colon-separated upper-case hex. Bytes 7 to 9 hold ctkd, bond
 * state and connect state, and byte 10 gives the length of a device name that follows. Input that
 * fails either length check logs a warning and returns without touching success.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;
import com.calverex.smart.android.common.utils.L;

public class BondStateRep extends Reps {
    public static final String TAG = "BondStateRep";

    public int state;
    public int connectState;
    public int ctkd;
    public int bondState;
    public String mac;
    public String deviceName;

    @Override
    public void parseRep(byte[] value) {
        //解析主动连接和绑定状态
        if (value == null || value.length < 11) {
            // Returns before any field is set, so all fields keep their previous values.
            L.w(TAG, "data Illegal");
            return;
        }
        String strValue = "data = " + ByteUtils.bytesToHexString(value);
        //配网状态
        state = value[0];
        //mac
        mac = (ByteUtils.byteToHexString(value[6]) + ":" +
                ByteUtils.byteToHexString(value[5]) + ":" +
                ByteUtils.byteToHexString(value[4]) + ":" +
                ByteUtils.byteToHexString(value[3]) + ":" +
                ByteUtils.byteToHexString(value[2]) + ":" +
                ByteUtils.byteToHexString(value[1])).toUpperCase();
        // The MAC text puts byte 6 first and byte 1 last, so bytes 1..6 of 11 22 33 44 55 66 read
        // "66:55:44:33:22:11".
        strValue += "\nmac = " + mac;
        //ctkd
        ctkd = value[7];
        //绑定状态
        bondState = value[8];
        //连接状态
        connectState = value[9];
        //DeviceName 长度
        byte nameLen = value[10];
        strValue += "\nnameLength = " + nameLen;
        // nameLen is a signed byte, so a negative value is rejected. With a 15-byte value and
        // nameLen 4, 15 - 11 = 4 bytes remain, which is just enough.
        if (nameLen < 0 || value.length - 11 < nameLen) {
            L.w(TAG, "data Illegal");
            return;
        }
        byte[] nameString = new byte[nameLen];
        System.arraycopy(value, 11, nameString, 0, nameLen);
        //DeviceName String
        deviceName = new String(nameString);
        success = true;
    }

    @Override
    public String toString() {
        // Adds the decoded fields to the base class text; ctkd is not included.
        return super.toString() + "\nstate = " + state +
                ",connectState = " + connectState +
                ",mac = " + mac +
                ",bondState = " + bondState +
                ",deviceName = " + deviceName;
    }
}
