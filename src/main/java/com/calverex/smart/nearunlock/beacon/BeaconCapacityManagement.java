/*
 * Keeps a single background Bluetooth LE scan running, whose matches are delivered as broadcasts
 * to BleUnLockIBeaconScanReceiver through a PendingIntent. The scan has one filter for each UUID
 * key in LockGeoFenceUtil's UUID-to-device map. Every public entry point first builds the
 * PendingIntent and scan settings if they are missing. It then stops the current scan and rebuilds
 * the whole filter list from that map, rather than editing filters one at a time. In addScanFilter
 * the listener runs after the scan is stopped and before it is rebuilt, so any change it makes to
 * the map is picked up.
 */
package com.calverex.smart.nearunlock.beacon;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.nearunlock.receiver.BleUnLockIBeaconScanReceiver;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;
import com.calverex.smart.nearunlock.util.ScanFilterUtil;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BeaconCapacityManagement {
    private PendingIntent scanPendingIntent;

    private ScanSettings scanSettings;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile BeaconCapacityManagement instance;

    private BeaconCapacityManagement(){

    }
    /**
     * Checks once without the lock for the common case, then again under the lock so two racing
     * callers cannot create two instances.
     */
    public static BeaconCapacityManagement getInstance(){
        if (instance == null){
            synchronized (BeaconCapacityManagement.class){
                if (instance == null){
                    instance = new BeaconCapacityManagement();
                }
            }
        }
        return instance;
    }

    /**
     * Builds each component only once and then reuses it. stopScan must receive the same
     * PendingIntent (request code 1, same receiver intent) that startScan used, or the earlier
     * scan would not be matched and stopped. On Android 12 and later the mutability flag must be
     * stated; the intent is mutable so the system can add scan results to it.
     */
    @RequiresApi
    private void initScanComponents(Context context) {

        if (scanPendingIntent == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                scanPendingIntent = PendingIntent.getBroadcast(context, 1,
                        new Intent(context, BleUnLockIBeaconScanReceiver.class), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                scanPendingIntent = PendingIntent.getBroadcast(context, 1,
                        new Intent(context, BleUnLockIBeaconScanReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

            }
        }
        // Low latency, aggressive matching, a callback for every match, and legacy advertisements
        // only.
        if (scanSettings == null) {
            scanSettings =  new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setLegacy(true)
                    .build();
        }
    }

    /**
     * Example: a map with two UUID keys gives two filters and a restart using both. A null or
     * empty map leaves the scan stopped and never starts it with no filters. Callers must run
     * initScanComponents first so scanPendingIntent is set.
     */
    @RequiresApi
    private void restartScan() {
        List<ScanFilter> scanFilterList = new ArrayList<>();
        Map<String, String> uuidToDevIdMap = LockGeoFenceUtil.getUuidToDevIdMap();
        if (uuidToDevIdMap != null && uuidToDevIdMap.size() > 0) {
            Set<String> uuids = uuidToDevIdMap.keySet();
            for (String uuid : uuids) {
                ScanFilter scanFilter = ScanFilterUtil.buildScanFilter(uuid);
                scanFilterList.add(scanFilter);
            }
        }

        // Stops before starting so the previous filter set does not keep running next to the new
        // one.
        ThingHomeSdk.getBleOperator().stopScan(scanPendingIntent);

        if (scanFilterList.size() <= 0) {
            return;
        }

        ThingHomeSdk.getBleOperator().startScan(scanFilterList, scanSettings, scanPendingIntent);
    }

    /**
     * An empty devId returns after initialisation and leaves the current scan untouched.
     */
    @RequiresApi
    public void addScanFilter(Context context,@NonNull  DeviceBean bean, OnAddScanFilterListener  addScanFilterListener) {
        initScanComponents(context);

        String devId = bean.getDevId();

        if (TextUtils.isEmpty(devId)) {
            return;
        }
        L.e("BeaconCapacityManagement","addScanFilterLogic called with devId = " + devId + ", uuid = " + bean.getUuid() + ", category = " + bean.getProductBean().getCategory());

        ThingHomeSdk.getBleOperator().stopScan(scanPendingIntent);

        // Called while the scan is stopped, just before restartScan reads the map again.
        if (null != addScanFilterListener){
            addScanFilterListener.onScanFilterAdded();
        }

        restartScan();
    }

    /**
     * Clears the device's stored near-unlock data first. If that drops its UUID from the map, the
     * rebuilt scan no longer carries that filter.
     */
    @RequiresApi
    public void removeScanFilter(Context context,String devId) {
        initScanComponents(context);

        if (TextUtils.isEmpty(devId)) {
            return;
        }

        L.i( "BeaconCapacityManagement","removeScanFilterLogic called with devId = " + devId);

        LockGeoFenceUtil.clearDevNearUnlockInfo(devId);

        restartScan();
    }

    /**
     * Rebuilds the scan from the current map without changing it, for example after the map was
     * updated somewhere else.
     */
    @RequiresApi
    public void refreshScan(Context context) {

        initScanComponents(context);

        restartScan();

    }

    public interface  OnAddScanFilterListener{
        void onScanFilterAdded();
    }

}
