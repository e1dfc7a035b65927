/*
 * status is true when the first reply byte is 0x00; null or empty input throws inside the try and
 * leaves success unchanged.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class DeviceStatusSendRep extends Reps {

    public boolean status;

    @Override
    public void parseRep(byte[] value) {
        // +++ 数据块： 状态1
        try {
            status = ((int) value[0] & 0xff) == 0x00;
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
