/*
 * Scans for pairing-state devices and keeps the bound and unbound lists in DeviceScanCache
 * current, notifying an optional listener when either list gains an entry. Advertisements arrive
 * two ways. The scan request's callback keeps the first entry per device UUID. The public
 * onDeviceFounded replaces any entry with the same UUID. start and both stop methods add or remove
 * the one request built in the constructor; only stop also clears the cache.
 */
package com.tuya.sdk.ble.core.manager;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.utils.TuyaBeaconParser;
import com.calverex.sdk.blescan.FilterTypeEnum;
import com.calverex.sdk.blescan.LeScanResponse;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.blescan.ScanRequest;
import com.calverex.sdk.blescan.ThingBleScanner;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingSdk;

import java.util.Iterator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BLEScanner {

    /**
     * Every start resets the request to this duration.
     */
    private static final int TIME_OUT_SCAN = 30000;

    private static final String TAG = "tyble_Scanner";

    private static BLEScanner sBLEScanner;
    private ScanRequest request;
    /**
     * Optional; notifications are skipped while it is null.
     */
    private OnScanListener mOnScanListener;

    public static synchronized BLEScanner getInstance() {
        if (sBLEScanner == null) {
            sBLEScanner = new BLEScanner();
        }
        return sBLEScanner;
    }

    public void setOnScanListener(OnScanListener onScanListener) {
        mOnScanListener = onScanListener;
    }

    private BLEScanner() {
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
                        // This path keeps the first-seen entry per UUID, letting isAlwaysExist
                        // update only its address, unlike dealWithDevice, which replaces it.
                        BLEScanDevBean curBean = TuyaBeaconParser.parserBLEBean(bean.name, bean.address, bean.rssi, bean.scanRecord);
                        if (curBean == null) {//非配网设备，跳过
                            return;
                        }
                        L.i(TAG, "address = " + bean.address + ", name = " + bean.name + "，category = " + curBean.category + ",deviceType = " + curBean.deviceType);

                        //配网设备存入
                        if (curBean.isBind) {
                            // Duplicates are checked only against the list for the device's bind
                            // state, so one UUID can end up in both lists if its state changes.
                            if (isAlwaysExist(curBean, DeviceScanCache.INSTANCE.mBindDeviceList)) {
                                return;
                            }
                        } else {
                            if (isAlwaysExist(curBean, DeviceScanCache.INSTANCE.mUnbindDeviceList)) {
                                return;
                            }
                        }

                        // The listener is called only after the entry is in the cache.
                        if (!curBean.isBind) {
                            DeviceScanCache.INSTANCE.addNewScanDevBean(curBean, DeviceScanCache.INSTANCE.mUnbindDeviceList);
                            L.d(TAG, "foundDevice to unbind list." + curBean.toString());
                            if (mOnScanListener != null) {
                                mOnScanListener.onUnbindDeviceListUpdate();
                            }
                        } else {
                            DeviceScanCache.INSTANCE.addNewScanDevBean(curBean, DeviceScanCache.INSTANCE.mBindDeviceList);
                            L.d(TAG, "foundDevice to bind list." + curBean.toString());
                            if (mOnScanListener != null) {
                                mOnScanListener.onBindDeviceListUpdate();
                            }
                        }
                    }
                }).build();
    }

    /**
     * Holds the list lock while iterating; a UUID match always returns true, and if the address
     * differs, copyObj is called with the new bean first.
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
     * Handles advertisements obtained outside this scanner's request; returns the parsed bean only
     * for an unbound pairing device, otherwise null.
     */
    public BLEScanDevBean onDeviceFounded(String name, String address, int rssi, byte[] scanRecord) {
        BLEScanDevBean curBean = TuyaBeaconParser.parserBLEBean(name, address, rssi, scanRecord);
        return dealWithDevice(curBean);
    }

    private BLEScanDevBean dealWithDevice(BLEScanDevBean curBean) {
        if (curBean == null) {//非配网设备，跳过
            return null;
        }

        L.d(TAG, "onDeviceFounded() curBean  = " + curBean);

        // Removing every entry with this UUID before adding makes the newest advertisement replace
        // the cached one.
        if (!curBean.isBind) {
            removeOtherBean(curBean.devUuId, DeviceScanCache.INSTANCE.mUnbindDeviceList);
            DeviceScanCache.INSTANCE.addNewScanDevBean(curBean, DeviceScanCache.INSTANCE.mUnbindDeviceList);
            return curBean;
        } else {
            // Bound devices pass through the reset check before being cached; this path never
            // notifies the listener.
            removeOtherBean(curBean.devUuId, DeviceScanCache.INSTANCE.mBindDeviceList);
            ResetDeviceManager.INSTANCE.checkDeviceForReset(curBean);
            DeviceScanCache.INSTANCE.addNewScanDevBean(curBean, DeviceScanCache.INSTANCE.mBindDeviceList);
        }

        return null;

    }

    /**
     * Iterator removal under the list's lock deletes every match without a
     * ConcurrentModificationException; TextUtils.equals also matches two null UUIDs.
     */
    private void removeOtherBean(String curBeanUUID, List<BLEScanDevBean> mBindDeviceList) {
        synchronized (mBindDeviceList) {
            Iterator<BLEScanDevBean> iterator = mBindDeviceList.iterator();
            while (iterator.hasNext()) {
                BLEScanDevBean item = iterator.next();
                if (TextUtils.equals(item.devUuId, curBeanUUID)) {
                    iterator.remove();
                }
            }
        }
    }


    /**
     * The request object is reused, so its duration is restored here.
     */
    public void start() {
        L.d(TAG, "start:scan ");
        request.setDuration(TIME_OUT_SCAN);
        ThingBleScanner.newInstance(ThingSdk.getApplication()).addScanRequest(request);
    }

    /**
     * Keeps cached devices, so a later start deduplicates against them.
     */
    public void stopWithNoneClearCache() {
        L.d(TAG, "stopWithNoneClearCache.....");
        ThingBleScanner.newInstance(ThingSdk.getApplication()).removeScanRequest(request);
    }

    /**
     * Also clears DeviceScanCache, so earlier devices count as new after the next start.
     */
    public void stop() {
        L.d(TAG, "stop.....");
        ThingBleScanner.newInstance(ThingSdk.getApplication()).removeScanRequest(request);
        DeviceScanCache.INSTANCE.clearCache();
    }

    /**
     * Returns the first entry whose UUID equals the given one, or null when none does.
     */
    private BLEScanDevBean foundBLEConfigDevBeanInCacheByUUID(String uuid, List<BLEScanDevBean> arrary) {
        BLEScanDevBean devBean = null;
        synchronized (arrary) {
            for (BLEScanDevBean item : arrary) {
                if (TextUtils.equals(item.devUuId, uuid)) {
                    devBean = item;
                    break;
                }
            }
        }
        return devBean;
    }


    /**
     * Removes the first unbound entry with this UUID and notifies the listener; the bound list is
     * left unchanged, and a miss only logs.
     */
    public void updateCacheDataForBindSuccessDev(String uuid) {
        L.d(TAG, "updateCacheDataForBindSuccessDev " + uuid);
        BLEScanDevBean unbindDev = foundBLEConfigDevBeanInCacheByUUID(uuid, DeviceScanCache.INSTANCE.mUnbindDeviceList);
        if (unbindDev != null) {
            DeviceScanCache.INSTANCE.mUnbindDeviceList.remove(unbindDev);
            L.d(TAG, "remove... ");
            if (mOnScanListener != null) {
                mOnScanListener.onUnbindDeviceListUpdate();
            }
        } else {
            L.d(TAG, "updateCacheDataForBindSuccessDev ... none find.");
        }
        return;
    }


    /**
     * Callbacks carry no data; they only signal which cached list changed.
     */
    public interface OnScanListener {
        void onUnbindDeviceListUpdate();

        void onBindDeviceListUpdate();
    }
}
