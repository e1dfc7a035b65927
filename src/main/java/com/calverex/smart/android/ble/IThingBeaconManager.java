package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.BeaconAuthBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Beacon devices are addressed by node id for scanning, status and publishing, but by device id
 * when updating online status or deleting.
 */
public interface IThingBeaconManager {
    // scan
    void startScanBeacon(List<String> nodeIds);

    /**
     * Takes the same node id list form as startScanBeacon.
     */
    void stopScanBeacon(List<String> nodeIds);

    boolean isBeaconLocalOnline(String nodeId);

    void updateDeviceOnlineStatus(String devId, boolean isOnline);

    void sendBeaconAuth(BeaconAuthBean authBean, IResultCallback callback);

    void registerAuthListener(IThingResultCallback<BeaconAuthBean> callback);

    void unregisterAuthListener(IThingResultCallback<BeaconAuthBean> callback);

    void queryDevicesStatus(List<String> nodeIds, IResultCallback callback);

    void resetFactoryLocal(DeviceBean deviceBean, final IResultCallback callback);

    void addDevice(String beaconNodeId, long ctype, IResultCallback callback);

    /**
     * The ctyp value here pairs with the ctype passed to addDevice for the same device.
     */
    void deleteDevice(String devId , long ctyp, final IResultCallback callback);

    void dismissGroup(long groupId);

    /**
     * Group publishing is keyed by a numeric group id rather than a node id, matching
     * dismissGroup.
     */
    void publishGroupDps(long groupId, String dps, IResultCallback callback);

    void publishDps(String nodeId, String dps, IResultCallback callback);

    /**
     * Sends a remote action (such as an unlock that an NFC card asks for) to the device as a
     * beacon, signed with the member's key; the answer carries the device's sequence number.
     */
    void sendRemoteActionBeaconRequest(String uid, String devId, String randomBytes, byte[] phoneKey,
                                       boolean isAdmin, int memberId, IThingResultCallback<Long> callback);
}
