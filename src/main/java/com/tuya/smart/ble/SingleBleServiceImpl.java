/*
 * Implements the single-BLE service by forwarding each call to shared singletons. SingleBleManager
 * handles device status, configuration, RSSI and data-channel traffic. WifiBleManager handles
 * Wi-Fi pairing, and BLEScanner parses plain scan records. Both scan filters turn a raw
 * advertisement into a JSON string through generateScanDevData, or return null when the record
 * yields no usable bean, so callers read null as no device.
 */
package com.tuya.smart.ble;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.ble.api.BleConfigType;
import com.tuya.smart.ble.api.BleRssiListener;
import com.tuya.smart.ble.api.DataChannelListener;
import com.tuya.smart.ble.api.SingleBleService;
import com.tuya.smart.ble.bean.BLEScanDevBean;
import com.tuya.smart.ble.manager.BLEScanner;
import com.tuya.sdk.ble.core.TuyaBleDevice;

import unnamed.SingleBleManager;
import unnamed.WifiBleManager;

public class SingleBleServiceImpl extends SingleBleService {

    @Override
    public Object getTuyaBleDevice(String deviceId) {
        // Builds a new device object for the id on every call; nothing is kept here.
        return new TuyaBleDevice(deviceId);
    }

    @Override
    public void notifyNoneForScan() {
        SingleBleManager.getInstance().notifyNoneForScan();
    }

    @Override
    public void addScanLinkTaskIds(String scanId) {
        SingleBleManager.getInstance().addScanLinkTaskIds(scanId);
    }

    @Override
    public void startConfig(long linkId, String devId) {
        // The link id is stored on the shared manager before configuration starts, so it is
        // already set when the run for devId begins.
        SingleBleManager.getInstance().setLinkTaskId(linkId);
        SingleBleManager.getInstance().startConfig(devId);
    }

    @Override
    public int queryOnlineStatus(String devId) {
        return SingleBleManager.getInstance().queryOnlineStatus(devId);
    }

    @Override
    public String getDeviceAllDps(String devId) {
        return SingleBleManager.getInstance().getDeviceAllDps(devId);
    }

    @Override
    public String scanFilter(byte[] scanResult, String uuid, String mac) {
        // Returns null unless the scanner yields a bean with a non-empty devUuId. The JSON then
        // carries devUuId as its id and the caller's uuid as its name.
        BLEScanDevBean bleScanDevBean = BLEScanner.getInstance().filterScan(uuid, mac, 0, scanResult);
        if (bleScanDevBean != null && !TextUtils.isEmpty(bleScanDevBean.devUuId)) {
            return generateScanDevData(bleScanDevBean.devUuId, uuid, bleScanDevBean.productId, bleScanDevBean.deviceType);
        }
        return null;
    }
    /**
     * Every result names the single-BLE provider and the fixed action_config action. configType is
     * added only for deviceType 256 or 257, so a deviceType of 258 yields JSON with no configType
     * key.
     */
    public static String generateScanDevData(String uuid, String name, String productId,int deviceType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", uuid);
        jsonObject.put("name", name);
        jsonObject.put("productId", productId);
        jsonObject.put("providerName", BleConfigType.PROVIDER_SINGLE_BLE.getType());
        jsonObject.put("configAction", "action_config");
        // 256: single BLE device, 257: BLE + Wi-Fi device
        if (deviceType == 256) {
            jsonObject.put("configType", BleConfigType.CONFIG_TYPE_SINGLE.getType());
        } else if (deviceType == 257) {
            jsonObject.put("configType", BleConfigType.CONFIG_TYPE_WIFI.getType());
        }
        return jsonObject.toJSONString();
    }
    @Override
    public String scanWifiFilter(byte[] scanResult, String uuid, String mac) {
        // Unlike scanFilter, acceptance here depends on a non-empty productId, so the returned id
        // may still be empty.
        BLEScanDevBean bleScanDevBean = WifiBleManager.getInstance().filterScan(uuid, mac, 0, scanResult);
        if (bleScanDevBean != null && !TextUtils.isEmpty(bleScanDevBean.productId)) {
            return generateScanDevData(bleScanDevBean.devUuId, uuid, bleScanDevBean.productId,bleScanDevBean.deviceType);
        }
        return null;
    }

    @Override
    public void startWifiConfig(String uuid, String mac, String productId, String devId) {
        WifiBleManager.getInstance().startWifiConfig(uuid, mac, productId, devId);
    }

    @Override
    public void stopWifiConfig() {
        WifiBleManager.getInstance().stopWifiConfig();
    }

    @Override
    public void readBleRssi(String devId, BleRssiListener rssiListener) {
        SingleBleManager.getInstance().readBleRssi(devId, rssiListener);
    }

    @Override
    public void postDataChannel(String devId, String data, DataChannelListener listener) {
        SingleBleManager.getInstance().postDataChannel(devId, data, listener);
    }
}
