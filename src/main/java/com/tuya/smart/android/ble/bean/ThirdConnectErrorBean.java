/*
 * Plain public fields for a device's uuid, id, name and extra info, plus an error code and its
 * message.
 */
package com.tuya.smart.android.ble.bean;

public class ThirdConnectErrorBean {

    /**
     * 蓝牙设备uuid
     */
    public String uuid;
    /**
     * 设备ID
     */
    public String devId;
    /**
     * 扩展信息
     */
    public Object extInfo;
    /**
     * 错误码
     */
    public int errorCode;
    /**
     * 错误信息
     */
    public String errorMsg;

    public String devName;

}
