/*
 * Implements the BLE configuration service by handing work to static helpers and shared managers.
 * ConfigProcessHelper takes device info and progress, LeScanManager runs scanning, and a new
 * FirmwareUpgradePresenter is built for each request.
 */
package com.tuya.smart.bleconfig;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.ble.api.BleConfigService;
import com.tuya.smart.config.ble.api.OnScanListener;
import com.calverex.smart.android.ble.api.ScanDeviceBean;

import unnamed.ConfigProcessHelper;
import unnamed.LeScanManager;
import unnamed.FirmwareUpgradePresenter;

public class BleConfigServiceImpl extends BleConfigService {

    @Override
    public void updateDeviceInfo(String devInfo) {
        // Device info arrives as JSON text and is parsed into a ScanDeviceBean; when parsing gives
        // null, the update is skipped.
        ScanDeviceBean scanDeviceBean = JSONObject.parseObject(devInfo, ScanDeviceBean.class);
        if (null != scanDeviceBean) {
            ConfigProcessHelper.updateDeviceInfo(scanDeviceBean);
        }
    }

    @Override
    public void sendConfigProcess(String uuid, String mac, int productId, String uId, String token) {
        ConfigProcessHelper.sendConfigProcess(uuid, mac, uId, productId, token);
    }

    @Override
    public Object getFirmwareUpgradeBlePresenter(Context ctx, String devId) {
        return new FirmwareUpgradePresenter(ctx, devId);
    }

    @Override
    public void startLeScan(boolean autoStop, OnScanListener scanListener) {
        // With autoStop set, resetScan runs first. The listener is then installed before
        // startScan, so it is in place when scanning begins.
        if (autoStop) {
            LeScanManager.getInstance().resetScan();
        }
        LeScanManager.getInstance().setScanListener(scanListener);
        LeScanManager.getInstance().startScan();
    }

    @Override
    public void stopLeScan() {
        LeScanManager.getInstance().stopScan();
    }
}
