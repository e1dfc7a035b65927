/*
 * Declares the BLE configuration micro-service. It pushes device info and configuration progress,
 * builds a firmware-upgrade presenter for a device, and starts or stops a low-energy scan that
 * reports to an OnScanListener.
 */
package com.tuya.smart.ble.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class BleConfigService extends MicroService {
    // 更新设备信息
    public abstract void updateDeviceInfo(String devInfo);

    public abstract void sendConfigProcess(String uuid, String mac, int productId, String uId, String token);

    public abstract Object getFirmwareUpgradeBlePresenter(Context context, String devId);

    public abstract void startLeScan(boolean autoStopOnFound, OnScanListener scanListener);

    public abstract void stopLeScan();
}
