/*
 * Declares the single-BLE micro-service contract that SingleBleServiceImpl fills in. It covers
 * device objects, filtering scan records into JSON strings, starting plain BLE configuration and
 * Wi-Fi pairing, online-status and getDeviceAllDps queries, and RSSI reads and data-channel posts
 * with callbacks.
 */
package com.tuya.smart.ble.api;

import com.calverex.smart.api.service.MicroService;

public abstract class SingleBleService extends MicroService {
    public abstract Object getTuyaBleDevice(String uuid);

    public abstract void notifyNoneForScan();

    public abstract void addScanLinkTaskIds(String scanIds);

    public abstract void startConfig(long taskId, String genUUID);

    public abstract int queryOnlineStatus(String devId);

    public abstract String getDeviceAllDps(String devId);

    public abstract String scanFilter(byte[] scanRecord, String uuid, String mac);

    public abstract String scanWifiFilter(byte[] scanRecord, String uuid, String mac);

    public abstract void startWifiConfig(String uuid, String mac, String productId, String devId);

    public abstract void stopWifiConfig();

    public abstract void readBleRssi(String devId, BleRssiListener rssiListener);

    public abstract void postDataChannel(String devId, String data, DataChannelListener listener);
}
