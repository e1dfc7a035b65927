package com.calverex.smart.android.ble;

import com.tuya.smart.android.ble.ITuyaThirdProtocolSupport;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.calverex.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.BluetoothStateChangedListener;
import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeConnectStatusResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.sdk.api.IBleActivator;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Operations here are keyed by Bluetooth address rather than device id.
 */
public interface IThingBleOperator {

    /***
     * 蓝牙能力支持判断
     * @return
     */
    boolean isBleSupported();

    /***
     * 获取第三方蓝牙协议支持类
     * @return
     */
    ITuyaThirdProtocolSupport getTuyaThirdProtocolSupport();

    /** The same support under the name the device control plug-in calls. */
    default ITuyaThirdProtocolSupport getThingThirdProtocolSupport() {
        return getTuyaThirdProtocolSupport();
    }

    /***
     *
     * 开启蓝牙
     */
    @Deprecated
    boolean openBluetooth();

    /***
     * 关闭蓝牙
     * @return
     */
    @Deprecated
    boolean closeBluetooth();

    /**
     * Deprecated along with openBluetooth and closeBluetooth.
     */
    @Deprecated
    boolean isBluetoothOpened();

    /***
     * 开启扫描
     * @param scanType 扫描类型
     * @param response
     */
    void startLeScan(int timeoutInterval, ScanType scanType, BleScanResponse response);

    /***
     * 开启扫描
     */
    void startLeScan(LeScanSetting leScanSetting, BleScanResponse response);

    /***
     * 停止扫描
     */
    void stopLeScan();

    /**
     * Kept separate from stopLeScan, so stopping a scan alone does not clear the cache.
     */
    void clearLeCache();

    /**
     * Results are delivered through the PendingIntent, so scanning can continue without an
     * in-process callback.
     */
    void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent);

    /**
     * Must receive the same PendingIntent passed to startScan.
     */
    void stopScan(PendingIntent callbackIntent);
    /***
     * 绑定指定地址的设备，绑定成功才可以连接
     *
     * @param address 设备地址
     */
    void createBond(String address, IResultCallback bleCallback);

    /***
     * 连接指定蓝牙地址的设备
     *
     * @param address 设备地址
     */
    void connectBleDevice(String address, LeConnectResponse connectResponse);

    /***
     * 取消与指定地址的设备连接
     *
     * @param address 设备地址
     */
    void disconnectBleDevice(String address);

    /***
     * 获取指定地址的对端设备的绑定状态
     */

    int getBondState(String address);

    /***
     * 解绑定指定地址的设备
     */
    void removeBond(String address, IResultCallback bleCallback);

    /***
     * 注册指定地址的设备的状态回调数据
     * @param address 设备地址
     * @param bleConnectStatusResponse 状态回调
     */

    void registerBleConnectStatus(String address, LeConnectStatusResponse bleConnectStatusResponse);

    /**
     * Removes the status callback registered for this address.
     */
    void unregisterBleConnectStatus(String address);

    /***
     * 添加HID回调数据
     * @param address 设备地址
     * @param callback 回调数据
     */

    void addConnectHidListener(String address, IResultCallback callback);

    /**
     * 移除HID的回调数据
     * @param address 设备地址
     */
    void removeConnectHidListener(String address);


    /***
     * 注册蓝牙状态监听器
     * @param bluetoothStateChangedListener
     */
    void registerBluetoothStateListener(BluetoothStateChangedListener bluetoothStateChangedListener);

    /***
     * 取消蓝牙状态监听器
     * @param bluetoothStateChangedListener
     */
    void unregisterBluetoothStateListener(BluetoothStateChangedListener bluetoothStateChangedListener);

    /**
     * 查询蓝牙的RSSI值
     * @param address
     * @param listener
     */
    void readBluetoothRssi(String address, BleRssiListener listener);

    /**
     * The Bluetooth pairing of found devices (the Beacon use case's batch pairing).
     */
    IBleActivator newBleActivator();
}
