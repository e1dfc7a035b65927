/*
 * Reads the first reply byte as an unsigned network status (0–255); null or empty input throws
 * inside the try and leaves success unchanged.
 */
package com.tuya.sdk.ble.core.packet.bean;

/**
 * 设备网络状态（带开关键检测）
 */
public class DeviceNetStatusRep extends Reps {

    public int status;

    @Override
    public void parseRep(byte[] value) {
        // +++ 数据块： 状态1
        try {
            status = (int) ((int) value[0] & 0xff);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
