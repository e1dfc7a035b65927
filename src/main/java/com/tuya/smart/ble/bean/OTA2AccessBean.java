/*
 * Parses a reply into type, status, md5, alreadyIndex and alreadyCrc. The payload is checked
 * against a CRC32 carried in the header before anything inside it is read. A bad CRC or a failing
 * read leaves alreadyIndex and alreadyCrc at 0 and md5 as a one-byte array instead of throwing.
 */
package com.tuya.smart.ble.bean;

import android.util.Log;

import com.inuker.bluetooth.library.channel.CRC32;

import java.util.Arrays;

import unnamed.ByteArrayUtils;
import unnamed.ByteReader;

public class OTA2AccessBean {
    private static final String TAG = "huo_OTA2AccessBean";
    private int type;
    private int status;

    private int alreadyIndex;
    private int alreadyCrc;
    private byte[] md5;

    public OTA2AccessBean(byte[] response) {

        try {
            // Masking with 0xff reads the byte unsigned, so 0xF0 gives 240 rather than -16; byte 1
            // is not read.
            type = response[0] & 0xff;
            status = response[2] & 0xff;
            // The length sits at offset 3 and the CRC at 7, and the payload starts at 11, so a len
            // of 24 takes bytes 11 through 34.
            int len = ByteReader.readInt(response, 3);
            int crc = ByteReader.readInt(response, 7);
            byte[] data = ByteArrayUtils.subBytes(response, 11, len);
            int crcCalu = CRC32.getCrc(data);
            if (crcCalu == crc) {
                // A payload that passes the check is laid out as a 16-byte md5, then the index at
                // offset 16 and a CRC at offset 20.
                md5 = ByteArrayUtils.subBytes(data, 0, 16);
                alreadyIndex = ByteReader.readInt(data, 16);
                alreadyCrc = ByteReader.readInt(data, 20);
            } else {
                // alreadyCrc is not set on this path and keeps its default of 0.
                alreadyIndex = 0;
                md5 = new byte[1];
                Log.e(TAG, "OTA2AccessBean:  crc check is fail" + crc);
            }
        } catch (Exception e) {
            // Any failure, such as a response too short for the offsets, zeroes index and CRC.
            // Type and status keep whatever was read before the failure.
            e.printStackTrace();
            alreadyIndex = 0;
            alreadyCrc = 0;
            md5 = new byte[1];
        }

    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getAlreadyIndex() {
        return alreadyIndex;
    }

    public int getAlreadyCrc() {
        return alreadyCrc;
    }

    public byte[] getMd5() {
        return md5;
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
