/*
 * Opens a PASE session with a Matter device, found either over BLE or at an mDNS-resolved IP
 * address, and then reports one pairing result to the stored MatterDevicePairCallback. The
 * discovery result is routed to an establishPaseConnection overload, which installs a fresh
 * CompletionListener on the shared controller before starting the session. When onPairingComplete
 * returns 0, scanNetworks reads the device type and, for BLE sessions only, asks the device to
 * scan for Wi-Fi or Thread networks. Node id, gateway id, transport flag, controller and callback
 * are shared across these calls, so setDevicePairCallback must run before a pairing starts. The
 * callback is cleared after the first success or error.
 */
package com.calverex.sdk.matter.presenter;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ChipStructs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.matter.business.DatasetManagerInstance;
import com.calverex.sdk.matter.util.RecordPairLog;
import com.calverex.sdk.matterlib.ActivatorStateHolder;
import com.calverex.sdk.matterlib.MatterControllerHolder;
import com.calverex.sdk.matterlib.MatterDeviceCommandHelper;
import com.calverex.smart.android.common.utils.L;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.calverex.smart.android.common.utils.MainThreadPoster;
import com.calverex.smart.sdk.api.IMatterAttributeCallback;
import com.calverex.smart.sdk.api.MatterDevicePairCallback;
import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.EstablishResult;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;
import com.calverex.smart.sdk.bean.PASEParameters;
import com.calverex.smart.sdk.bean.ThreadNetworkScanResult;
import com.calverex.smart.sdk.bean.WiFiScanResult;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

@RequiresApi
public enum MatterDevicePaseConnection {
     /**
      * The enum holds a single instance, so a second pairing started before the first ends
      * overwrites the node id, gateway id and listener of the first.
      */
     INSTANCE;

    private static final String TAG = "thing_matter _pair_device";

    private final String SEPARATOR = "_dev_id_";

    /**
     * Set per discovery type by establishPASEConnection and read later inside the device-type
     * callback, which decides whether a network scan happens.
     */
    private volatile boolean isMDNS = false;

    private ChipDeviceController mChipDeviceController;

    /**
     * Set by both establishPaseConnection overloads, then used to fetch the commissioned device
     * pointer and copied into every EstablishResult.
     */
    private long mNodeId;

    /**
     * Set only by the BLE overload; when non-empty, filterOpenThreadNetwork ignores the scan list
     * and uses the gateway's stored dataset instead.
     */
    private String mGwId;

    /**
     * Cleared after the first success or error is delivered, so later controller events find null
     * and reach no caller.
     */
    private MatterDevicePairCallback mDevicePairCallback;

    /**
     * Replaced by a new instance on every getWrapCommissionListener call.
     */
    private ChipDeviceController.CompletionListener mCompletionListener;


    /**
     * filter thread Network
     */
    private void filterOpenThreadNetwork(List<ChipStructs.NetworkCommissioningClusterThreadInterfaceScanResult> threadList, HashMap<Integer, String> rssiDataset) {
        // With a gateway id, the scan results are ignored and the gateway's stored dataset is used
        // under key 1, but only if that dataset's devId equals the gateway id.
        if (!TextUtils.isEmpty(mGwId)) {
            String datasetInfo = DatasetManagerInstance.INSTANCE.getDatasetInfo(mGwId);
            if (TextUtils.isEmpty(datasetInfo)) {
                return;
            }
            String devId = JSON.parseObject(datasetInfo).getString("devId");
            if (TextUtils.equals(devId, mGwId)) {
                rssiDataset.put(1, datasetInfo);
            }
            return;
        }
        // Without a gateway id, results are walked in scan order and the loop stops at the first
        // usable one, so this method puts at most one entry in rssiDataset.
        for (ChipStructs.NetworkCommissioningClusterThreadInterfaceScanResult interfaceScanResult : threadList) {
            // The lookup key is lowercase hex without leading zeros, e.g. extendedPanId 2587 gives
            // "a1b", so stored keys must use the same form.
            String extendedPanId = Long.toHexString(interfaceScanResult.extendedPanId);
            L.i(TAG, "Scanned to the thread network： " + extendedPanId);
            String threadDatasetInfo = DatasetManagerInstance.INSTANCE.getThreadDatasetInfo(extendedPanId);
            if (TextUtils.isEmpty(threadDatasetInfo)) {
                continue;
            }
            String fabricId = JSON.parseObject(threadDatasetInfo).getString("fabricId");
            long currentFabricId = MatterControllerHolder.getInstance().getFabricId();
            L.i(TAG, "fabric info: current fabric: " + currentFabricId + " dataset fabric: " + fabricId);
            // The dataset must belong to the controller's current fabric; both sides are compared
            // as decimal strings, e.g. fabric 1 matches "1" but not "01".
            if (!TextUtils.equals(fabricId, Long.toString(currentFabricId))) {
                continue;
            }
            String devId = JSON.parseObject(threadDatasetInfo).getString("devId");
            ModuleBusiness business = ModuleBusiness.INSTANCE;
            // The dataset's device must be known to ModuleBusiness and reachable locally;
            // otherwise the next scanned network is tried.
            if (business.getDeviceBean(devId) != null && business.isLocalOnline(devId)) {
                Integer rssi = interfaceScanResult.rssi;
                rssiDataset.put(rssi, threadDatasetInfo);
                L.i(TAG, String.format("dataSet is: %s, rssi is %d", threadDatasetInfo, rssi));
                break;
            } else {
                L.i(TAG, "current device not onLine ");
            }
        }
    }

    /**
     * Errors are posted to the main thread; the second null check covers a result delivered
     * between posting and running, and clearing the field makes sure only one error reaches the
     * caller.
     */
    private void pairError(String errorCode, String errorMsg) {
        L.e(TAG, "pair errorCode: " + errorCode + " errorMsg" + errorMsg);
        if (mDevicePairCallback != null) {
            MainThreadPoster.INSTANCE.post(new Runnable() {
                @Override
                public void run() {
                    if (mDevicePairCallback != null) {
                        mDevicePairCallback.onError(errorCode,errorMsg);
                        mDevicePairCallback = null;
                    }
                }
            });
        }
    }

    /**
     * Runs after a successful PASE session. It reads the device type first, then builds the
     * EstablishResult from the scan outcome and delivers it directly from the scan callback rather
     * than through the main thread.
     */
    private void scanNetworks(long devicePointer) {
        MatterDeviceCommandHelper.readDeviceType(devicePointer, 0, new IMatterAttributeCallback<MatterDeviceTypeEnum>() {
            @Override
            public void onSuccess(MatterDeviceTypeEnum deviceType) {
                RecordPairLog.INSTANCE.deviceKind = deviceType.name();
                L.i(TAG, "device type is: " + deviceType);
                // Only the Wi-Fi branch fills this list; for Thread and other types it stays
                // empty.
                List scanResults = new ArrayList<>();
                // An mDNS device is already on an IP network, so success is reported at once with
                // an empty list and no Thread dataset, and no scan is run.
                if (isMDNS) {
                    EstablishResult establishResult = new EstablishResult(deviceType, mNodeId, scanResults, null);
                    mDevicePairCallback.matterPairSuccess(establishResult);
                    mDevicePairCallback = null;
                    return;
                }
                if (deviceType == MatterDeviceTypeEnum.THREAD) {
                    DatasetManagerInstance.INSTANCE.saveDataset();
                }
                // The cluster is bound to the commissioned device pointer on endpoint 0.
                ChipClusters.NetworkCommissioningCluster networkCommissioningCluster = new ChipClusters.NetworkCommissioningCluster(devicePointer, 0);
                networkCommissioningCluster.scanNetworks(new ChipClusters.NetworkCommissioningCluster.ScanNetworksResponseCallback() {
                    // Stays null unless the Thread branch finds a matching stored dataset.
                    public ThreadNetworkScanResult threadScanResult;

                    @Override
                    public void onSuccess(Integer networkingStatus, Optional<String> debugText, Optional<ArrayList<ChipStructs.NetworkCommissioningClusterWiFiInterfaceScanResult>> wiFiScanResults,
                                          Optional<ArrayList<ChipStructs.NetworkCommissioningClusterThreadInterfaceScanResult>> threadScanResults) {
                        // java.util.Optional needs API 24; below it the switch is skipped and the
                        // result carries empty scan data.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            switch (deviceType) {
                                case WIFI:
                                    if (wiFiScanResults.isPresent()) {
                                        List<ChipStructs.NetworkCommissioningClusterWiFiInterfaceScanResult> scanList = wiFiScanResults.get();
                                        for (ChipStructs.NetworkCommissioningClusterWiFiInterfaceScanResult scanResult : scanList) {
                                            // SSID bytes are decoded with the platform default
                                            // charset.
                                            String ssid = new String(scanResult.ssid);
                                            L.i(TAG, "found wifi name: " + ssid);
                                            WiFiScanResult wiFiScanResult = new WiFiScanResult(scanResult.security, ssid,
                                                    ModuleBusiness.INSTANCE.getNacString(scanResult.bssid), scanResult.channel, scanResult.wiFiBand, scanResult.rssi);
                                            scanResults.add(wiFiScanResult);
                                        }
                                    }
                                    break;
                                case THREAD:
                                    if (threadScanResults.isPresent()) {
                                        List<ChipStructs.NetworkCommissioningClusterThreadInterfaceScanResult> interfaceScanResults = threadScanResults.get();
                                        HashMap<Integer, String> rssiDataset = new HashMap<>();
                                        filterOpenThreadNetwork(interfaceScanResults, rssiDataset);
                                        // Keys are RSSI values (or 1 in gateway mode); when there
                                        // is more than one, sorting them high to low makes index 0
                                        // the strongest, e.g. [-70, -40] becomes [-40, -70] and
                                        // the -40 dataset is used.
                                        ArrayList<Integer> rssiList = new ArrayList<>(rssiDataset.keySet());
                                        if (rssiList.size() == 0) {
                                            L.i(TAG, "Not found Thread network");
                                            break;
                                        }
                                        if (rssiList.size() > 1) {
                                            Collections.sort(rssiList, new Comparator<Integer>() {
                                                @Override
                                                public int compare(Integer o1, Integer o2) {
                                                    return o2 - o1;
                                                }
                                            });
                                        }
                                        String s = rssiDataset.get(rssiList.get(0));
                                        JSONObject jsonObject = JSON.parseObject(s);
                                        // The chosen stored JSON supplies the dataset string and
                                        // owning devId that the caller receives in
                                        // ThreadNetworkScanResult.
                                        String dataSet = jsonObject.getString("dataset");
                                        String devId = jsonObject.getString("devId");
                                        threadScanResult = new ThreadNetworkScanResult(dataSet, devId);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Success is reported even when no network or dataset was found; the
                        // caller has to check the lists.
                        EstablishResult establishResult = new EstablishResult(deviceType, mNodeId, scanResults, threadScanResult);
                        if (mDevicePairCallback != null) {
                            mDevicePairCallback.matterPairSuccess(establishResult);
                            mDevicePairCallback = null;
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        L.w(TAG, "Scan networks failure " + error);
                        EstablishResult establishResult = new EstablishResult(deviceType, mNodeId, scanResults, null);
                        if (mDevicePairCallback != null) {
                            mDevicePairCallback.matterPairSuccess(establishResult);
                            mDevicePairCallback = null;
                        }
                    }
                }, null, null);
            }

            @Override
            public void onError(String code, String error) {
                L.i(TAG, "readFeatureMapAttribute error is" + error);
                pairError(code, error);
            }
        });
    }

    /**
     * Entry point. A null discovery result, a node id of 0 or less, a missing BLE result or a
     * connection id of 0 or less returns without calling any callback. Only a thrown Throwable is
     * reported, and it goes straight to the passed callback, while later events go to the callback
     * stored by setDevicePairCallback.
     */
    public void establishPASEConnection(PASEParameters PASEParameters ,MatterDevicePairCallback devicePairCallback)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            try
            {
                DiscoveryResult discoveryResult = PASEParameters.getDiscoveryResult(); // 拿到蓝牙扫描出来的结果
                if (discoveryResult == null) {
                    L.i(TAG, "DiscoveryResult is empty");
                    return;
                }
                long nodeId = discoveryResult.nodeId;
                if (nodeId <= 0) {
                    return;
                }
                L.i(TAG, "Establish PASE connection by: " + discoveryResult.discoveryType);
                switch (discoveryResult.discoveryType) {
                    case BLE:
                        isMDNS = false;
                        // 获取蓝牙的扫描结果
                        DiscoveryResult.BleDiscoveryResult bleResult = discoveryResult.bleResult;
                        if (bleResult == null) {
                            L.i(TAG, "BleDiscoveryResult is empty");
                            return;
                        }
                        // 获取连接id
                        int connectionId = bleResult.connectionId;
                        String startMessage = "Start establish PASE connection, connectionId: " + connectionId + " ,nodeId: " + nodeId;
                        if (connectionId <= 0) {
                            return;
                        }
                        establishPaseConnection(connectionId, nodeId, PASEParameters.getSetupPinCode(), PASEParameters.getGwId());
                        break;
                    case MDNS:
                        isMDNS = true;
                        MatterDiscoveryInfo mdnsResult = discoveryResult.mdnsResult;
                        if (mdnsResult == null) {
                            L.i(TAG, "MatterDiscoveryInfo is empty");
                            return;
                        }
                        L.i(TAG, "mdnsResult ip address: "+ mdnsResult.ipAddress);
                        // Strips an IPv6 zone suffix, e.g. "fe80::1%wlan0" becomes "fe80::1".
                        String address = mdnsResult.ipAddress.split("%")[0];
                        L.i(TAG, "ip address: " + address);
                        // The gateway id is not passed here because the mDNS flow skips the
                        // network scan that would use it.
                        establishPaseConnection(nodeId, address, mdnsResult.port, PASEParameters.getSetupPinCode());
                        break;
                }
            }catch (Throwable e)
            {
                L.w(TAG, "establishPaseConnection ", e);
                devicePairCallback.onError("3011",e.toString());
            }
        }
    }

    /**
     * BLE variant: it stores the node and gateway ids, then registers the listener before
     * starting, so every event of this attempt reaches the new listener. Any exception is reported
     * as "3003" through pairError.
     */
    public void establishPaseConnection(int connectionId, long nodeId, long setupPinCode, String gwId) {
        try {
            mNodeId = nodeId;
            this.mGwId = gwId;
            mChipDeviceController = MatterControllerHolder.getInstance().getDeviceController();
            if (null == mChipDeviceController) {
                pairError("3003","DeviceController is illegal");
                return;
            }

            // 注册CompletionListener回调
            mChipDeviceController.setCompletionListener(getWrapCommissionListener());
            // 配网
            L.i(TAG, "start establish PASE connection device id is: " + mNodeId);
            // Marks the shared activator state as establishing before the controller call.
            ActivatorStateHolder.currentStatus = ActivatorStateHolder.establishingStatus;
            L.i(TAG, "[PAIR_MATTER_ ] current status is: " + ActivatorStateHolder.establishingStatus);
            mChipDeviceController.establishPaseConnection(mNodeId, connectionId, setupPinCode);
        } catch (Exception e) {
            L.w(TAG, "establishPaseConnection BLE No memory " + e.getMessage());
            pairError("3003",e.getMessage());
        }
    }

    /**
     * Of the listener's callbacks, onPairingComplete, onPairingDeleted, onError and
     * onNotifyChipConnectionClosed drive the result. The rest only log, record or forward data.
     */
    public ChipDeviceController.CompletionListener getWrapCommissionListener() {
        mCompletionListener = null;
        mCompletionListener = new ChipDeviceController.CompletionListener() {
            @Override
            public void onConnectDeviceComplete() {
                L.i(TAG, "onConnectDeviceComplete ");
            }

            @Override
            public void onStatusUpdate(int i) {
                L.i(TAG,"onStatusUpdate "+i);

            }


            @Override
            public void onPairingComplete(int code) {
                L.i(TAG, "Pase Connection onPairingComplete " + code);
                // Code 0 means the PASE session is up. The device pointer for mNodeId is then
                // fetched and the network scan continues the flow.
                if (code == 0)
                {
                    try {
                        long devicePointer = mChipDeviceController.getDeviceBeingCommissionedPointer(mNodeId);
                        scanNetworks(devicePointer);
                    } catch (Exception error) {
                        // If the pointer cannot be fetched, the exception is logged and reported
                        // as a pairing error.
                        L.w(TAG, "get device being commissioned pointer exception: ", error);
                        pairError("3003", error.getMessage());
                    }
                }else
                {
                    pairError("3003","Device pairing failed ");
                }
            }

            @Override
            public void onPairingDeleted(int errorCode) {
                L.i(TAG, "onPairingDeleted :" + errorCode);
                // Deletion is reported as an error, but once a result has been delivered the
                // callback is null and nothing reaches the caller.
                pairError("3031","pair cancel");
            }

            @Override
            public void onCommissioningComplete(long nodeId, int errorCode) {
                L.i(TAG, "onCommissioningComplete code：" + errorCode);

            }

            @Override
            public void onCommissioningStatusUpdate(long nodeId, String stage, int errorCode) {
                L.i(TAG, "onCommissioningStatusUpdate nodeId：" + nodeId + ", stage is: " + stage+" errorCode="+errorCode);
                // Non-zero stage errors are only recorded in RecordPairLog, with the last one
                // kept, and are not sent to the callback.
                if(errorCode!=0)
                {
                    RecordPairLog.INSTANCE.underErrorCode = Integer.toString(errorCode);
                    RecordPairLog.INSTANCE.underErrorMsg = stage;
                }


            }

            @Override
            public void onError(Throwable error) {
                L.i(TAG, "onError :" + error.getMessage());

                pairError("3013",error.getMessage());
            }

            @Override
            public void onNotifyChipConnectionClosed() {
                L.i(TAG, "onNotifyChipConnectionClosed");
                // A closed connection after success is dropped, because pairError finds the
                // callback already cleared.
                pairError("3030","chip connection closed ");
            }

            @Override
            public void onCloseBleComplete() {
                L.i(TAG, "onCloseBleComplete");
            }

            @Override
            public void onOpCSRGenerationComplete(byte[] byteToByte) {

            }

            @Override
            public void onConnectNetworkResponse(long nodeId, int threeNetworkStatus, String debugText) {
                L.i(TAG, "onConnectNetworkResponse nodeId：" + nodeId + ", networkStatus is: " + threeNetworkStatus+" debugText="+debugText);
            }


            @Override
            public void onReadCommissioningInfo(int w1, int w2, int w3, int w4) {
                // Forwards the four values unchanged; the logs label them vendor id, product id,
                // Wi-Fi endpoint and Thread endpoint.
                mDevicePairCallback.onReadCommissioningInfo(w1,w2,w3,w4);
                L.i(TAG, "onReadCommissioningInfo vendorId：" + w1 + ", productId is: " + w2);
                L.i(TAG, "onReadCommissioningInfo wifiEndpointId："+w3+" , threadEndpointId is: "+w4);
            }


        };
        return mCompletionListener;
    }

    /**
     * 设置设备配网回调
     */
    public void setDevicePairCallback(MatterDevicePairCallback callback) {
        // Must be set before establishing, because every later success or error is read from this
        // field.
        this.mDevicePairCallback = callback;
    }

    /**
     * mDNS variant with the same steps as the BLE overload but connecting by IP address and port.
     * It leaves mGwId unchanged.
     */
    public void establishPaseConnection(long deviceId, String address, int port, long pin) {
        try {
            mNodeId = deviceId;
            mChipDeviceController = MatterControllerHolder.getInstance().getDeviceController();
            if (null == mChipDeviceController) {
                pairError("3003","DeviceController is illegal");
                return;
            }
            // 注册CompletionListener回调
            mChipDeviceController.setCompletionListener(getWrapCommissionListener());
            // 配网
            L.i(TAG, "start establish PASE connection device id is: " + mNodeId);
            ActivatorStateHolder.currentStatus = ActivatorStateHolder.establishingStatus;
            L.i(TAG, "[PAIR_MATTER_ ] current status is: " + ActivatorStateHolder.establishingStatus);
            mChipDeviceController.establishPaseConnection(deviceId, address, port, pin);
        } catch (Exception e) {
            L.w(TAG, "establishPaseConnection BLE No memory " + e.getMessage());
            pairError("3003",e.getMessage());
        }
    }
}
