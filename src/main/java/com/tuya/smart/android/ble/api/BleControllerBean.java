/*
 * Mutable parameter bundle for activating or controlling a BLE device. It holds identifiers, the
 * home id, Wi-Fi ssid and password, a token, the share flag, the product id, both callbacks, the
 * device name and a timeout.
 */
package com.tuya.smart.android.ble.api;

public class BleControllerBean {
    // 设备的蓝牙mac 地址
    public String mac;
    public String uuid;
    public String address;
    public int deviceType;
    public long homeId;
    public String ssid;
    public String pwd;
    public String token;
    public boolean isShare;
    // 产品id
    public String productId;
    // 激活设备点回调
    public OnBleActivatorListener onBleActivatorListener;
    // 控制设备回调
    public OnBleConnectListener onBleConnectListener;
    // 设备名
    public String deviceName;
    //超时时间
    public long timeout;

}
