package com.tuya.sdk.bluetooth;

import com.tuya.smart.bluet.api.BeaconFilterSetting;
import com.tuya.smart.bluet.api.BeaconScanFilterReceiveListener;
import com.tuya.smart.bluet.api.IBeaconFilterManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The BLE service plug-in's beacon filter manager (in no file; written from
 * {@link IBeaconFilterManager}, which the plug-in hands out): it keeps the beacon scan filters
 * being monitored and the listener for matching beacons. No radio scans here, so the listener
 * hears no beacon.
 */
public final class BeaconFilterManager implements IBeaconFilterManager {

    private static final BeaconFilterManager INSTANCE = new BeaconFilterManager();

    private final List<BeaconFilterSetting> filters = new CopyOnWriteArrayList<>();
    private volatile BeaconScanFilterReceiveListener receiveListener;

    private BeaconFilterManager() {
    }

    public static BeaconFilterManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerBeaconReceiveOnApplicationCreate(BeaconScanFilterReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    @Override
    public void addBeaconScanFilterMonitor(List<BeaconFilterSetting> filterSettings) {
        if (filterSettings != null) {
            filters.addAll(filterSettings);
        }
    }

    @Override
    public void removeBeaconScanFilterMonitor(List<BeaconFilterSetting> filterSettings) {
        if (filterSettings != null) {
            filters.removeAll(filterSettings);
        }
    }
}
