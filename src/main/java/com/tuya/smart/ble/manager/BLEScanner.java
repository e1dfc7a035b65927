/*
 * Sorts nearby BLE advertisements into two in-memory lists keyed by device UUID: beans whose bind
 * status is 2 go to unbindDevices, and all other recognised devices go to bindDevices. A scan
 * started by startScan fills these lists through its SearchResponse callback and notifies the
 * registered listener. handleScanResult does the same sorting without notifying, and for each new
 * status-2 device it also fetches extra configuration into a BLEBindDeviceStore. The two stop
 * methods, removeOfflineDevice and removeBoundDevice all change the same lists and the shared
 * scanning flag.
 */
package com.tuya.smart.ble.manager;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.bleconfig.bean.BLEConfigExBean;
import com.tuya.smart.ble.bean.BLEScanDevBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BleConfigManager;
import unnamed.BLEConfigRequester;
import unnamed.BLEBindDeviceStore;

/**
 * BLE设备扫描器，使用IUKER的蓝牙搜索功能
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BLEScanner {

    /**
     * Callbacks fire only after one of the lists has changed: when a new device is added, when a
     * bound device leaves unbindDevices, or when the cache is cleared.
     */
    public interface OnScanListener {
        void onUnbindListChanged();
        void onBindListChanged();
    }

    private BLEScanner() {
    }

    private static BLEScanner instance;

    /**
     * Creates the instance on the first call, so every caller shares one set of lists, one
     * listener and one scanning flag.
     */
    public static BLEScanner getInstance() {
        if (instance == null) instance = new BLEScanner();
        return instance;
    }

    private BLEConfigRequester configRequester = new BLEConfigRequester();
    private BLEBindDeviceStore bindDeviceStore = new BLEBindDeviceStore();

    private boolean scanning = false;
    /**
     * 1000 * 60 * 3 = 180000, which buildSearchRequest passes to the request builder.
     */
    private static int scanTimeout = 1000 * 60 * 3;

    private List<BLEScanDevBean> unbindDevices = new ArrayList<>();
    private List<BLEScanDevBean> bindDevices = new ArrayList<>();

    private OnScanListener scanListener;

    public void setOnScanListener(OnScanListener mOnScanListener) {
        scanListener = mOnScanListener;
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and removals.
     */
    public List<BLEScanDevBean> getUnbindDevices() {
        return unbindDevices;
    }

    public List<BLEScanDevBean> getBindDevices() {
        return bindDevices;
    }

    private SearchRequest buildSearchRequest() {
        return new SearchRequest.a().a(scanTimeout).a();
    }

    /**
     * Devices are matched by UUID rather than by address. If a cached entry has the same UUID but
     * a different address, that entry takes the new bean's scan data. Returns true on a match, so
     * the caller skips adding a duplicate.
     */
    private boolean updateIfCached(BLEScanDevBean curBean, List<BLEScanDevBean> cacheList) {
        boolean isExist = false;
        for(BLEScanDevBean  dev : cacheList){
            if(dev.isDevUUIDEquals(curBean)){
                isExist = true;
                if(!dev.isAddressEquals(curBean)){
                    dev.setScanDataBean(curBean.getScanDataBean());
                }
                break;
            }
        }
        return isExist;
    }

    /**
     * 处理扫描结果
     *
     * @return 未绑定且符合涂鸦协议时，返回一个 {@link BLEScanDevBean} 对象；否则返回 null
     */
    public BLEScanDevBean handleScanResult(String scanName, String address, int rssi, byte[] data) {
        // Unlike the scan callback, this path never notifies scanListener; only the return value
        // reports the result.
        BLEScanDevBean curBean = new BLEScanDevBean(scanName, address, rssi, data);
        if (curBean.isTuyaDevice()) {
            // Because of short-circuiting, unbindDevices is checked only when no bound entry has
            // that UUID.
            if (updateIfCached(curBean, bindDevices) || updateIfCached(curBean, unbindDevices)) {
                // For a known device this returns the fresh bean, not the cached one, when it is
                // status 2. The cache is not changed beyond the scan-data update.
                return curBean.getBindStatus() == 2 ? curBean : null;
            }
            if(curBean.getBindStatus() == 2) {
                // Like the scan callback, this path is reached only for a UUID not yet in either
                // cache.
                unbindDevices.add(curBean);

                // curBean is reassigned in other branches, so it is not effectively final; the
                // anonymous listener needs this final copy.
                BLEScanDevBean bean = curBean;
                // The fetch runs after the bean is already in unbindDevices and returned, so name
                // and config arrive later. On failure, nothing is added to the store.
                configRequester.requestBLEConfigEx(curBean.getScanDataBean().getDevUuIdString(),
                        curBean.getScanDataBean().getProductIdString(),
                        new Business.ResultListener<BLEConfigExBean>() {
                            @Override
                            public void onSuccess(BusinessResponse resp, BLEConfigExBean exInfo, String msg) {
                                bean.setBleConfigExBean(exInfo);
                                bean.setDeviceName(exInfo.getDevName());
                                bindDeviceStore.addDevice(bean);
                            }

                            @Override
                            public void onFailure(BusinessResponse resp, BLEConfigExBean data, String errMsg) {
                            }
                        });

            } else {
                // Recognised devices with any status other than 2 are kept in the cache but are
                // not returned to the caller.
                bindDevices.add(curBean);
                curBean = null;
            }
        } else {
            curBean = null;
        }
        return curBean;
    }

    /**
     * The scan filter that the single BLE service calls: {@link #handleScanResult}.
     */
    public BLEScanDevBean filterScan(String scanName, String address, int rssi, byte[] data) {
        return handleScanResult(scanName, address, rssi, data);
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        Log.d("BLEScannerhuohuo", "start scan ... mIsScanning " +scanning );
        // The flag is set before calling search, so repeated calls made while a search is active
        // start nothing new.
        if (!scanning) {
            this.scanning = true;
            BleConfigManager.getInstance().getClient().search(buildSearchRequest(), new SearchResponse() {

                @Override
                public void a() {
                    scanning = true;
                }

                @Override
                public void a(SearchResult device) {

                    // Does the same sorting as handleScanResult, but adds notification. Each list
                    // has its own callback, and nothing fires for a device that is already cached.
                    BLEScanDevBean curBean = new BLEScanDevBean(device.getName(),
                            device.getAddress(), device.rssi, device.scanRecord);
                    if (curBean.isTuyaDevice()) {
                        boolean isExist = updateIfCached(curBean, bindDevices);
                        if(!isExist) {
                            isExist = updateIfCached(curBean, unbindDevices);
                        }
                        if(!isExist) {
                            if (curBean.getBindStatus() == 2) {
                                unbindDevices.add(curBean);
                                Log.d("BLEScannerhuohuo","to unbind list.");
                                if(scanListener != null) {
                                   scanListener.onUnbindListChanged();
                                }
                            } else {
                                bindDevices.add(curBean);
                                Log.d("BLEScannerhuohuo","to bind list.");
                                if(scanListener != null) {
                                    scanListener.onBindListChanged();
                                }
                            }
                        }
                    }
                }

                @Override
                public void b() {
                    L.d("BLEScannerhuohuo","scan .... onSearchStopped..");
                    // Clearing the flag here and in c() lets the next startScan start a new
                    // search.
                    scanning = false;
                }

                @Override
                public void c() {
                    L.d("BLEScannerhuohuo","scan .... onSearchCanceled..");
                    scanning = false;
                }
            });
        }
    }

    /**
     * 停止扫描
     */
    public void stopKeepCache() {
        // Stops the search but leaves both lists intact, so a later scan adds only UUIDs not
        // already listed.
        if (scanning) {
            scanning = false;
            Log.d("BLEScannerhuohuo","stopWithNoneClearCache.....1111");
            BleConfigManager.getInstance().stopSearch();
        }
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        Log.d("BLEScannerhuohuo", "stop scan ... mIsScanning " +scanning );
        if (scanning) {
            scanning = false;
            Log.d("BLEScannerhuohuo", "stop.....2222");
            BleConfigManager.getInstance().stopSearch();
        }
        // Runs even when no scan is active, so calling it always empties both lists and fires both
        // callbacks.
        clearCache();
    }

    private void clearCache(){
        unbindDevices.clear();
        bindDevices.clear();
        Log.d("BLEScannerhuohuo", "clearCacheData notify DeviceListUpdate..");
        if(scanListener != null) {
            scanListener.onUnbindListChanged();
            scanListener.onBindListChanged();
        }
    }

    /**
     * Returns the first entry whose UUID string equals uuId exactly, or null if there is none. A
     * null uuId matches nothing, because String.equals(null) is false.
     */
    private BLEScanDevBean foundBLEConfigDevBeanInCacheByUUID(String uuId, List<BLEScanDevBean> cacheList) {
        BLEScanDevBean curBindDev = null;
        Log.d("BLEScannerhuohuo","foundBLEConfigDevBeanInCacheByUUID " +uuId +" size " + cacheList.size());
        for(BLEScanDevBean devBean : cacheList){
            Log.d("BLEScannerhuohuo","devBean " +devBean);
            if(devBean.getScanDataBean().getDevUuIdString().equals(uuId)){
                curBindDev = devBean;
                break;
            }
        }
        return curBindDev;
    }

    /**
     * 从两个缓存列表中移除离线设备
     */
    public void removeOfflineDevice(String uuId){
        // Removes at most one entry from each list and does not notify the listener.
        Log.d("BLEScannerhuohuo", "updateCacheDateForOfflineDev " +uuId);
        BLEScanDevBean curBindDev = foundBLEConfigDevBeanInCacheByUUID(uuId, unbindDevices);
        if(null != curBindDev) {
            Log.d("BLEScannerhuohuo","remove mUnbindDeviceList "+uuId);
            unbindDevices.remove(curBindDev);
        }
        curBindDev = foundBLEConfigDevBeanInCacheByUUID(uuId, bindDevices);
        if(null != curBindDev) {
            Log.d("BLEScannerhuohuo","remove  mBindDeviceList "+uuId);
            bindDevices.remove(curBindDev);
        }
    }


    /**
     * 当前设备配置成功后，从未绑定列表中移除并通知监听者
     */
    public void removeBoundDevice(String uuid){
        Log.d("BLEScannerhuohuo","updateCacheDataForBindSuccessDev " +uuid);
        BLEScanDevBean curBindDev = foundBLEConfigDevBeanInCacheByUUID(uuid, unbindDevices);
        if(null != curBindDev) {
            unbindDevices.remove(curBindDev);
            Log.d("BLEScannerhuohuo","remove... ");
            if(scanListener != null){
                scanListener.onUnbindListChanged();
            }
        } else {
            Log.e("BLEScannerhuohuo","updateCacheDataForBindSuccessDev foundBLEConfigDevBeanInCacheByUUID ... none find.");
        }
    }

    public boolean isScanning(){
        return scanning;
    }
}
