/*
 * Reads a reply carrying a type, a status and an index: byte 0 and byte 2, both read unsigned, and
 * an int from offset 3.
 */
package com.tuya.smart.ble.bean;

import unnamed.ByteReader;

public class OTA2IndexBean {
    private static final String TAG = "OTA2IndexBean";

    private int type;
    private int status;
    private int index;

    public OTA2IndexBean(byte[] response) {
        try {
            type = response[0] & 0xff;
            status = response[2] & 0xff;
            index = ByteReader.readInt(response, 3);
        } catch (Exception e) {
            // Failures are only printed. Fields read before the error keep their values and the
            // rest stay 0, so a two-byte response keeps its type while status and index stay 0.
            e.printStackTrace();
        }

    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getIndex() {
        return index;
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
