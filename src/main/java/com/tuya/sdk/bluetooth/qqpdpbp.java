package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.ble.IThingBeaconManager;
import com.calverex.smart.android.ble.api.BeaconAuthBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The BLE plug-in's beacon manager (the name the plug-in gives it). A beacon device is heard and
 * commanded through advertisements over the phone's radio, which can't be had here: the devices
 * asked to be scanned are kept, a device reads as online only when it was reported so, and each
 * command, query, reset, group change or auth sent fails with the BLE service's not-connected error.
 */
public final class qqpdpbp implements IThingBeaconManager {

    private static final qqpdpbp INSTANCE = new qqpdpbp();

    private final Set<String> scanned = ConcurrentHashMap.newKeySet();
    private final Map<String, Boolean> online = new ConcurrentHashMap<>();
    private final List<IThingResultCallback<BeaconAuthBean>> authListeners = new CopyOnWriteArrayList<>();

    private qqpdpbp() {
    }

    public static qqpdpbp getInstance() {
        return INSTANCE;
    }

    private static void fail(IResultCallback callback) {
        if (callback != null) {
            callback.onError(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }

    @Override
    public void startScanBeacon(List<String> devIds) {
        if (devIds != null) {
            scanned.addAll(devIds);
        }
    }

    @Override
    public void stopScanBeacon(List<String> devIds) {
        if (devIds != null) {
            scanned.removeAll(devIds);
        }
    }

    @Override
    public boolean isBeaconLocalOnline(String devId) {
        return devId != null && Boolean.TRUE.equals(online.get(devId));
    }

    @Override
    public void updateDeviceOnlineStatus(String devId, boolean isOnline) {
        if (devId != null) {
            online.put(devId, isOnline);
        }
    }

    @Override
    public void sendBeaconAuth(BeaconAuthBean bean, IResultCallback callback) {
        fail(callback);
    }

    @Override
    public void registerAuthListener(IThingResultCallback<BeaconAuthBean> listener) {
        if (listener != null && !authListeners.contains(listener)) {
            authListeners.add(listener);
        }
    }

    @Override
    public void unregisterAuthListener(IThingResultCallback<BeaconAuthBean> listener) {
        authListeners.remove(listener);
    }

    @Override
    public void queryDevicesStatus(List<String> devIds, IResultCallback callback) {
        fail(callback);
    }

    @Override
    public void resetFactoryLocal(DeviceBean deviceBean, IResultCallback callback) {
        fail(callback);
    }

    @Override
    public void addDevice(String devId, long groupId, IResultCallback callback) {
        fail(callback);
    }

    @Override
    public void deleteDevice(String devId, long groupId, IResultCallback callback) {
        fail(callback);
    }

    @Override
    public void dismissGroup(long groupId) {
    }

    @Override
    public void publishGroupDps(long groupId, String dps, IResultCallback callback) {
        fail(callback);
    }

    @Override
    public void publishDps(String devId, String dps, IResultCallback callback) {
        fail(callback);
    }

    @Override
    public void sendRemoteActionBeaconRequest(String devId, String groupId, String code, byte[] data, boolean repeat,
                                              int count, IThingResultCallback<Long> callback) {
        if (callback != null) {
            callback.onError(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }

    /** Forgets the scanned devices, their states and the auth listeners (the plug-in's teardown). */
    void clear() {
        scanned.clear();
        online.clear();
        authListeners.clear();
    }
}
