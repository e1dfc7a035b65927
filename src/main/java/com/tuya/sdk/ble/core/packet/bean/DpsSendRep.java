/*
 * Parses the device's reply to a data point send. With protocol version 4 the reply carries a
 * two-byte sn, a flag byte and the status at byte 3; otherwise the status is byte 0. status is
 * true when that byte is 0x00, and input too short for the layout throws and leaves success
 * unchanged.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

public class DpsSendRep extends Reps {

    public boolean status;
    public int sn = 0;
    public int flag = 0;
    /**
     * Left at 0 by the no-argument constructor, so the status is then read from byte 0.
     */
    public int pv;

    public DpsSendRep() {
    }


    public DpsSendRep(int protocolVer) {
        this.pv = protocolVer;
    }

    @Override
    public void parseRep(byte[] value) {
        try {
            if (pv == 4) {
                byte[] sn_array = new byte[2];
                sn_array[0] = value[0];
                sn_array[1] = value[1];
                sn = ByteUtils.twoBytesToInt(sn_array);
                flag = value[2] & 0xFF;
                status = (int) ((int) value[3] & 0xff) == 0x00;
            } else {
                status = (int) ((int) value[0] & 0xff) == 0x00;
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
