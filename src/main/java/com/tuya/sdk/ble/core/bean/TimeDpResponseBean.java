/*
 * Parses a time-stamped data-point frame from a BLE device. The three header bytes give the type,
 * the payload length and the subtype. The payload is decrypted when the codec is an EncryptedCodec
 * and copied as is otherwise. Its first byte picks the time format, and the rest goes to native
 * parseKLVData, whose output getDpResponseBean walks into a BLEDpResponseBean. Any malformed step
 * returns early from the constructor, leaving dpTime at 0 and dpResponseBean null.
 */
package com.tuya.sdk.ble.core.bean;

import android.text.TextUtils;

import com.tuya.ble.jni.BLEJniLib;
import com.tuya.sdk.bluetooth.ByteUtils;
import com.tuya.sdk.bluetooth.CipherUtils;
import com.tuya.sdk.bluetooth.EncryptedCodec;
import com.tuya.sdk.bluetooth.HexUtils;
import com.tuya.sdk.bluetooth.ProtocolCodec;
import com.calverex.smart.android.common.utils.L;

public class TimeDpResponseBean {
    public static final String TAG = "TimeDpResponseBean";
    public int type;
    public int subType;
    public BLEDpResponseBean dpResponseBean;
    public int dpTime = 0;

    public TimeDpResponseBean(ProtocolCodec encryptedCodec, byte[] data) {
        if (data == null || data.length < 3) {
            return;
        }
        type = data[0] & 0xFF;
        int posLen = (int) (data[1] & 0xFF);
        subType = data[2] & 0xFF;
        //根据是否加密决定是否需要先解密
        byte[] subArrayData;
        if (encryptedCodec instanceof EncryptedCodec) {
            // The encrypted payload is posLen - 1 bytes from offset 3, so posLen 0 is rejected;
            // for example, posLen 17 needs data.length of at least 19.
            if (posLen < 1 || 3 + posLen - 1 > data.length) {
                return;
            }
            byte[] encryptBytes = ByteUtils.subBytes(data, 3, posLen - 1);

            String str = CipherUtils.decrypt(encryptBytes, encryptedCodec.getKey(), true);
            if (TextUtils.isEmpty(str)) {
                return;
            }
            subArrayData = HexUtils.hexToBytes(str);
        } else {
            if (3 + posLen > data.length) {
                return;
            }
            subArrayData = ByteUtils.subBytes(data, 3, posLen);
        }
        if (subArrayData == null || subArrayData.length == 0) {
            return;
        }
        byte[] subDpBytes;
        int offset = 1;
        int dataTimeType = subArrayData[0] & 0xFF;
        // Format 0 is 13 decimal digits in milliseconds, divided by 1000 into seconds; a parse
        // failure leaves dpTime 0 but parsing still goes on.
        if (dataTimeType == 0) {
            if (subArrayData.length < 14) {
                return;
            }
            subDpBytes = ByteUtils.subBytes(subArrayData, 1, 13);
            offset = offset + subDpBytes.length;
            try {
                dpTime = (int) (Long.parseLong(ByteUtils.bytesToString(subDpBytes)) / 1000);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (dataTimeType == 1) {
            if (subArrayData.length < 5) {
                return;
            }
            subDpBytes = ByteUtils.subBytes(subArrayData, 1, 4);
            offset = offset + subDpBytes.length;
            dpTime = ByteUtils.bytesToInt(subDpBytes, 0);
        } else {
            L.e(TAG, "TimeDpResponseBean: time not support");
        }
        subArrayData = ByteUtils.subBytes(subArrayData, offset, subArrayData.length - offset);
        // Fixed native output buffer: byte 0 is stored as the response type and byte 1 as the dp
        // byte count, with entries from index 2.
        byte[] dpArray = new byte[260];
        BLEJniLib.j().parseKLVData(subArrayData, subArrayData.length, subType, dpArray);
        int length = dpArray[0] & 0xFF;
        dpResponseBean = getDpResponseBean(dpArray, length);
    }

    private BLEDpResponseBean getDpResponseBean(byte[] dpBytes, int type) {
        BLEDpResponseBean dpResponseBean = new BLEDpResponseBean();
        //循环解析每个dp点
        int end = Math.min(2 + (int) (dpBytes[1] & 0xFF), dpBytes.length);
        for (int i = 2; i < end; ) {
            BLEDpBean bleDpBean = new BLEDpBean(dpBytes, i);
            int beanLen = bleDpBean.getAllBeanLen();
            // A non-positive length would stop the index from advancing, and an entry past end
            // would be truncated, so either ends the loop.
            if (beanLen <= 0 || i + beanLen > end) {
                break;
            }
            dpResponseBean.getDpList().add(bleDpBean);
            //偏移量按当前dp点解析的长度不断往下加
            i = i + beanLen;
        }
        dpResponseBean.setType(type);
        return dpResponseBean;
    }

    @Override
    public String toString() {
        return "TimeDpResponseBean{" +
                "type=" + type +
                ", subType=" + subType +
                ", dpTime=" + dpTime +
                "，dpResponseBean" + dpResponseBean +
                '}';
    }

}
