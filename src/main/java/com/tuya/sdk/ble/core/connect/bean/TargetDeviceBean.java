/*
 * Describes the device a BLE connection targets: address, keys, identity, scan timeout and connect
 * options.
 */
package com.tuya.sdk.ble.core.connect.bean;

import android.text.TextUtils;

import com.calverex.smart.android.ble.builder.BleConnectBuilder;

import java.util.Map;

/**
 * @name TargetDeviceBean
 * @description 蓝牙连接时需要的设备信息
 */

public class TargetDeviceBean {
    public String address;
    public int scanTimeout;//连接设备的扫描超时时间
    public String localKey;
    public String uuid;
    public String productId;
    public String devId;
    /**
     * It stays 0 until other code sets it.
     */
    public long updateTime = 0l;
    public String deviceName;
    public boolean isDirectly = false;
    public boolean isShare;
    public boolean isBind;
    public int deviceType;
    public boolean bleRequestConn = false;//是否是由蓝牙插件去请求连接的

    public Map<String, Object> params;
    /**
     * The connection level defaults to NORMAL when the caller does not set it.
     */
    public BleConnectBuilder.Level level = BleConnectBuilder.Level.NORMAL;
    public boolean autoConnect = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TargetDeviceBean.class != o.getClass()) return false;
        TargetDeviceBean bean = (TargetDeviceBean) o;
        return TextUtils.equals(uuid, bean.uuid);
    }

    @Override
    public String toString() {
        return "Target{" +
                ", deviceName='" + deviceName + '\'' +
                ", isDirectly=" + isDirectly +
                ", level=" + level +
                ", address='" + address + '\'' +
                '}';
    }
}
