/*
 * Declares the whole flow for one Bluetooth device. It covers supplying connection info and a
 * listener, activation or connection, sending and querying data points, firmware upgrade, RSSI
 * reads, unbinding, factory reset, disconnecting and reading the device's uuid, type and id.
 */
package com.tuya.smart.android.ble.api;

import com.calverex.smart.android.ble.api.BleRssiListener;

import com.tuya.smart.android.ble.bean.ThirdConnectInfoBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * 给接入者提供了最上层的流程接入方式
 */
public interface ITuyaBluetoothFlow {

    // 配网流程接口
    void activator();

    // 连接，连接成功后可以进行相应的业务方法操作
    void connect();

    // 是否正在配网中
    boolean isInActivating();

    // 是否已连接并配对成功
    boolean isConnectAndPaired();

    void sendDps(String devId, String dps, IResultCallback callback);

    void queryDps(List<String> codes, IResultCallback callback);

    void unbindDevice(IResultCallback callback);

    void resetFactory(IResultCallback callback);

    void deviceFirmwareUpgrade(String filePath, int moduleId, String hzoneUrl, OnBleUpgradeListener listener);

    void registerBleActivatorListener(OnThirdConnectListener listener);

    /**
     * Returns an int right away; the RSSI value itself arrives later through the listener's
     * onResult.
     */
    int requestRssi(BleRssiListener listener);

    void setControllerBean(ThirdConnectInfoBean bleControllerBean);

    void disconnectDevice();

    void stopActivator();

    //ble connect device deviceUUid
    String getDeviceUuid();

    int getDeviceType();

    //ble connected device tuyaID
    String getDeviceId();

}
