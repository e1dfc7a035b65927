package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

/**
 * The device's answer to the OTA file info (code 13): the file type, its state (0: go on) and how
 * much of the file it already holds with that part's CRC32, from which the upload resumes.
 */
public class OTAFileRep extends Reps {
    public int type;
    public int state;
    public int alreadyLength;
    public int alreadyCRC32;

    @Override
    public void parseRep(byte[] data) {
        try {
            type = data[0] & 0xff;
            state = data[1] & 0xff;
            alreadyLength = ByteUtils.byteArrayToInt(ByteUtils.subBytes(data, 2, 4));
            alreadyCRC32 = ByteUtils.byteArrayToInt(ByteUtils.subBytes(data, 6, 4));
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
