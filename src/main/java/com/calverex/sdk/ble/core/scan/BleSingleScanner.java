/*
 * Runs one shared BLE scan and turns advertising packets into device beans for a single listener.
 * startScanWith stores the setting and listener, sets the request duration from the setting's
 * timeout, clears the seen list and registers the request. The request's callback sends each found
 * packet to dealWithDevice and relays start, stop and cancel events. With repeat filtering on,
 * packets are deduplicated by the hex of their whole scan record, and results are produced only
 * when the setting's scan type list includes SINGLE. stopScan clears the listener before removing
 * the request, so later callbacks find no listener and report nothing.
 */
package com.calverex.sdk.ble.core.scan;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.Keep;

import com.calverex.sdk.ble.core.BleProtocolInit;
import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.utils.TuyaBeaconParser;
import com.calverex.sdk.ble.utils.BLog;
import com.calverex.sdk.blescan.FilterTypeEnum;
import com.calverex.sdk.blescan.LeScanResponse;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.blescan.ScanRequest;
import com.calverex.sdk.blescan.ThingBleScanner;
import com.calverex.sdk.bluetooth.ByteConvertUtil;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanType;

import java.util.concurrent.CopyOnWriteArrayList;

@Keep
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BleSingleScanner {
    public static final String logTag = "###BleSingleScanner";
    public LeScanSetting scanSetting;
    public BlueScanResponse scanResponse;
    /**
     * Hex strings of the scan records already reported in the current scan; emptied on every start
     * and stop.
     */
    public final CopyOnWriteArrayList<String> foundResultIds = new CopyOnWriteArrayList<>();

    /**
     * Initial duration of 30 000 ms for the request; startScanWith replaces it with the setting's
     * timeout.
     */
    public final static int scanDuration = 30 * 1000;

    public final ScanRequest scanRequest = new ScanRequest.Builder()
            .setType(FilterTypeEnum.ADD)
            .setDuration(scanDuration)
            .setTag("BleSingleScanner")
            .setResponse(new LeScanResponse() {
                @Override
                public void onDeviceFounded(ScanLeBean scanLeBean) {
                    dealWithDevice(scanLeBean);
                }

                @Override
                public void onScanCancel() {
                    BLog.i(logTag, "onScanCancel() called");
                    // The field is read once into a local, so a stopScan that nulls it between the
                    // check and the call cannot cause a null dereference.
                    BlueScanResponse _scanResponse = scanResponse;
                    if (_scanResponse != null) {
                        _scanResponse.onScanStop(BlueScanResponse.scanCancelReason);
                    }
                }

                @Override
                public void onScanStart() {
                    BLog.d(logTag, "onScanStart() called");
                    BlueScanResponse _scanResponse = scanResponse;
                    if (_scanResponse != null) {
                        _scanResponse.onScanStart();
                    }
                }

                @Override
                public void onScanStop() {
                    BLog.i(logTag, "onScanStop() called");
                    BlueScanResponse _scanResponse = scanResponse;
                    if (_scanResponse != null) {
                        _scanResponse.onScanStop(BlueScanResponse.scanTimeoutReason);
                    }
                }
            }).build();


    private boolean containSingleBle() {
        for (ScanType searchType : scanSetting.getScanTypeList()) {
            if (searchType == ScanType.SINGLE) return true;
        }
        return false;
    }

    private void dealWithDevice(ScanLeBean scanLeBean) {
        // Locking on the class serializes found-device callbacks, so the contains-then-add in
        // deviceNeedDeal cannot report the same record twice.
        synchronized (BleSingleScanner.class) {
            // device need deal
            if (!deviceNeedDeal(scanLeBean)) {
                return;
            }
            if (containSingleBle()) {
                // A null bean from the parser means the packet is not reported.
                BLEScanDevBean mDevBean = TuyaBeaconParser.parserBLEBean(scanLeBean.name, scanLeBean.address, scanLeBean.rssi, scanLeBean.scanRecord);
                BlueScanResponse _scanResponse = scanResponse;
                if (mDevBean != null && _scanResponse != null) {
                    BLog.i(logTag, "onScanDeviceFound" + " isShare = " + mDevBean.isShare + ", isBind = " + mDevBean.isBind + ",uuid = " + mDevBean.devUuId + ", type =" + mDevBean.deviceType + ", mac = " + mDevBean.address);
                    _scanResponse.onResult(mDevBean);
                }
            }
        }
    }

    private boolean deviceNeedDeal(ScanLeBean scanLeBean) {
        if (!scanSetting.isRepeatFilter()) {
            return true;
        }
        String key = generateSearchResultId(scanLeBean.scanRecord);
        // A null scan record gives a null key, so such packets are dropped while filtering is on.
        // A change in any byte of the record counts as a new result.
        if (key != null && !foundResultIds.contains(key)) {
            foundResultIds.add(key);
            return true;
        }
        return false;
    }

    private String generateSearchResultId(byte[] scanRecord) {
        if (scanRecord != null) {
            return ByteConvertUtil.bytesToHexString(scanRecord);
        }
        return null;
    }

    public static BleSingleScanner getInstance() {
        return InstanceHolder.instance;
    }

    public void startScanWith(LeScanSetting setting, BlueScanResponse response) {
        scanSetting = setting;
        scanResponse = response;
        // setting must be non-null; its timeout replaces the duration on the shared request for
        // this scan and later ones.
        scanRequest.setDuration(setting.getTimeout());
        foundResultIds.clear();
        BLog.d(logTag, "startScanWith startScanWith: request = " + scanRequest + ", scanType:" + setting.getScanTypeList());
        ThingBleScanner.newInstance(BleProtocolInit.getInstance().getContext()).addScanRequest(scanRequest);
    }

    public void stopScan() {
        this.scanResponse = null;
        foundResultIds.clear();
        BLog.d(logTag, "stopScan");
        ThingBleScanner.newInstance(BleProtocolInit.getInstance().getContext()).removeScanRequest(scanRequest);
    }

    private BleSingleScanner() {
    }

    public static class InstanceHolder {
        public static final BleSingleScanner instance = new BleSingleScanner();
    }
}
