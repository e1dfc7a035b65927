/*
 * Gathers what a Bluetooth network join needs; the scan-based constructor copies only identity,
 * address, product and type, leaving homeId 0, isShare false and the default timeout.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

/**
 * 蓝牙入网
 */

public class BleActivatorBean {
    public String uuid;
    public String address;
    public boolean isShare = false;
    public String productId;
    /**
     * 60 * 1000L is 60,000 ms, one minute, computed as a long.
     */
    public long timeout = 60* 1000L;
    public long homeId;
    //设备类型 device Type
    public int deviceType;

    public BleActivatorBean() {
    }

    /** The device as a BLE scan found it. */
    public BleActivatorBean(ScanDeviceBean scanBean) {
        uuid = scanBean.getUuid();
        address = scanBean.getAddress();
        productId = scanBean.getProductId();
        deviceType = scanBean.getDeviceType();
    }
}
