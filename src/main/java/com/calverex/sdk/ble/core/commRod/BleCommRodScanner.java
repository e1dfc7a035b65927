/*
 * Runs one shared BLE scan request and turns each advertisement into a ScanDeviceBean for the scan
 * types the caller asked for. startScanBleDevice stores the caller's setting and callback in
 * shared fields, applies the timeout to the single ScanRequest and hands it to the scanner; every
 * found device then goes through dealWithDevice. That method skips devices the DeviceCache already
 * resolves, then tries parsers in a fixed order (Thing mesh, SIG mesh, Thing beacon, single QR,
 * single BLE) and reports only the first match. Beacon and single-device matches are converted by
 * onScanDeviceFound, while multi-frame beacons are assembled in beaconDeviceMap across
 * advertisements.
 */
package com.calverex.sdk.ble.core.commRod;

import android.annotation.TargetApi;

import com.calverex.sdk.ble.core.bean.BLEScanDevBean;
import com.calverex.sdk.ble.core.manager.BleScanLock;
import com.calverex.sdk.blescan.FilterTypeEnum;
import com.calverex.sdk.blescan.LeScanResponse;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.blescan.ScanRequest;
import com.calverex.sdk.blescan.ThingBleScanner;
import com.calverex.sdk.bluetooth.BeaconDeviceBuffer;
import com.calverex.sdk.bluetooth.BeaconFrame;
import com.calverex.sdk.bluetooth.BeaconScanParser;
import com.calverex.sdk.bluetooth.BeaconScanUtil;
import com.calverex.sdk.bluetooth.ByteConvertUtil;
import com.calverex.sdk.bluetooth.DeviceCache;
import com.calverex.sdk.bluetooth.MeshScanParser;
import com.calverex.sdk.bluetooth.SingleBleScanParser;
import com.calverex.smart.android.ble.api.BleConfigType;
import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingBaseSdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统一广播搜索
 * 支持：sigmesh、thingBeacon、BLE、thingmesh
 *
 */
@TargetApi(18)
public enum BleCommRodScanner {
    INSTANCE;

    private LeScanSetting scanSetting;
    private BleScanResponse bleScanResponse;

    private static final String TAG = "thingble_commRod_scan";
    /**
     * Default scan duration in milliseconds, replaced by the caller's timeout on every start.
     */
    private static final int TIME_OUT_SCAN = 30000;

    /**
     * Partial beacon frames by device id, held until a buffer is complete; buffers for devices
     * that never complete stay in the map.
     */
    private final Map<String, BeaconDeviceBuffer> beaconDeviceMap = new ConcurrentHashMap<>();

    /**
     * Built once and reused: every start changes this same request, so a second start replaces the
     * setting, callback and duration the first one set.
     */
    private final ScanRequest request = new ScanRequest.Builder()
            .setType(FilterTypeEnum.ADD).setDuration(TIME_OUT_SCAN).setTag("BLEScanner")
            .setResponse(new LeScanResponse() {
                @Override
                public void onScanStart() {

                }

                @Override
                public void onDeviceFounded(ScanLeBean bean) {
                    dealWithDevice(bean);
                }

                @Override
                public void onScanStop() {

                }

                @Override
                public void onScanCancel() {
                }
            }).build();

    /**
     * 开启搜索
     *
     * @param scanSetting       搜索条件
     * @param bleScanResponse   搜索回调
     */
    public void startScanBleDevice(LeScanSetting scanSetting, BleScanResponse bleScanResponse) {
        // Both are needed because every found device is checked against scanSetting and reported
        // through bleScanResponse.
        if (scanSetting == null || bleScanResponse == null) {
            L.e(TAG, "startScanBleDevice refuse, params is illegal!!");
            return;
        }

        this.scanSetting = scanSetting;
        request.setDuration(scanSetting.getTimeout());
        this.bleScanResponse = bleScanResponse;
        ThingBleScanner.newInstance(ThingBaseSdk.getApplication()).addScanRequest(request);
    }

    private void bleScanResponseOnResult(ScanDeviceBean scanDeviceBean) {
        if (bleScanResponse != null) {
            bleScanResponse.onResult(scanDeviceBean);
        }
    }

    /**
     * Each contain check scans the list from the last startScanBleDevice for one ScanType, so
     * dealWithDevice relies on a start having stored scanSetting; an empty list turns every parser
     * off.
     */
    private boolean containNormal() {
        final List<ScanType> scanTypeList = scanSetting.getScanTypeList();

        for (ScanType type : scanTypeList) {
            if (type == ScanType.NORMAL) {
                return true;
            }
        }
        return false;
    }

    private boolean containSigMesh() {
        final List<ScanType> scanTypeList = scanSetting.getScanTypeList();

        for (ScanType type : scanTypeList) {
            if (type == ScanType.SIG_MESH) {
                return true;
            }
        }
        return false;
    }

    private boolean containSingleBle() {
        final List<ScanType> scanTypeList = scanSetting.getScanTypeList();

        for (ScanType type : scanTypeList) {
            if (type == ScanType.SINGLE) {
                return true;
            }
        }
        return false;
    }

    private boolean containSingleQR() {
        final List<ScanType> scanTypeList = scanSetting.getScanTypeList();

        for (ScanType type : scanTypeList) {
            if (type == ScanType.SINGLE_QR) {
                return true;
            }
        }
        return false;
    }

    private boolean containThingBeacon() {
        final List<ScanType> scanTypeList = scanSetting.getScanTypeList();

        for (ScanType type : scanTypeList) {
            if (type == ScanType.THING_BEACON) {
                return true;
            }
        }
        return false;
    }

    private boolean containThingMesh() {
        final List<ScanType> scanTypeList = scanSetting.getScanTypeList();

        for (ScanType type : scanTypeList) {
            if (type == ScanType.MESH) {
                return true;
            }
        }
        return false;
    }

    private void dealWithDevice(ScanLeBean bean) {
        if (bean == null) {
            return;
        }
        // Held across the cache lookup and all parsing, so deduplication and the beacon buffers
        // handle one device at a time with respect to other users of BleScanLock.
        synchronized (BleScanLock.class) {
            // A device the cache already knows is not reported again.
            if (DeviceCache.getInstance().findDevice(bean.device, bean.name, bean.address, bean.rssi, bean.scanRecord) != null) {
                return;
            }
            // The order sets priority: an advertisement that parses as Thing mesh is never tried
            // as SIG mesh or beacon.
            if (containThingMesh()) {
                ScanDeviceBean device = MeshScanParser.parseThingMesh(bean.name, bean.address, bean.rssi, bean.scanRecord);
                // With no callback set, a parsed mesh device falls through to the later parsers
                // instead of returning.
                if (device != null && bleScanResponse != null) {
                    bleScanResponseOnResult(device);
                    return;
                }
            }
            if (containSigMesh()) {
                ScanDeviceBean device = MeshScanParser.parseSigMesh(bean.name, bean.address, bean.rssi, bean.scanRecord);
                if (device != null && bleScanResponse != null) {
                    bleScanResponseOnResult(device);
                    return;
                }
            }
            if (containThingBeacon()) {
                BeaconFrame beaconFrame = BeaconScanUtil.parseFrame(bean.scanRecord);
                // Frame type 1 is one piece of a multi-frame beacon. It is added to the buffer for
                // its device id, and the device is reported only once the buffer is complete,
                // after which the buffer is removed so a later broadcast starts fresh.
                if (beaconFrame != null && beaconFrame.getFrameType() == 1) {
                    BeaconDeviceBuffer deviceBuffer = beaconDeviceMap.get(beaconFrame.getDeviceId());
                    if (deviceBuffer == null) {
                        deviceBuffer = new BeaconDeviceBuffer();
                        beaconDeviceMap.put(beaconFrame.getDeviceId(), deviceBuffer);
                    }
                    deviceBuffer.addFrame(beaconFrame);
                    if (deviceBuffer.isComplete()) {
                        beaconDeviceMap.remove(beaconFrame.getDeviceId());
                        L.i(TAG, "onBeaconDeviceFound: bean = " + deviceBuffer);
                        BLEScanDevBean scanLeBean = BeaconScanUtil.buildBeaconDevice(bean.name, bean.address, bean.rssi, deviceBuffer);
                        onScanDeviceFound(scanLeBean, bean.scanRecord);
                    }
                    // Returns even while incomplete, so partial frames never reach the QR or
                    // single parsers.
                    return;
                } else if (beaconFrame != null && beaconFrame.getFrameType() == 5) {
                    // Frame type 5 is handled from a single advertisement: its payload is rendered
                    // as the mac string, and the bean is filled with fixed flags plus the frame's
                    // product key and device id.
                    BLEScanDevBean scanLeBean = new BLEScanDevBean(bean.name, bean.address, bean.rssi, ByteConvertUtil.toMacString(beaconFrame.getPayload()));
                    scanLeBean.setBLEDevBeanInfo(true, true, 0, beaconFrame.getProductKey(),
                            null, null, beaconFrame.getDeviceId(), beaconFrame.getDeviceId(), false, false, 400, 500);
                    onScanDeviceFound(scanLeBean, bean.scanRecord);
                    return;
                } else if (beaconFrame == null) {
                    BLEScanDevBean device = BeaconScanParser.parseBeacon(bean.name, bean.address, bean.rssi, bean.scanRecord);
                    if (device != null) {
                        onScanDeviceFound(device, bean.scanRecord);
                        return;
                    }
                }
            }
            // Both single-device checks use the same parser and split on isQRDevice, so a QR
            // device is reported only when SINGLE_QR is requested and a plain one only when SINGLE
            // is.
            if (containSingleQR()) {
                BLEScanDevBean device = SingleBleScanParser.parseDevice(bean.name, bean.address, bean.rssi, bean.scanRecord);
                if (device != null && device.isQRDevice) {
                    onScanDeviceFound(device, bean.scanRecord);
                    return;
                }
            }
            if (containSingleBle()) {
                BLEScanDevBean device = SingleBleScanParser.parseDevice(bean.name, bean.address, bean.rssi, bean.scanRecord);
                if (device != null && !device.isQRDevice) {
                    onScanDeviceFound(device, bean.scanRecord);
                    return;
                }
            }
        }
    }

    private synchronized void onScanDeviceFound(
            BLEScanDevBean deviceBean,
            byte[] scanRecord
    ) {
        // Nothing is built or logged when no callback is set.
        if (bleScanResponse != null) {
            L.i(TAG, "onScanDeviceFound isShare = " + deviceBean.isShare + ", isBind = " + deviceBean.isBind +
                    ",uuid = " + deviceBean.devUuId + ", type =" + deviceBean.deviceType + ", mac = "
                    + deviceBean.address);
            ScanDeviceBean bean = new ScanDeviceBean();
            bean.setId(deviceBean.devUuId);
            // The name is read from the raw advertisement rather than the parsed bean, and is set
            // only when non-empty.
            byte[] nameBytes = SingleBleScanParser.extractNameBytes(scanRecord);
            if (nameBytes != null && nameBytes.length > 0) {
                String name = ByteConvertUtil.bytesToString(nameBytes);
                L.d(TAG, "onScanDeviceFound deviceName:" + name);
                bean.setName(name);
            }
            bean.setProviderName(BleConfigType.PROVIDER_SINGLE_BLE.getType());
            // Category picks the config type: 100 single, 300 Zigbee, 400 beacon, and 200 Wi-Fi
            // narrowed by device type, for example 303 or 413 gives CAT1 and 305 gives P3-plus
            // BLE-first. Any other category leaves the config type unset.
            if (deviceBean.category == 100) {
                bean.setConfigType(BleConfigType.CONFIG_TYPE_SINGLE.getType());
            } else if (deviceBean.category == 200) {
                if (deviceBean.deviceType == 303 ||
                        deviceBean.deviceType == 413) {
                    bean.setConfigType(BleConfigType.CONFIG_TYPE_CAT1.getType());
                } else if (deviceBean.deviceType == 305) {
                    bean.setConfigType(BleConfigType.CONFIG_TYPE_WIFI_P3_PLUS_BLE_FIRST.getType());
                } else if (deviceBean.deviceType == 405) {
                    bean.setConfigType(BleConfigType.CONFIG_TYPE_WIFI_P4_PLUS_BLE_FIRST.getType());
                } else {
                    bean.setConfigType(BleConfigType.CONFIG_TYPE_WIFI.getType());
                }
            } else if (deviceBean.category == 300) {
                bean.setConfigType(BleConfigType.CONFIG_TYPE_ZIG_BEE.getType());
            } else if (deviceBean.category == 400) {
                bean.setConfigType(BleConfigType.CONFIG_TYPE_BEACON.getType());
            }
            bean.setDeviceType(deviceBean.deviceType);
            bean.setAddress(deviceBean.address);
            bean.setUuid(deviceBean.devUuId);
            bean.setMac(deviceBean.mac);
            bean.setRssi(deviceBean.rssi);
            // Product ids are passed on unless the device is both shared and bound; isShare and
            // isBind both true leaves them out.
            if (!deviceBean.isShare || !deviceBean.isBind) {
                bean.setProductId(deviceBean.productId);
                bean.setPidRaw(deviceBean.productIdRaw);
            }
            bean.setFlag(deviceBean.flag);
            bean.setIsbind(deviceBean.isBind);
            bean.setRaw(deviceBean.scanRecord);
            bean.setShare(deviceBean.isShare);
            bean.setRoam(deviceBean.isRoam);
            bleScanResponseOnResult(bean);
        }
    }
}
