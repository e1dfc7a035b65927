/*
 * Third-party protocol plug-in for the BLE SDK: it creates a Bluetooth flow for a protocol number
 * and parses raw scan records into device builders.
 */
package com.tuya.smart.android.ble;

import android.bluetooth.BluetoothDevice;

import com.tuya.smart.android.ble.api.ITuyaBluetoothFlow;
import com.tuya.smart.android.ble.api.ThirdBleScanDeviceBuilder;

public interface ITuyaThirdProtocolDelegate {
    /***
     * 打开蓝牙拓展
     * @param protocol
     * @return
     */
    ITuyaBluetoothFlow newTuyaBluetoothFlow(int protocol);

    /***
     * 第三方传输数据的扫描解析
     * @param scanRecord
     * @return
     */
    ThirdBleScanDeviceBuilder beaconParse(boolean isOriginScan, BluetoothDevice device, String name, String address, int rssi, byte[] scanRecord);

}
