package com.calverex.smart.sdk.bean;

/**
 * 蓝牙入网
 */

public class BleActivatorBean {
    public String uuid;
    public String address;
    public boolean isShare = false;
    public String productId;
    /**
     * Default timeout is 60 * 1000 = 60000 ms, one minute.
     */
    public long timeout = 60* 1000L;
    public long homeId;
    //设备类型 device Type
    public int deviceType;
}
