/*
 * Runs Matter device onboarding in two phases that share singleton state. startDiscover starts a
 * countdown, resets the controller and tries BLE and mDNS discovery on an executor. The first hit
 * asks the cloud for a node id; NodeIdCallback, PairCallback and UuidCallback then open a PASE
 * session and return to onPaseEstablished, which lets fetchProductInfo report the finished
 * DiscoveryResult. commissionDevice takes that result and commissions it in pairDeviceOnDiscovery,
 * whose CommissionCompletionListener leads through routeByAccessType to binding and onDeviceBound.
 * Status lives in ActivatorStateHolder, timing in CountdownUtil and the controller in
 * MatterControllerHolder.
 */
package com.calverex.sdk.matter.presenter;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import chip.devicecontroller.ChipDeviceController;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.activator.IMatterActivator;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.sdk.matter.api.IMatterActivatorListener;
import com.calverex.sdk.matter.api.IMatterNsdDiscoverListener;
import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matter.business.DatasetManagerInstance;
import com.calverex.sdk.matter.discover.BluetoothHelper;
import com.calverex.sdk.matter.discover.DiscoverServiceImp;
import com.calverex.sdk.matter.discover.MatterBleScanner;
import com.calverex.sdk.matter.discover.NsdManagerHelper;
import com.calverex.sdk.matter.util.CountdownUtil;
import com.calverex.sdk.matter.util.RecordPairLog;
import com.calverex.sdk.matterlib.ActivatorStateHolder;
import com.calverex.sdk.matterlib.MatterCloudApi;
import com.calverex.sdk.matterlib.MatterControllerHolder;
import com.calverex.sdk.matterlib.MatterDebugLogger;
import com.calverex.sdk.matterlib.MatterDeviceCache;
import com.calverex.sdk.matterlib.MatterDeviceCommandHelper;
import com.calverex.sdk.matterlib.MatterDeviceRepository;
import com.calverex.sdk.matterlib.SetupPayloadParser;
import com.calverex.sdk.matterlib.ThreadCommissionHelper;
import com.calverex.sdk.matterlib.TokenWriteCallback;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.sdk.api.IDiscoveryServiceListener;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.MatterActivatorCallback;
import com.calverex.smart.sdk.api.MatterDiscoveryCallback;
import com.calverex.smart.sdk.bean.CommissioningParameters;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.EstablishResult;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;
import com.calverex.smart.sdk.bean.MatterProductInfoBean;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;
import com.calverex.smart.sdk.bean.ThreadNetworkScanResult;
import com.calverex.smart.sdk.bean.UuidInfo;
import com.calverex.smart.sdk.enums.DiscoveryCapability;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RequiresApi
public class ThingMatterDeviceActivator implements IMatterActivator {
    private static final String LOG_TAG = "thing_matter _ThingMatterDeviceActivatorImpl";

    private final SafeHandler mainHandler = new SafeHandler(Looper.getMainLooper());
    private final MatterCloudApi cloudApi = new MatterCloudApi();
    /**
     * Tears down any attempt. It is synchronized, and failures also reach it through
     * cancelActivatorInternal. The keeper, pending handler messages and countdown are stopped
     * every time. If an attempt is running, discovery is cancelled, the controller is closed and
     * an open BLE connection is closed. Only in the activating status is the Thread commission
     * cancelled, before the status returns to idle. Any Throwable is logged and swallowed, so a
     * step that throws leaves the status unchanged.
     */
    @Override
    public synchronized void cancelActivator() {
        try {
            //cancel pase connection
            PaseConnectionKeeper.INSTANCE.stopKeeper();
            mainHandler.removeCallbacksAndMessages(null);
            CountdownUtil.INSTANCE.stopCountdown();
            L.i(LOG_TAG, "[CANCEL_ ] current status is: " + ActivatorStateHolder.currentStatus);
            // An empty or idle status means no attempt is running, so nothing beyond the stops
            // above is undone.
            if (TextUtils.isEmpty(ActivatorStateHolder.currentStatus)
                    || TextUtils.equals(ActivatorStateHolder.currentStatus, ActivatorStateHolder.statusIdle)) {
                return;
            }
            DiscoverServiceImp.getInstance().cancelDiscover();
            MatterControllerHolder controllerHolder = MatterControllerHolder.getInstance();
            ChipDeviceController deviceController = controllerHolder.getDeviceController();
            // With no controller there is nothing to close, so the status is reset and the BLE
            // teardown is skipped.
            if (null == deviceController) {
                L.e(LOG_TAG, "ChipDeviceController is empty");
                ActivatorStateHolder.currentStatus = ActivatorStateHolder.statusIdle;
                return;
            }
            // The controller is closed before the BLE connection id is looked up and closed
            // through the chip platform.
            deviceController.close();
            int bleConnectId = DiscoverServiceImp.getInstance().getBleConnectionId();
            L.i(LOG_TAG, "cancelActivator ble connection id is : "+bleConnectId);
            // An id of 0 is treated as no open BLE connection.
            if (bleConnectId != 0){
                controllerHolder.getChipPlatform(FenriRaSdk.getApplication()).getBLEManager().onCloseConnection(bleConnectId);
            }
            // routeByAccessType sets the activating status just before Thread gateway
            // commissioning or token writing, so only then is the Thread commission cancelled.
            if (TextUtils.equals(ActivatorStateHolder.currentStatus, ActivatorStateHolder.statusActivating)) {
                ThreadCommissionHelper.getInstance().cancel();
            }
            ActivatorStateHolder.currentStatus = ActivatorStateHolder.statusIdle;
        } catch (Throwable throwable) {
            L.e(LOG_TAG, "cancelActivator throwable: " + throwable);
        }

    }

    /**
     * Second phase, fed by the DiscoveryResult that startDiscover reported. The parameters,
     * discovery result, setup payload, establish result and node id are checked in that order.
     * Each failure reports code 3029 when a callback exists and then returns; for example, a node
     * id of 0 yields 3029 with "invalid nodeId". The gathered values then go to
     * pairDeviceOnDiscovery.
     */
    @Override
    public void commissionDevice(CommissioningParameters commissioningParameters, MatterActivatorCallback callback) {
        if (null == commissioningParameters) {
            L.e(LOG_TAG, "CommissioningParameters is empty!");
            if (null != callback) {
                callback.onError("3029", "CommissioningParameters is empty");
            }
            return;
        }
        DiscoveryResult discoveryResult = commissioningParameters.getDiscoveryResult();
        if (null == discoveryResult) {
            L.w(LOG_TAG, "The discoveryResult is empty");
            if (null != callback) {
                callback.onError("3029", "discoveryResult is empty");
            }
            return;
        }
        SetupPayload requestPayload = commissioningParameters.getSetupPayload();
        if (null == requestPayload) {
            L.w(LOG_TAG, "The SetupPayload is empty");
            if (null != callback) {
                callback.onError("3029", "SetupPayload is empty");
            }
            return;
        }
        EstablishResult establishResult;
        UuidInfo uuidInfo;
        String uuid = null;
        // Any type other than BLE reads the mDNS sub-result, which onPaseEstablished filled for
        // that path.
        if (discoveryResult.discoveryType == DiscoveryResult.DiscoveryType.BLE){
            establishResult = discoveryResult.bleResult.establishResult;
            uuidInfo = discoveryResult.bleResult.uuidInfo;
        }else {
            establishResult = discoveryResult.mdnsResult.establishResult;
            uuidInfo = discoveryResult.mdnsResult.uuidInfo;
        }
        // uuid stays null when the result carries no UuidInfo.
        if (null != uuidInfo) {
            uuid = uuidInfo.uuid;
        }
        if (null == establishResult) {
            L.w(LOG_TAG, "The EstablishResult is empty");
            if (null != callback) {
                callback.onError("3029", "The EstablishResult is empty");
            }
            return;
        }
        long nodeId = establishResult.nodeId;
        L.i(LOG_TAG, "[commissionDevice] matter device node id is: " + nodeId);
        if (nodeId == 0) {
            L.e(LOG_TAG, "invalid nodeId");
            if (null != callback) {
                callback.onError("3029", "invalid nodeId");
            }
            return;
        }
        ThingMatterDeviceBean matterDevice = new ThingMatterDeviceBean();
        matterDevice.setMatterDevUuid(uuid);
        matterDevice.setNodeId(nodeId);
        matterDevice.setThingProductId(discoveryResult.thingProductId);
        matterDevice.setAccessType(discoveryResult.accessType);
        // The fabric id is recorded only when the controller holder has fabric info.
        FabricInfo fabricInfo = MatterControllerHolder.getInstance().getFabricInfo();
        if (null != fabricInfo){
            matterDevice.setFabricId(fabricInfo.fabricId);
        }
        MatterControllerHolder.getInstance().setCommissioningNodeId(nodeId);
        // Ids become decimal strings for the pair log and later binding; for example, vendorId
        // 65521 gives "65521".
        String vendorId = Integer.toString(requestPayload.vendorId);
        String productId = Integer.toString(requestPayload.productId);
        RecordPairLog.INSTANCE.vendorId = vendorId;
        RecordPairLog.INSTANCE.productId = productId;
        RecordPairLog.INSTANCE.token = commissioningParameters.getToken();
        pairDeviceOnDiscovery(commissioningParameters, callback, discoveryResult, requestPayload, establishResult,
                nodeId, uuid, matterDevice, vendorId, productId);
    }

    /**
     * deviceId is not used; the node id and the outcome are forwarded to the commission singleton.
     */
    @Override
    public void continueCommissioningDevice(long deviceId, long nodeId, boolean isSuccess) {
        MatterDeviceCommission.INSTANCE.continueCommissioning(nodeId, isSuccess);
    }

    /**
     * The raw code is recorded in the pair log even when parsing returns null, and a null result
     * is returned as is.
     */
    @Override
    public SetupPayload parseSetupCode(String setCode) {
        SetupPayload setupPayload = SetupPayloadParser.parse(setCode);
        if (null != setupPayload) {
            L.i(LOG_TAG, "parseSetupCode ---: " + setupPayload);
        }
        RecordPairLog.INSTANCE.payloadString = setCode;
        return setupPayload;
    }

    /**
     * First phase. A null payload throws IllegalArgumentException when there is also no listener,
     * and otherwise reports 3013. The countdown receives the listener and timeout before discovery
     * begins, and the controller is reset before discovery is queued. Both discovery paths then
     * run inside one executor task.
     */
    @Override
    public void startDiscover(SetupPayload setupPayload, long timeout, long spaceId, MatterDiscoveryCallback listener) {
        if (null == setupPayload) {
            L.e(LOG_TAG, "startDiscover payload is null");
            if (null == listener) {
                throw new IllegalArgumentException("MatterCodeInfoPayload is empty.");
            }
            listener.onError("3013", "MatterCodeInfoPayload is empty");
            return;
        }
        // One-element arrays act as mutable flags shared by the BLE and mDNS callbacks. Each path
        // marks its own failure and reports an error only if the other has already failed, so a
        // single failure never ends discovery.
        boolean[] isNSDDiscoveryFail = {false};
        boolean[] isBLEDiscoveryFail = {false};

        SetupPayload.Discriminator discriminator = setupPayload.discriminator;
        int discriminatorValue = discriminator.value;
        boolean isShortDiscover = discriminator.shortDiscriminator;
        RecordPairLog.INSTANCE.start = System.currentTimeMillis() / 1000;
        CountdownUtil.INSTANCE.setDiscoverListener(listener);
        CountdownUtil.INSTANCE.startCountdown(timeout);
        MatterControllerHolder.getInstance().resetController();
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                // mDNS discovery is on-network only when the payload advertises ON_NETWORK, or
                // when the discriminator is short, which forces it on.
                boolean isOnNetWork = setupPayload.discoveryCapabilities.contains(DiscoveryCapability.ON_NETWORK);
                if (isShortDiscover) {
                    L.i(LOG_TAG, "short discriminator start discovery.");
                    isOnNetWork = true;
                }
                // With the debug logger enabled, mDNS starts first with on-network forced true,
                // and BLE follows after 3 s only for short discriminators. Otherwise BLE starts
                // first and mDNS follows after 2 s with the computed flag.
                if (MatterDebugLogger.isEnabled()) {
                    MatterDebugLogger.log(LOG_TAG, "discover nsd first");
                    invokeNsdDiscover(ThingMatterDeviceActivator.this, true, discriminatorValue,
                            isShortDiscover, timeout, setupPayload, spaceId, listener, isNSDDiscoveryFail, isBLEDiscoveryFail);
                    // SystemClock.sleep blocks this executor task for the pause before the second
                    // path is started.
                    SystemClock.sleep(3000);
                    if (isShortDiscover) {
                        invokeBleDiscover(ThingMatterDeviceActivator.this, discriminatorValue,
                                isShortDiscover, timeout, spaceId, setupPayload, listener, isBLEDiscoveryFail, isNSDDiscoveryFail);
                    }
                } else {
                    MatterDebugLogger.log(LOG_TAG, "discover ble first");
                    invokeBleDiscover(ThingMatterDeviceActivator.this, discriminatorValue,
                            isShortDiscover, timeout, spaceId, setupPayload, listener, isBLEDiscoveryFail, isNSDDiscoveryFail);
                    SystemClock.sleep(2000);
                    invokeNsdDiscover(ThingMatterDeviceActivator.this, isOnNetWork, discriminatorValue,
                            isShortDiscover, timeout, setupPayload, spaceId, listener, isNSDDiscoveryFail, isBLEDiscoveryFail);
                }
            }
        });
    }

    /**
     * Synchronized on the activator; asks the cloud for a node id and continues in NodeIdCallback
     * with the same discovery result, space, payload and timeout.
     */
    private synchronized void prepareNodeIdAndPair(DiscoveryResult discoveryResult, long spaceId, SetupPayload setupPayload,
                                                   long timeOut, MatterDiscoveryCallback callback) {
        requestMatterNodeId(discoveryResult, spaceId,
                new NodeIdCallback(this, discoveryResult, spaceId, timeOut, setupPayload, callback));
    }

    /**
     * Stores the establish result in the sub-result that matches the discovery type, where
     * commissionDevice later reads it. Vendor and product ids come from the payload when both are
     * nonzero, as filled from the mDNS advertisement or onReadCommissioningInfo. If either is 0,
     * both are read from the device, written back into the payload and then passed on.
     */
    private void onPaseEstablished(EstablishResult establishResult, long deviceId, DiscoveryResult discoveryResult,
                                   SetupPayload setupPayload, MatterDiscoveryCallback callback) {
        switch (discoveryResult.discoveryType) {
            case BLE:
                discoveryResult.bleResult.establishResult = establishResult;
                break;
            case MDNS:
                discoveryResult.mdnsResult.establishResult = establishResult;
                break;
        }
        L.i(LOG_TAG, "[establishPASEConnection ] pair device success " + establishResult.toString());
        int vendorId = setupPayload.vendorId;
        int productId = setupPayload.productId;
        // For example, vendorId 4660 with productId 0 still triggers the read from the device.
        if (0 != vendorId && 0 != productId) {
            fetchProductInfo(discoveryResult, vendorId, productId, callback);
            return;
        }
        MatterDeviceCommandHelper.readVendorAndProductId(deviceId, new IThingResultCallback<Pair<Integer, Integer>>() {
            @Override
            public void onSuccess(Pair<Integer, Integer> integerIntegerPair) {
                setupPayload.vendorId = integerIntegerPair.first;
                setupPayload.productId = integerIntegerPair.second;
                invokeFetchProductInfo(ThingMatterDeviceActivator.this, discoveryResult, setupPayload.vendorId, setupPayload.productId, callback);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The caller receives code 3037, while the underlying code and message go to the
                // pair log.
                callback.onError("3037", "Read device vid and pid failed.");
                RecordPairLog.INSTANCE.recordPairFailLog(errorCode, errorMessage);
            }
        });
    }


    /**
     * Fetches the product info from the cloud and reports the discovery result.
     *
     * @param discoveryResult discovery result to complete
     * @param givenVendorId   vendor id of the device
     * @param givenProductId  product id of the device
     * @param callback        discovery callback
     */
    private void fetchProductInfo(DiscoveryResult discoveryResult, int givenVendorId, int givenProductId, MatterDiscoveryCallback callback) {
        // isEnhanceVendor is 1 only for mDNS results that use the enhanced commissioning method.
        // extraValue is then a JSON object holding the uuid when it is known, e.g. {"uuid":"abc"},
        // or {} without one; in every other case it stays an empty string.
        int isEnhanceVendor = 0;
        String extraValue = "";
        switch (discoveryResult.discoveryType) {
            case MDNS:
                MatterDiscoveryInfo mdnsResult = discoveryResult.mdnsResult;
                if (mdnsResult != null && mdnsResult.isEnhanceCommissioningMethod()) {
                    isEnhanceVendor = 1;
                    HashMap<String, String> extraMap = new HashMap<>();
                    UuidInfo uuidInfo = mdnsResult.uuidInfo;
                    if (null != uuidInfo) {
                        extraMap.put("uuid", uuidInfo.uuid);
                    }
                    extraValue = JSON.toJSONString(extraMap);
                }
                break;
            default:
                break;
        }
        cloudApi.getMatterProductInfo(Integer.toString(givenVendorId), Integer.toString(givenProductId),
                isEnhanceVendor, extraValue, new IThingResultCallback<MatterProductInfoBean>() {
                    @Override
                    public void onSuccess(MatterProductInfoBean result) {
                        try {
                            // The countdown is stopped as soon as the cloud answers, on success as
                            // on error.
                            CountdownUtil.INSTANCE.stopCountdown();
                            discoveryResult.thingProductId = result.getProductId();
                            discoveryResult.accessType = result.getAccessType();
                            // vendorBelong is 1 for access type 0 and 2 for any other access type.
                            RecordPairLog.INSTANCE.vendorBelong = (result.getAccessType() == 0) ? 1L : 2L;
                            if (null != callback) {
                                // For Wi-Fi devices found over BLE, the PASE session is kept alive
                                // through the device pointer of the stored node id.
                                // pairDeviceOnDiscovery stops that keeper before Wi-Fi
                                // commissioning, and cancelActivator stops it too.
                                if ((discoveryResult.discoveryType == DiscoveryResult.DiscoveryType.BLE)
                                        && (discoveryResult.bleResult.establishResult.typeEnum == MatterDeviceTypeEnum.WIFI)) {
                                    long deviceId = discoveryResult.nodeId;
                                    long nodeId = MatterControllerHolder.getInstance().getDevicePointer(deviceId);
                                    PaseConnectionKeeper.INSTANCE.startKeeper(nodeId);
                                }
                                // onDiscovered hands the completed DiscoveryResult, now holding
                                // the product id, access type and node id, back to the caller for
                                // commissionDevice.
                                callback.onDiscovered(discoveryResult);
                            }
                        } catch (Throwable e) {
                            // An exception here is only logged, so the callback then receives
                            // neither onDiscovered nor an error.
                            L.w(LOG_TAG, "getMatterProductInfo " + e);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        CountdownUtil.INSTANCE.stopCountdown();
                        callback.onError(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Static bridges through which the callback classes and the anonymous listeners reach private
     * members; each one forwards its arguments unchanged.
     */
    public static void invokeOnDiscovered(ThingMatterDeviceActivator activator, DiscoveryResult result, long spaceId, SetupPayload setupPayload, long timeout, MatterDiscoveryCallback callback) {
        activator.prepareNodeIdAndPair(result, spaceId, setupPayload, timeout, callback);
    }

    public static void invokePaseEstablished(ThingMatterDeviceActivator activator, EstablishResult establishResult, long deviceId, DiscoveryResult discoveryResult, SetupPayload setupPayload, MatterDiscoveryCallback callback) {
        activator.onPaseEstablished(establishResult, deviceId, discoveryResult, setupPayload, callback);
    }

    public static void invokeNsdDiscover(ThingMatterDeviceActivator activator, boolean isOnNetWork, int discriminator, boolean isShortDiscover, long timeout, SetupPayload setupPayload, long spaceId, MatterDiscoveryCallback callback, boolean[] isNSDFail, boolean[] isBLEFail) {
        activator.discoverViaNsd(isOnNetWork, discriminator, isShortDiscover, timeout, setupPayload, spaceId, callback, isNSDFail, isBLEFail);
    }

    public static void invokeBleDiscover(ThingMatterDeviceActivator activator, int discriminator, boolean isShortDiscover, long timeout, long spaceId, SetupPayload setupPayload, MatterDiscoveryCallback callback, boolean[] isBLEFail, boolean[] isNSDFail) {
        activator.discoverViaBle(discriminator, isShortDiscover, timeout, spaceId, setupPayload, callback, isBLEFail, isNSDFail);
    }

    public static void invokeCancelActivator(ThingMatterDeviceActivator activator) {
        activator.cancelActivatorInternal();
    }

    public static void invokeFetchProductInfo(ThingMatterDeviceActivator activator, DiscoveryResult discoveryResult, int vendorId, int productId, MatterDiscoveryCallback callback) {
        activator.fetchProductInfo(discoveryResult, vendorId, productId, callback);
    }

    public static void invokeOnDeviceBound(ThingMatterDeviceActivator activator, DeviceBean deviceBean, ThingMatterDeviceBean matterDeviceBean) {
        activator.onDeviceBound(deviceBean, matterDeviceBean);
    }

    public static void invokeCommissionWithSpace(ThingMatterDeviceActivator activator, ThingMatterDeviceBean bean, long nodeId, CommissioningParameters parameters, IMatterActivatorListener listener, SetupPayload requestPayload, String productId, String vendorId) {
        activator.commissionWithSpace(bean, nodeId, parameters, listener, requestPayload, productId, vendorId);
    }

    public static void invokeRouteByAccessType(ThingMatterDeviceActivator activator, ThingMatterDeviceBean matterDevice, String gwId, MatterDeviceCommission commission, long nodeId, String uuid, CommissioningParameters commissioningParameters, IMatterActivatorListener listener, SetupPayload requestPayload, String productId, String vendorId) {
        activator.routeByAccessType(matterDevice, gwId, commission, nodeId, uuid, commissioningParameters, listener, requestPayload, productId, vendorId);
    }

    // discovers the device over mDNS
    private void discoverViaNsd(
            boolean isOnNetWork,
            int discriminator, boolean isShortDiscover, long timeout,
            SetupPayload setupPayload, long spaceId,
            MatterDiscoveryCallback callback,
            boolean[] isNSDFail, boolean[] isBLEFail
    ) {
        DiscoverServiceImp.getInstance().startDiscoveryServicesByNsd(discriminator,
                isShortDiscover, isOnNetWork, timeout, new IMatterNsdDiscoverListener() {
                    @Override
                    public void matterDnsDiscover(MatterDiscoveryInfo discoveryInfo) {
                        // Results that arrive after the countdown has timed out are ignored.
                        if (CountdownUtil.INSTANCE.isTimeout()) {
                            return;
                        }
                        L.w(LOG_TAG, "Nsd discover success " + discoveryInfo);
                        RecordPairLog.INSTANCE.deviceKind = "ON_NETWORK";
                        // The first mDNS hit stops NSD, the BLE scan and the Bluetooth helper, so
                        // only one path continues into the node id request and PASE.
                        NsdManagerHelper.INSTANCE.stop();
                        MatterBleScanner.INSTANCE.stopScan();
                        BluetoothHelper.INSTANCE.onDestroy();
                        L.i(LOG_TAG, "commissioning mode " + discoveryInfo.commissioningMode);
                        DiscoveryResult discoveryResult = new DiscoveryResult();
                        discoveryResult.discoveryType = DiscoveryResult.DiscoveryType.MDNS;
                        discoveryResult.mdnsResult = discoveryInfo;
                        // The advertised vendor and product ids overwrite the payload's, so
                        // nonzero ids let onPaseEstablished skip reading them from the device.
                        setupPayload.vendorId = discoveryInfo.vendorId;
                        setupPayload.productId = discoveryInfo.productId;
                        // The advertised discriminator replaces the requested one;
                        // pairDeviceOnDiscovery and commissionWithSpace later use this value.
                        setupPayload.discriminator.value = discoveryInfo.discriminator;
                        RecordPairLog.INSTANCE.multipleFabric = discoveryInfo.isEnhanceCommissioningMethod() ? "1" : "0";
                        invokeOnDiscovered(ThingMatterDeviceActivator.this, discoveryResult, spaceId, setupPayload, timeout, callback);
                    }

                    @Override
                    public void onError(String errorCode, String errorContent) {
                        if (CountdownUtil.INSTANCE.isTimeout()) {
                            return;
                        }
                        // Records the mDNS failure. The error reaches the callback only if BLE has
                        // already failed, and then the BLE scan and the countdown are stopped as
                        // well.
                        isNSDFail[0] = true;
                        L.w(LOG_TAG, "Nsd discovery services failed " + errorContent);
                        if (isBLEFail[0]) {
                            CountdownUtil.INSTANCE.stopCountdown();
                            MatterBleScanner.INSTANCE.stopScan();
                            // The original mDNS error code and content reach the callback.
                            callback.onError(errorCode, errorContent);
                        }
                    }
                });
    }

    // discovers the device over BLE
    private void discoverViaBle(
            int discriminator, boolean isShortDiscover, long timeout,
            long spaceId, SetupPayload setupPayload,
            MatterDiscoveryCallback callback,
            boolean[] isBLEFail, boolean[] isNSDFail
    ) {
        DiscoverServiceImp.getInstance().connectDeviceByBle(discriminator, isShortDiscover, timeout, new IDiscoveryServiceListener() {
            @Override
            public void onServiceFound(DiscoveryResult.BleDiscoveryResult result) {
                // Scanning and NSD stop before the timeout check, so even a late BLE hit ends
                // both.
                MatterBleScanner.INSTANCE.stopScan();
                NsdManagerHelper.INSTANCE.stop();
                if (CountdownUtil.INSTANCE.isTimeout()) {
                    return;
                }
                RecordPairLog.INSTANCE.deviceKind = "Scan_BLE";
                DiscoveryResult discoveryResult = new DiscoveryResult();
                discoveryResult.discoveryType = DiscoveryResult.DiscoveryType.BLE;
                // The requested discriminator is copied into the BLE result before the result is
                // wrapped.
                result.discriminator = discriminator;
                discoveryResult.bleResult = result;
                // Continues exactly as an mDNS hit does, through the cloud node id request.
                invokeOnDiscovered(ThingMatterDeviceActivator.this, discoveryResult, spaceId, setupPayload, timeout, callback);
            }

            @Override
            public void onError(String errorCode, String errorContent) {
                if (CountdownUtil.INSTANCE.isTimeout()) {
                    return;
                }
                L.i(LOG_TAG, "ble discover failed " + errorCode);
                // Mirrors the mDNS failure rule, except that the callback receives the fixed code
                // 3004 instead of the reported code.
                isBLEFail[0] = true;
                if (isNSDFail[0]) {
                    CountdownUtil.INSTANCE.stopCountdown();
                    NsdManagerHelper.INSTANCE.stop();
                    callback.onError("3004", "BLE discover services fail");
                }
            }
        });
    }

    /**
     * Requests a node id for the discovered device from the cloud.
     *
     * @param discoveryResult matter start discover search device results
     * @param callback        Returned by Matter device node id
     */
    private void requestMatterNodeId(DiscoveryResult discoveryResult, long spaceId, IThingDataCallback<Long> callback) {
        // Only an mDNS result whose UuidInfo has encryptedData different from a fixed marker value
        // sends its uuid, its counter as timestamp, its encryptedData as verify and its reuse
        // flag. In every other case all three strings stay null and the flag stays false.
        String uuid = null;
        String timestamp = null;
        String verify = null;
        boolean nodeIdReuseFlag = false; //nodeId recovery flag, false by default
        if (discoveryResult.discoveryType == DiscoveryResult.DiscoveryType.MDNS) {
            UuidInfo uuidInfo = discoveryResult.mdnsResult.uuidInfo;
            if (null != uuidInfo) {
                if (!"66663134303631363134303631366666".equals(uuidInfo.encryptedData)) {
                    uuid = uuidInfo.uuid;
                    timestamp = uuidInfo.counter;
                    verify = uuidInfo.encryptedData;
                    nodeIdReuseFlag = uuidInfo.nodeIdReuseFlag;
                }
            }
        }
        // devConfig is a JSON object such as {"nodeRecovery":false}.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nodeRecovery", nodeIdReuseFlag);
        String devConfig = JSON.toJSONString(params);
        // The fifth argument is always null here, and the callback is the NodeIdCallback built in
        // prepareNodeIdAndPair.
        cloudApi.getMatterDevNodeId(spaceId, uuid, timestamp, verify, null, devConfig, callback);
    }

    /**
     * Starts commissioning and then installs the completion listener; the countdown restarts with
     * the commissioning timeout. mDNS results pair by address, after a gateway search for Thread
     * devices. BLE results commission Wi-Fi devices with the SSID and password, and Thread devices
     * with an operational dataset. Any other BLE device type starts no commissioning.
     */
    private void pairDeviceOnDiscovery(CommissioningParameters commissioningParameters,
                                       MatterActivatorCallback callback,
                                       DiscoveryResult discoveryResult,
                                       SetupPayload requestPayload, EstablishResult establishResult,
                                       long nodeId, String uuid,
                                       ThingMatterDeviceBean matterDevice,
                                       String vendorId, String productId) {
        // The status moves to pairing before any early return below, so cancelActivator will still
        // tear down if a check fails.
        ActivatorStateHolder.currentStatus = ActivatorStateHolder.statusPairing;
        L.i(LOG_TAG, "[PAIR_MATTER_ ] current status is: " + ActivatorStateHolder.statusPairing);
        MatterDeviceCommission commission = MatterDeviceCommission.INSTANCE;
        matterDevice.setDeviceTypeEnum(establishResult.typeEnum);
        CountdownUtil.INSTANCE.setActivatorListener(callback);
        CountdownUtil.INSTANCE.startCountdown(commissioningParameters.getTimeOut());
        String gwId = null;
        if (discoveryResult.discoveryType == DiscoveryResult.DiscoveryType.MDNS) {
            MatterDiscoveryInfo mdnsResult = discoveryResult.mdnsResult;
            // A missing mDNS sub-result stops the countdown only when there is a callback to
            // report 3029 to.
            if (null == mdnsResult) {
                L.w(LOG_TAG, "The MatterDiscoveryInfo is empty");
                if (null != callback) {
                    CountdownUtil.INSTANCE.stopCountdown();
                    callback.onError("3029", "The MatterDiscoveryInfo is empty");
                }
                return;
            }
            if (establishResult.typeEnum == MatterDeviceTypeEnum.THREAD) {
                // look for a locally online Matter gateway on the same fabric to share through
                List<DeviceRespBean> deviceRespBeanList = ModuleBusiness.INSTANCE.getDeviceRespBeanList();
                // Picks the first Matter device whose cached gateway bean has bit 0 of proAbility
                // set. The loop stops at that gateway either way. gwId is kept only if the
                // gateway's cached Matter bean has the controller's fabric id and the gateway is
                // locally online. For example, if that first gateway is offline, no other gateway
                // is tried and gwId stays null, which later leads to space binding.
                if (null != deviceRespBeanList && deviceRespBeanList.size() > 0) {
                    for (DeviceRespBean deviceRespBean : deviceRespBeanList) {
                        if (deviceRespBean.isMatter()) {
                            String devId = deviceRespBean.getDevId();
                            if (TextUtils.isEmpty(devId))
                                continue;
                            HgwBean cacheHgwBeanByDevId = ModuleBusiness.INSTANCE.getCacheHgwBeanByDevId(devId);
                            if (null != cacheHgwBeanByDevId && (cacheHgwBeanByDevId.proAbility & 0b1) > 0) {
                                boolean localOnline = ModuleBusiness.INSTANCE.isLocalOnline(devId);
                                L.i(LOG_TAG, "[-share ] gateway is local online: " + localOnline);
                                ThingMatterDeviceBean gwMatterBean = MatterDeviceCache.getInstance().getMatterDeviceBean(devId);
                                if (null != gwMatterBean && gwMatterBean.getFabricId() == MatterControllerHolder.getInstance().getFabricId() && localOnline) {
                                    gwId = devId;
                                }
                                break;
                            }
                        }
                    }
                }
            }
            // Pairs over IP using the advertised address and port with the payload's discriminator
            // and setup pin.
            commission.pairDeviceAddress(nodeId, mdnsResult.ipAddress,
                    mdnsResult.port, requestPayload.discriminator.value,
                    requestPayload.setupPinCode);

        } else {
            switch (establishResult.typeEnum) {
                case WIFI:
                    // Stops the PASE keeper that fetchProductInfo started for BLE Wi-Fi devices
                    // before commissioning with the network credentials.
                    PaseConnectionKeeper.INSTANCE.stopKeeper();
                    commission.startCommissionDevice(commissioningParameters.getSsid(),
                            commissioningParameters.getPassword(), nodeId);
                    break;
                case THREAD:
                    DatasetManagerInstance datasetManager = DatasetManagerInstance.INSTANCE;
                    datasetManager.saveDataset();
                    String dataset = null;
                    ThreadNetworkScanResult scanResult = establishResult.threadNetworkScanResult;
                    // Without a scan result from PASE, an empty saved record, or one whose
                    // "dataset" field is empty, ends the attempt with 3054 after the countdown is
                    // stopped.
                    if (null == scanResult) {
                        L.w(LOG_TAG, "The dataSet does not exist");
                        // fall back to the dataset saved for the gateway given in the parameters
                        gwId = commissioningParameters.getGwId();
                        // The saved record is a JSON object whose "dataset" field holds the
                        // dataset.
                        String datasetInfo = datasetManager.getDatasetInfo(gwId);
                        if (TextUtils.isEmpty(datasetInfo)) {
                            CountdownUtil.INSTANCE.stopCountdown();
                            callback.onError("3054", "The dataSet does not exist");
                            return;
                        } else {
                            dataset = JSON.parseObject(datasetInfo).getString("dataset");
                            if (TextUtils.isEmpty(dataset)) {
                                CountdownUtil.INSTANCE.stopCountdown();
                                callback.onError("3054", "The dataSet does not exist");
                                return;
                            }
                        }

                    } else {
                        // The scan result supplies both the gateway and the dataset.
                        gwId = scanResult.gwId;
                        dataset = scanResult.dataSet;
                    }
                    L.i(LOG_TAG, "gateway device id :" + gwId);
                    // Thread commissioning starts from the dataset and node id; gwId keeps the
                    // gateway the dataset came from, for the completion listener.
                    commission.startThreadSubDevCommissionDevice(dataset, nodeId);
                    break;
            }
        }
        // Copied into an effectively final local so the completion listener receives the chosen
        // gateway.
        String finalGwId = gwId;
        // Activation outcome listener handed to the completion listener; results after a timeout
        // are dropped. Success stops the countdown, notifies the callback, records the device id
        // and the success log, then saves the device. Failure notifies the callback, logs the
        // failure, cancels the whole activator and finally stops the countdown.
        IMatterActivatorListener activatorListener = new IMatterActivatorListener() {
            @Override
            public void onActivatorSuccess(DeviceBean deviceBean) {
                if (CountdownUtil.INSTANCE.isTimeout()) {
                    return;
                }
                CountdownUtil.INSTANCE.stopCountdown();
                if (null != callback) {
                    callback.onActivatorSuccess(deviceBean);
                }
                matterDevice.setDevId(deviceBean.getDevId());
                RecordPairLog.INSTANCE.deviceKind = matterDevice.getDeviceTypeEnum().name();
                RecordPairLog.INSTANCE.recordPairSuccessLog();
                // onDeviceBound runs only after the caller has been notified of success.
                invokeOnDeviceBound(ThingMatterDeviceActivator.this, deviceBean, matterDevice);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (CountdownUtil.INSTANCE.isTimeout()) {
                    return;
                }
                if (null != callback) {
                    callback.onError(errorCode, errorMsg);
                }
                RecordPairLog.INSTANCE.deviceKind = matterDevice.getDeviceTypeEnum().name();
                RecordPairLog.INSTANCE.recordPairFailLog(errorCode, errorMsg);
                invokeCancelActivator(ThingMatterDeviceActivator.this);
                CountdownUtil.INSTANCE.stopCountdown();
            }
        };
        MatterDeviceCommission finalCommission = commission;
        // The completion listener is registered after commissioning was started above, and it
        // carries every value the later steps read.
        commission.setCompletionListener(new CommissionCompletionListener(this, matterDevice, discoveryResult, finalGwId, commissioningParameters, activatorListener, requestPayload, productId, vendorId, callback, finalCommission, uuid));
    }

    /**
     * Chooses how an already commissioned device is activated. Access type 1 always goes to space
     * binding. Other access types set the activating status. Thread devices without a gateway go
     * to space binding. Thread devices with a cached gateway bean are commissioned through the
     * gateway after a controller reset, while uncached gateways first have their node ids fetched.
     * Non-Thread devices receive the token through TokenWriteCallback.
     */
    private void routeByAccessType(ThingMatterDeviceBean matterDevice, String gwId,
                                   MatterDeviceCommission commission, long nodeId,
                                   String uuid, CommissioningParameters commissioningParameters,
                                   IMatterActivatorListener listener, SetupPayload requestPayload,
                                   String productId, String vendorId) {
        if (matterDevice.getAccessType() != 1) {
            ActivatorStateHolder.currentStatus = ActivatorStateHolder.statusActivating;
            L.i(LOG_TAG, "[PAIR_MATTER_ ] current status is: " + ActivatorStateHolder.statusActivating);
            if (matterDevice.getDeviceTypeEnum() == MatterDeviceTypeEnum.THREAD) {
                if (TextUtils.isEmpty(gwId)) {
                    invokeCommissionWithSpace(this, matterDevice, nodeId, commissioningParameters, listener, requestPayload, productId, vendorId);
                    return;
                }
                L.i(LOG_TAG, "start thread matter device active. gwId is: " + gwId);
                // A cached gateway bean is enough to commission through the gateway; its node id
                // is only logged.
                ThingMatterDeviceBean deviceBean = MatterDeviceCache.getInstance().getMatterDeviceBean(gwId);
                if (null != deviceBean) {
                    L.i(LOG_TAG, "get device parent id success node id is: " + deviceBean.getNodeId());
                    MatterControllerHolder.getInstance().resetController();
                    ThreadCommissionHelper.getInstance().commissionByGateway(gwId, nodeId,
                            uuid, commissioningParameters.getTimeOut(), listener);
                } else {
                    Set<String> devIdSet = new HashSet<>();
                    devIdSet.add(gwId);
                    MatterDeviceRepository.getInstance().getDeviceNodeIds(devIdSet,
                            new IThingDataCallback<ArrayList<DeviceNodeBean>>() {
                        @Override
                        public void onSuccess(ArrayList<DeviceNodeBean> deviceNodeBeans) {
                            // An empty result ends the attempt with 3018; otherwise gateway
                            // commissioning proceeds without inspecting the returned entries.
                            if (deviceNodeBeans.size() == 0) {
                                L.i(LOG_TAG, "get gateway device node id fail ");
                                listener.onError("3018",
                                        "fetch gateway nodeId failed");
                            } else {
                                ThreadCommissionHelper.getInstance().commissionByGateway(gwId, nodeId,
                                        uuid, commissioningParameters.getTimeOut(), listener);
                            }

                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            L.i(LOG_TAG, "get device parent id fail " + errorMessage);
                            listener.onError(errorCode, errorMessage);
                        }
                    });
                }
            } else {
                L.i(LOG_TAG, "start write token to device");
                String token = commissioningParameters.getToken();
                // The token from the parameters is written to the node, and TokenWriteCallback
                // reports to the same listener.
                MatterDeviceCommandHelper.writeToken(token, nodeId,
                        new TokenWriteCallback(token, listener));
            }
        } else {
            invokeCommissionWithSpace(this, matterDevice, nodeId, commissioningParameters, listener, requestPayload, productId, vendorId);
        }
    }

    /**
     * Synchronized wrapper behind the static bridge. Both methods lock the activator, and the lock
     * is reentrant, so the nested call does not block.
     */
    private synchronized void cancelActivatorInternal() {
        cancelActivator();
    }

    /**
     * Persists the bound device and applies follow-up setup. Tripartite devices get an access
     * control list written with a null argument, on-network devices have their dataset saved under
     * the device id, and the fabric name is set for the node.
     */
    private void onDeviceBound(DeviceBean devBean, ThingMatterDeviceBean deviceBean) {
        MatterDeviceRepository.getInstance().saveMatterDevice(devBean, deviceBean);
        if (devBean.isTripartiteMatter()) {
            MatterDeviceRepository.getInstance().writeAccessControlList(devBean.devId, null);
        }
        if (deviceBean.getDeviceTypeEnum() == MatterDeviceTypeEnum.ON_NETWORK){
            DatasetManagerInstance.INSTANCE.saveDataset(devBean.getDevId());
        }
        MatterDeviceCommission.INSTANCE.setFabricName(deviceBean.getNodeId());
    }

    /**
     * Final binding step: the status becomes binding, and the Thread helper binds with the space
     * id, the ids as strings, the payload's discriminator value, the node id and the cloud product
     * id.
     */
    private void commissionWithSpace(ThingMatterDeviceBean matterDevice, long nodeId, CommissioningParameters commissioningParameters, IMatterActivatorListener listener, SetupPayload requestPayload, String productId, String vendorId){
        ActivatorStateHolder.currentStatus = ActivatorStateHolder.statusBinding;
        L.i(LOG_TAG, "[PAIR_MATTER_ ] current status is: "+ ActivatorStateHolder.statusBinding);
        long spaceId = commissioningParameters.getSpaceId();
        int except = requestPayload.discriminator.value;
        ThreadCommissionHelper.getInstance().bindDevice(spaceId, productId, vendorId, except, nodeId, matterDevice.getThingProductId(), listener);
    }

    /**
     * Sends one pair event through the log plugin, only if a plugin is registered. The event
     * carries the type, the token when it is non-empty, the product id when a bean is given, and
     * the start time in seconds, under a fixed event id.
     */
    private void reportPairEvent(@Nullable String token, @Nullable ThingMatterDeviceBean bean) {
        IThingLogPlugin logPlugin = PluginManager.service(IThingLogPlugin.class);
        if (null == logPlugin)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type","wifi_config_matter");
        if (!TextUtils.isEmpty(token)){
            map.put("token",token);
        }
        if (null != bean) {
            map.put("pid",bean.getThingProductId());
        }
        map.put("beginTime", String.valueOf(System.currentTimeMillis() / 1000));
        logPlugin.event("bc78b0af622a504d8d1d7dc12bf84f0c",map);
    }
}
