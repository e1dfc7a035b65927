/*
 * Reacts to geofence enter and exit events for Bluetooth locks, and to requests to stop an iBeacon
 * scan, all delivered as intents to a job-queued service. On enter, the request id's query values
 * are checked against the logged-in user, the current home and the lock's record. The lock is then
 * prepared for near unlock: an enter event is dispatched on the main thread, a beacon scan starts,
 * and an open or connect command is queued to BleNearUnlockService. On exit, a cancel command is
 * queued, the scan is stopped and the lock's record is reset so a later enter may open the door
 * again. Home details arrive asynchronously, so device lookups run inside home callbacks.
 */
package com.tuya.smart.nearunlock.service;

import com.calverex.smart.nearunlock.service.BleNearUnlockService;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.nearunlock.beacon.BeaconCapacityManagement;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.ThingSdk;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BaseJobService;
import com.calverex.smart.api.MicroContext;
import unnamed.GatewayManager;
import unnamed.GeoFenceDispatcher;
import unnamed.DoorRecord;
import unnamed.HomeUtils;
import unnamed.UnlockUtils;

public class HwGeoFenceService extends BaseJobService {
    /**
     * Bound to the main looper so that work posted from the background job thread runs on the main
     * thread; postEnterGeofence relies on this.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    private static final String TAG = "Geofence";

    /**
     * JobIntentService expects every enqueue for one service class to use the same job id, and
     * this method keeps that id in one place.
     */
    public static void enqueueWork(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, HwGeoFenceService.class, 9577, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate: " + toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy: " + toString());
    }

    @Override
    public void onHandleWork(Intent intent) {
        // The action check comes first, so a cancel intent is handled as a cancel whatever its
        // type extra holds. Otherwise type 1 means enter and 2 means exit, and a missing type
        // reads as 0 and is ignored.
        String requestId = intent.getStringExtra("requestId");
        int geofenceEvent = intent.getIntExtra("type", 0);
        if ("cancelIBeaconScan".equals(intent.getAction())) {
            String devId = intent.getStringExtra("devId");
            cancelBeaconScan(devId);
        } else if (geofenceEvent == 1) {
            L.e(TAG, "GeoFenceService: enter " + requestId);
            onGeofenceEnter(requestId);
        } else if (geofenceEvent == 2) {
            L.e(TAG, "GeoFenceService: exit " + requestId);
            onGeofenceExit(requestId);
        }
    }

    /**
     * Stops silently unless the parsed type is "blelock", a user is logged in, and that user's uid
     * equals the uid in the request id, so a request id carrying another uid does nothing.
     */
    public final void onGeofenceEnter(String requestId) {
        Map<String, String> querys = UnlockUtils.parseQuery(requestId);
        String type = querys.get("type");
        String homeId = querys.get("homeId");
        String devId = querys.get("DEV_ID_KEY");
        String uid = querys.get("uid");
        if (!TextUtils.equals(type, "blelock")) {
            return;
        }
        if (ThingHomeSdk.getUserInstance().getUser() == null) {
            return;
        }
        if (!TextUtils.equals(ThingHomeSdk.getUserInstance().getUser().getUid(), uid)) {
            return;
        }
        // The lock's record gates repeat unlocks: while canOpenDoor is false, further enter events
        // are dropped until onGeofenceExit sets it back to true.
        DoorRecord geofenceDoorRecord = DoorRecord.getInstance(devId);
        if (!geofenceDoorRecord.canOpenDoor()) {
            L.e(TAG, "door has open once, devId: " + devId);
            return;
        }
        // fetchCurrentHome works asynchronously and in some cases never calls back, so nothing
        // after this call may depend on the home being loaded.
        fetchCurrentHome(new ITuyaHomeResultCallback() {
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "getCurLocalHomeDetail-- fail");
            }

            public void onSuccess(HomeBean homeBean) {
                if (!HomeUtils.isAdmin(homeBean)) {
                    L.e(TAG, "getCurLocalHomeDetail-- not administrator");
                    return;
                }
                // The numeric home id is turned into a string before comparing, so home 123
                // matches only the query value "123", not "0123" or " 123".
                if (!TextUtils.equals(String.valueOf(homeBean.getHomeId()), homeId)) {
                    L.e(TAG, "getCurLocalHomeDetail-- not fit current homeid");
                    return;
                }
                HomeBean targetHome = homeBean;
                DeviceBean dev;
                if ((dev = lookupDeviceInHome(devId, targetHome)) != null) {
                    if (isIbeaconUnlockDevice(dev)) {
                        // The enter event, the cache update, the MQTT callback and the beacon scan
                        // all run before the unlock path is chosen, so they happen whichever
                        // branch below is taken.
                        triggerEnterGeofence(HwGeoFenceService.this);
                        refreshDeviceCache(HwGeoFenceService.this, dev);
                        registerGatewayDisconnect(dev);
                        startBeaconScanFor(HwGeoFenceService.this, dev);
                        // With a reachable gateway, the gateway link is dropped and a BLE connect
                        // is queued instead of opening at once. A lock that is online over BLE
                        // gets an immediate open, and any other case gets a connect.
                        if (checkGatewayOnline(dev, targetHome)) {
                            L.e(TAG, "getCurLocalHomeDetail: " + devId + " gateway online");
                            GatewayManager.INSTANCE.disConnectGateway(dev);
                            connectDevice(dev.getDevId());
                        } else {
                            if (dev.getIsOnline() && dev.getCommunicationOnline(CommunicationEnum.BLE)) {
                                L.e(TAG, "openDoor: " + devId + " online");
                                openDoor(dev.getDevId());
                            } else {
                                L.e(TAG, "getCurLocalHomeDetail: " + devId + " offline");
                                connectDevice(dev.getDevId());
                            }
                        }
                    } else {
                        L.e(TAG, "getCurLocalHomeDetail-- not contains dpcode");
                    }
                } else {
                    L.e(TAG, "getCurLocalHomeDetail-- dev is null");
                }

            }
        });
    }

    /**
     * Queues an open command on BleNearUnlockService; the type extra here is a string command,
     * unlike the integer type this service reads in onHandleWork.
     */
    public static void openDoor(String devId) {
        Intent intent = new Intent();
        intent.putExtra("devId", devId);
        intent.putExtra("type", "openDoor");
        BleNearUnlockService.enqueueWork(ThingSdk.getApplication().getApplicationContext(), intent);
    }

    /**
     * Same as openDoor but sends the "connect" command, which is used when the lock cannot be
     * opened straight away.
     */
    public static void connectDevice(String devId) {
        Intent intent = new Intent();
        intent.putExtra("devId", devId);
        intent.putExtra("type", "connect");
        BleNearUnlockService.enqueueWork(ThingSdk.getApplication().getApplicationContext(), intent);
    }

    /**
     * Scans every data point code of the product schema and returns true only when
     * "unlock_ble_ibeacon" is present and "finddev" is absent, so a schema holding both codes
     * gives false.
     */
    public static boolean isIbeaconUnlockDevice(DeviceBean bean) {
        boolean containsIbeacon = false;
        boolean hasFindDev = false;
        for (String nowCode : bean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().keySet()) {
            if (TextUtils.equals(nowCode, "unlock_ble_ibeacon")) {
                containsIbeacon = true;
            }
            if (TextUtils.equals(nowCode, "finddev")) {
                hasFindDev = true;
            }
        }
        if (containsIbeacon && !hasFindDev) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first device whose id equals devId and skips null entries; a null device list or
     * no match gives null.
     */
    public static DeviceBean lookupDeviceInHome(String devId, HomeBean targetHome) {
        DeviceBean dev = null;
        List<DeviceBean> deviceList = targetHome.getDeviceList();
        if (deviceList != null) {
            Iterator iterator = deviceList.iterator();
            while (iterator.hasNext()) {
                DeviceBean aDev = (DeviceBean) iterator.next();
                if (aDev != null && TextUtils.equals(aDev.getDevId(), devId)) {
                    dev = aDev;
                    break;
                }
            }
        }
        return dev;
    }

    /**
     * True only when the lock has a non-empty parent id, that parent is in the same home and
     * online, and the lock itself is cloud online; a lock with no parent always gives false.
     */
    public static boolean checkGatewayOnline(DeviceBean dev, HomeBean nowHome) {
        if (!TextUtils.isEmpty(dev.getParentDevId())) {
            DeviceBean gatewayDevice = lookupDeviceInHome(dev.getParentDevId(), nowHome);
            if (gatewayDevice != null && gatewayDevice.getIsOnline() && dev.isCloudOnline()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to the instance method on the given service; onGeofenceEnter passes
     * HwGeoFenceService.this from inside its anonymous callback.
     */
    public static void refreshDeviceCache(HwGeoFenceService service, DeviceBean dev) {
        service.updateDeviceCache(dev);
    }

    public static void triggerEnterGeofence(HwGeoFenceService service) {
        service.postEnterGeofence();
    }

    public static void registerGatewayDisconnect(DeviceBean dev) {
        registerMqttDisconnect(dev);
    }

    public static void startBeaconScanFor(HwGeoFenceService service, DeviceBean dev) {
        service.startBeaconScan(dev);
    }

    /**
     * Beacon scanning is skipped below Android 8.0 (API 26); the scan is started with the base
     * context and a null third argument.
     */
    public final void startBeaconScan(DeviceBean dev) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;
        Context context = getBaseContext();
        BeaconCapacityManagement.getInstance().startScan(context, dev, null);
    }

    /**
     * Applies the same user and type checks as onGeofenceEnter. The cancel command is queued at
     * once and the scan stop waits on the home callback, while the record reset below runs
     * immediately without waiting for it.
     */
    public final void onGeofenceExit(String requestId) {
        Map<String, String> querys = UnlockUtils.parseQuery(requestId);
        String t = querys.get("type");
        String homeId = querys.get("homeId");
        String devId = querys.get("DEV_ID_KEY");
        String uid = querys.get("uid");
        if (!TextUtils.equals(t, "blelock")) {
            return;
        }
        if (ThingHomeSdk.getUserInstance().getUser() == null) {
            return;
        }
        if (!TextUtils.equals(ThingHomeSdk.getUserInstance().getUser().getUid(), uid)) {
            return;
        }
        cancelDeviceUnlock(devId, homeId);
        DoorRecord geofenceDoorRecord = DoorRecord.getInstance(devId);
        geofenceDoorRecord.setCanOpenDoor(true);// 记录重置为true
        geofenceDoorRecord.setOpened(false);
        UnlockUtils.clearDeviceRecord(devId);
    }

    /**
     * Handles the "cancelIBeaconScan" action and, like startBeaconScan, does nothing below API 26.
     */
    public final void cancelBeaconScan(String devId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;
        Context context = getBaseContext();
        BeaconCapacityManagement.getInstance().stopScan(context, devId);
    }

    /**
     * Looks up the current family id through the family service and passes cache errors through.
     * The callback gets no call at all when that service is missing, when the id is 0, or when the
     * cached home is null or has id 0.
     */
    public final void fetchCurrentHome(final ITuyaHomeResultCallback callback) {
        AbsFamilyService service = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());
        if (service == null) {
            return;
        }
        long currentHomeId = service.getCurrentFamilyId();
        if (currentHomeId != 0) {
            ThingHomeSdk.newHomeInstance(currentHomeId).getHomeLocalCache(new ITuyaHomeResultCallback() {
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }

                public void onSuccess(HomeBean homeBean) {
                    if (homeBean == null || homeBean.getHomeId() == 0) {
                        return;
                    }
                    callback.onSuccess(homeBean);
                }
            });
        } else {
            L.e(TAG, "currentHomeId is not ready.");
        }
    }

    /**
     * Clears the unlock flag for the lock and saves its uuid mapped to its device id.
     */
    public final void updateDeviceCache(DeviceBean dev) {
        UnlockUtils.setUnlockFlag(dev.getDevId(), false);
        UnlockUtils.saveUuidMapping(dev.getUuid(), dev.getDevId());
    }

    /**
     * onHandleWork runs on a background thread, so the enter event is posted to the main-looper
     * handler and dispatched there, after this method has already returned.
     */
    public final void postEnterGeofence() {
        handler.post(new Runnable() {
            public void run() {
                GeoFenceDispatcher.getInstance().dispatch(GeoFenceDispatcher.EventType.ENTER_GEOFENCE);
            }
        });
    }

    public static void cancelBeaconScanFor(HwGeoFenceService service, String devId) {
        service.cancelBeaconScan(devId);
    }

    /**
     * Queues the "cancelIBeaconNearUnlock" command for the lock on BleNearUnlockService.
     * onGeofenceExit sends it before any home check, so it goes out even when the user is not
     * admin or the home does not match.
     */
    public static void sendCancelIbeaconIntent(String devId) {
        Intent intent = new Intent();
        intent.putExtra("devId", devId);
        intent.putExtra("type", "cancelIBeaconNearUnlock");
        BleNearUnlockService.enqueueWork(ThingSdk.getApplication().getApplicationContext(), intent);
    }

    /**
     * The scan is stopped only when the current home is loaded, the user is its admin, its id
     * equals the request's home id and the lock is found in it; any failing check leaves the scan
     * running.
     */
    public final void cancelDeviceUnlock(final String devId, final String homeId) {
        sendCancelIbeaconIntent(devId);
        fetchCurrentHome(new ITuyaHomeResultCallback() {
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "getCurHomeDetail OnError, code: " + errorCode + ", errorMsg: " + errorMsg);
            }

            public void onSuccess(HomeBean homeBean) {
                if (!HomeUtils.isAdmin(homeBean)) {
                    return;
                }
                if (!TextUtils.equals(String.valueOf(homeBean.getHomeId()), homeId)) {
                    L.e(TAG, "requestId-homeId: " + homeId + " is not in current home: " + homeBean.getHomeId());
                    return;
                }
                HomeBean targetHome = homeBean;
                DeviceBean dev;
                if ((dev = lookupDeviceInHome(devId, targetHome)) != null) {
                    cancelBeaconScanFor(HwGeoFenceService.this, dev.getDevId());
                } else {
                    L.e(TAG, "getCurHomeDetail-- dev is null");
                }

            }
        });
    }

    /**
     * Registers a one-shot MQTT status callback that unregisters itself on the first connect error
     * or success; only a success disconnects the lock's gateway through GatewayManager. Each
     * geofence enter registers a new callback, and a missing plugin or server only logs.
     */
    public static void registerMqttDisconnect(final DeviceBean dev) {
        final IThingMqttPlugin mProtocolModule = PluginManager.service(IThingMqttPlugin.class);
        if (mProtocolModule != null) {
            final IMqttServer mqttServer = mProtocolModule.getMqttServerInstance();
            if (mqttServer != null) {
                L.e(TAG, "registerMqttCallback for devId: " + dev.getDevId());
                mqttServer.registerMqttCallback(new IMqttServerStatusCallback() {
                    public void onConnectError(String s, String s1) {
                        L.e(TAG, "registerMqttCallback onConnectError: " + s + ", msg: " + s1);
                        mqttServer.unRegisterMqttCallback(this);
                    }

                    public void onConnectSuccess() {
                        L.e(TAG, "registerMqttCallback onConnectSuccess");
                        mqttServer.unRegisterMqttCallback(this);
                        GatewayManager.INSTANCE.realDisConnectGateWay(dev);
                    }
                });
            } else {
                L.e(TAG, "registerMqttStatus-IMqttServer is null: ");
            }
        } else {
            L.e(TAG, "registerMqttStatus-IThingMqttPlugin is null: ");
        }
    }
}
