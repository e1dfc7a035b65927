/*
 * Declares what a per-device connection controller offers: setup and connect, unbind and factory
 * reset, DP sending, the data channel, firmware upgrade, RSSI reads, listener registration, and
 * the running DP bean and cache upload that share their names with DpsCache methods.
 * ConnectControllerFactory returns implementations chosen by device type.
 */
package com.tuya.sdk.ble.core.connect;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.sdk.ble.core.response.OnBleNotifyListener;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Map;

public interface IConnectController {
    /**
     * Supplies the active and paired flags, MAC, gateway id, category, product, node, factory MAC
     * and user ids, plus an extension map, in one call.
     */
    void setInfo(boolean isActive,boolean isPair,String mac, int gatewayId, String categoryCode, String productId, String nodeId, String facMac, String userId, Map<String, Object> extendInfo);
    void connectOrRegisterDevice();
    long activeValue();
    boolean isPaired();
    void disconnectDevice();
    void unbindDevice(IResultCallback callback);
    void resetFactory(IResultCallback callback);
    int getDeviceType();
    boolean isInConfig();
    BLEDpResponseBean getAllDpBLEDpResponseBean();
    void uploadCache();
    void startDataChannel(DataChannelListener listener);
    void stopDataChannel();
    void stopConfig();
    void registerOnBLENotifyListener(OnBleNotifyListener listener);
    void unregisterOnBLENotifyListener(OnBleNotifyListener listener);
    void sendDps(String deviceId, String dps, IResultCallback IResultCallback);
    void deviceFirmwareUpgrade(String firmwareKey, int upgradeType, String firmwareVersion, OnBleUpgradeListener resultCallback);
    int requestRssi(BleRssiListener bleRssiListener);
    void registerBleConfigListener(OnBleConfigListener bleConfigListener);
    String getTag();

    String getDeviceId();
}
