/*
 * Runs one BLE scan at a time and reports found devices to a single caller-supplied response. The
 * constructor builds one reusable scan request. In NORMAL mode its callback forwards every raw
 * advertisement. Otherwise it parses each advertisement, drops non-pairing ones, and deduplicates
 * by device UUID against per-scan bound and unbound lists. New unbound devices are cached and
 * reported, while new bound ones are only recorded and handed to the reset check. startScanWith
 * must come first because it sets the response, mode and duration before adding the request.
 */
package com.tuya.sdk.ble.core.manager;

import android.annotation.TargetApi;
import android.os.Build;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.TuyaBeaconParser;
import com.calverex.sdk.blescan.FilterTypeEnum;
import com.calverex.sdk.blescan.LeScanResponse;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.blescan.ScanRequest;
import com.calverex.sdk.blescan.ThingBleScanner;
import com.calverex.smart.android.ble.api.BleConfigType;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BLEConfigScanner {

    /**
     * Default request duration; startScanWith overwrites it before each scan.
     */
    private static final int TIME_OUT_SCAN = 30000;

    private static final String TAG = "tyble_Scanner";
    private BleScanResponse bleScanResponse;
    private static BLEConfigScanner sBLEScanner;
    private ScanRequest request;
    /**
     * Set per scan by startScanWith; only NORMAL skips parsing and deduplication.
     */
    private ScanType scanType = ScanType.SINGLE;

    public static synchronized BLEConfigScanner getInstance() {
        if (sBLEScanner == null) {
            sBLEScanner = new BLEConfigScanner();
        }
        return sBLEScanner;
    }

    private BLEConfigScanner() {
        request = new ScanRequest.Builder()
                .setType(FilterTypeEnum.ADD)
                .setDuration(TIME_OUT_SCAN)
                .setResponse(new LeScanResponse() {
                    @Override
                    public void onScanStart() {
                        L.d(TAG, "onScanStart() called");
                    }

                    @Override
                    public void onScanCancel() {
                        L.d(TAG, "onScanCancel() called");
                    }

                    @Override
                    public void onScanStop() {
                        L.d(TAG, "onScanStop() called");
                    }

                    @Override
                    public void onDeviceFounded(ScanLeBean bean) {
                        // NORMAL mode neither caches nor deduplicates, so one device may be
                        // reported many times.
                        if (scanType == ScanType.NORMAL) {
                            onNormalDeviceFound(bean);
                            return;
                        }
                        BLEScanDevBean curBean = TuyaBeaconParser.parserBLEBean(bean.name, bean.address, bean.rssi, bean.scanRecord);
                        if (curBean == null) {//非配网设备，跳过
                            return;
                        }
                        //配网设备存入
                        synchronized (BLEConfigScanner.class) {
                            // A UUID already in the list for the bean's bind state ends handling.
                            // The class lock makes this check and the add below one step, so two
                            // callbacks for the same UUID cannot both pass.
                            if (curBean.isBind && isAlwaysExist(curBean, mbindList)) {
                                return;
                            }
                            if (!curBean.isBind && isAlwaysExist(curBean, mUnbindList)) {
                                return;
                            }
                            // Only unbound devices reach the caller's response; bound ones are
                            // kept so they are not re-checked for reset.
                            if (!curBean.isBind) {
                                mUnbindList.add(curBean);
                                DeviceScanCache.INSTANCE.addNewScanDevBean(curBean, DeviceScanCache.INSTANCE.mUnbindDeviceList);
                                onScanDeviceFound(curBean);
                            } else {
                                mbindList.add(curBean);
                                ResetDeviceManager.INSTANCE.checkDeviceForReset(curBean);
                            }
                        }
                    }
                }).build();
    }

    /**
     * Per-scan dedup lists; field initializers run before the constructor body, and the callback
     * reads them only when results arrive.
     */
    private List<BLEScanDevBean> mUnbindList = Collections.synchronizedList(new ArrayList<BLEScanDevBean>());
    private List<BLEScanDevBean> mbindList = Collections.synchronizedList(new ArrayList<BLEScanDevBean>());

    /**
     * Matches by device UUID while holding the list's lock, as iterating a synchronized list
     * requires. A match always returns true; if the cached address differs, copyObj is first
     * called with the new bean.
     */
    private boolean isAlwaysExist(BLEScanDevBean curBean, List<BLEScanDevBean> bindList) {
        synchronized (bindList) {
            for (BLEScanDevBean cacheBean : bindList) {
                if (cacheBean.isDevUUIDEquals(curBean)) {
                    if (!cacheBean.isAddressEquals(curBean)) {//检测mac地址变更
                        cacheBean.copyObj(curBean);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each call replaces the response and mode on the one shared request, so a second caller
     * displaces the first.
     */
    public void startScanWith(int duration, ScanType type, BleScanResponse bleScanResponse) {
        this.bleScanResponse = bleScanResponse;
        this.scanType = type;
        request.setDuration(duration);
        // Clearing both lists and DeviceScanCache lets devices seen in an earlier scan be reported
        // again.
        mUnbindList.clear();
        mbindList.clear();
        DeviceScanCache.INSTANCE.clearCache();
        ThingBleScanner.newInstance(ThingSdk.getApplication()).addScanRequest(request);
    }

    /**
     * Clearing the response first means advertisements that still arrive are cached but not
     * reported.
     */
    public void stopScan() {
        this.bleScanResponse = null;
        ThingBleScanner.newInstance(ThingSdk.getApplication()).removeScanRequest(request);
    }

    private synchronized void onScanDeviceFound(BLEScanDevBean scanDevBean) {
        if (bleScanResponse != null) {
            ScanDeviceBean dev = new ScanDeviceBean();
            dev.setId(scanDevBean.devUuId);
            dev.setName("");
            dev.setProviderName(BleConfigType.PROVIDER_SINGLE_BLE.getType());

            // Category 100 maps to single-BLE config and 200 to Wi-Fi config; any other category
            // leaves the config type unset.
            if (scanDevBean.category == 100) {
                dev.setConfigType(BleConfigType.CONFIG_TYPE_SINGLE.getType());
            } else if (scanDevBean.category == 200) {
                dev.setConfigType(BleConfigType.CONFIG_TYPE_WIFI.getType());
            }

            dev.setUuid(scanDevBean.devUuId);
            dev.setMac(scanDevBean.mac);
            dev.setProductId(scanDevBean.productId);

            // The flag is two bits: the high bit is isProductKey and the low bit is support5G. For
            // example, product key without 5G builds "10", which parses to 2; both set gives "11",
            // which is 3.
            String from24GH = "0";
            if (scanDevBean.support5G) {
                from24GH = "1";
            }
            if(scanDevBean.isProductKey){
                from24GH = "1"+ from24GH;
            }else{
                from24GH = "0"+ from24GH;
            }
            dev.setFlag(Integer.parseInt(from24GH, 2));

            dev.setIsbind(scanDevBean.isBind);
            bleScanResponse.onResult(dev);
        }
    }

    /**
     * Reports only MAC, name and the scan record converted by ByteUtil.ascBytesToString, always
     * marked unbound.
     */
    private synchronized void onNormalDeviceFound(ScanLeBean bean) {
        if (bleScanResponse != null) {
            ScanDeviceBean scanDeviceBean = new ScanDeviceBean();
            scanDeviceBean.setMac(bean.address);
            scanDeviceBean.setIsbind(false);
            scanDeviceBean.setName(bean.name);
            scanDeviceBean.setData(ByteUtil.ascBytesToString(bean.scanRecord));
            bleScanResponse.onResult(scanDeviceBean);
        }
    }

    /**
     * Clears only the unbound list; bound devices stay suppressed until the next startScanWith.
     */
    public void clearCache() {
        mUnbindList.clear();
    }
}
