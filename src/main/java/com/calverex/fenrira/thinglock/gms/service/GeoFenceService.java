/*
 * Runs geofence transitions as queued background work and turns them into near-unlock actions for
 * a Bluetooth lock. onHandleWork routes each item to the enter or exit handler, and both require a
 * parsed type of "blelock" and a uid matching the signed-in user. Entering reads the current home
 * from local cache and checks admin rights, home id and iBeacon support. It then resets the cache,
 * watches MQTT, adds a beacon scan filter, and chooses connect or open-door from the gateway and
 * BLE state. Exiting cancels beacon near-unlock, removes the scan filter and resets the per-device
 * settings; every lock command is an intent queued to BleNearUnlockService.
 */
package com.calverex.fenrira.thinglock.gms.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.app.NearUnlockJobIntentService;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.nearunlock.beacon.BeaconCapacityManagement;
import com.calverex.smart.nearunlock.manager.FindNotifyInstance;
import com.calverex.smart.nearunlock.manager.GatewayManager;
import com.calverex.smart.nearunlock.service.BleNearUnlockService;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;
import com.calverex.smart.nearunlock.util.PermissionUtil;
import com.calverex.smart.nearunlock.util.SettingValues;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public class GeoFenceService extends NearUnlockJobIntentService {
    /**
     * onHandleWork runs on a worker thread, so this main-looper handler is what lets
     * notifyEnterGeofence run its notification on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Entry point used by the receiver. Every call uses the same job id, so all work for this
     * class shares one JobIntentService queue and is handled one item at a time.
     */
    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, GeoFenceService.class, 0x2569, work);
    }

    /**
     * Package-visible wrapper around sendConnectCommand. The enter path uses it when the parent
     * gateway is online or when the lock is not reachable over BLE.
     */
    static void connectDevice(String devId) {
        sendConnectCommand(devId);
    }

    /**
     * Scan filters are only added on Android 8.0 (API 26) and above; on older versions this
     * returns without touching the beacon manager.
     */
    private void startBeaconScan(@NonNull DeviceBean deviceBean) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) 
            return;
        BeaconCapacityManagement.getInstance().addScanFilter(getBaseContext(), deviceBean, null);
    }

    /**
     * Nothing happens unless the parsed type is "blelock" and its uid matches the signed-in user,
     * so fences registered under another account are ignored. The isAllowedOpen check makes one
     * entry act only while the flag is set, and handleExitGeofence sets it back to true.
     */
    private void handleEnterGeofence(String requestId) {
        Map<String, String> hashMap = LockGeoFenceUtil.parseBleLockId(requestId);
        String type = hashMap.get("type");
        String homeId = hashMap.get("homeId");
        String devId = hashMap.get("DEV_ID_KEY");
        String uid = hashMap.get("uid");
        if (!TextUtils.equals(type, "blelock")) {
            return;
        }
        if (ThingHomeSdk.getUserInstance().getUser() != null
                && TextUtils.equals(ThingHomeSdk.getUserInstance().getUser().getUid(), uid)) {
            SettingValues settingValues = SettingValues.create(devId);
            if (!settingValues.isAllowedOpen()) {
                L.e("Geofence", "door has open once, devId: " + devId);
                return;
            }
            // The rest runs asynchronously in the callback as a chain of checks: the user is home
            // admin, the home id from the request id equals the current home's id, the device is
            // in that home, and it supports iBeacon unlock. A failed check only logs and stops.
            getCurrentHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    L.e("Geofence", "getCurLocalHomeDetail-- fail");
                }

                @Override
                public void onSuccess(HomeBean homeBean) {
                    if (PermissionUtil.isHomeAdmin(homeBean)) {
                        if (TextUtils.equals(String.valueOf(homeBean.getHomeId()), homeId)) {
                            DeviceBean dev = findDeviceInHome(devId, homeBean);
                            if (dev != null) {
                                if (isIBeaconUnlockSupported(dev)) {
                                    notifyEnterGeofence();
                                    // For every supported lock, the notification, cache reset,
                                    // MQTT watch and scan filter are set up before the connection
                                    // decision below.
                                    resetGeofenceCache(dev);
                                    registerMqttStatusCallback(dev);
                                    startBeaconScan(dev);
                                    // Example: if the lock has a parent gateway that is online and
                                    // the lock is cloud-online, the gateway link is dropped and a
                                    // connect is queued. Otherwise, a lock that is online over BLE
                                    // gets openDoor right away, and any other lock only gets
                                    // connect.
                                    if (isParentGatewayOnline(dev, homeBean)) {
                                        L.e("Geofence", "getCurLocalHomeDetail: " + devId + " gateway online");
                                        GatewayManager.INSTANCE.disConnectGateway(dev);
                                        connectDevice(dev.getDevId());
                                        return;
                                    } else if (dev.getIsOnline() && dev.getCommunicationOnline(CommunicationEnum.BLE)) {
                                        L.e("Geofence", "openDoor: " + devId + " online");
                                        sendOpenDoorCommand(dev.getDevId());
                                    } else {
                                        L.e("Geofence", "getCurLocalHomeDetail: " + devId + " offline");
                                        connectDevice(dev.getDevId());
                                    }
                                } else {
                                    L.e("Geofence", "getCurLocalHomeDetail-- not contains dpcode");
                                }
                                return;
                            } else {
                                L.e("Geofence", "getCurLocalHomeDetail-- dev is null");
                                return;
                            }
                        } else {
                            L.e("Geofence", "getCurLocalHomeDetail-- not fit current homeid");
                        }
                    } else {
                        L.e("Geofence", "getCurLocalHomeDetail-- not administrator");
                    }
                }
            });
        }
    }

    /**
     * Applies the same type and uid checks as entry. On a match, isAllowedOpen is re-armed, the
     * disconnect-gateway setting is set to false and the stored near-unlock info for the device is
     * cleared, so the next entry starts from a reset state.
     */
    private void handleExitGeofence(String requestId) {
        Map<String, String> hashMap = LockGeoFenceUtil.parseBleLockId(requestId);
        String type = hashMap.get("type");
        String homeId = hashMap.get("homeId");
        String devId = hashMap.get("DEV_ID_KEY");
        String uid = hashMap.get("uid");
        if (!TextUtils.equals(type, "blelock")) {
            return;
        }
        if (ThingHomeSdk.getUserInstance().getUser() != null
                && TextUtils.equals(ThingHomeSdk.getUserInstance().getUser().getUid(), uid)) {
            disableBeaconNearUnlock(devId, homeId);
            SettingValues settingValues = SettingValues.create(devId);
            settingValues.setAllowedOpen(true);
            settingValues.setDisconnectGateway(false);
            LockGeoFenceUtil.clearDevNearUnlockInfo(devId);
        }
    }

    /**
     * Queues a request to cancel the lock's iBeacon near-unlock. It uses the application context
     * rather than this service's, as do the connect and open-door senders.
     */
    private static void sendCancelIBeaconCommand(String devId) {
        Intent intent = new Intent();
        intent.putExtra("devId", devId);
        intent.putExtra("type", "cancelIBeaconNearUnlock");
        BleNearUnlockService.enqueueWork(ThingSdk.getApplication().getApplicationContext(), intent);
    }

    /**
     * Uses the same API 26 guard as startBeaconScan, so on older versions no filter is removed.
     */
    private void stopBeaconScan(String devId) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) 
            return;
        Context context = getBaseContext();
        BeaconCapacityManagement.getInstance().removeScanFilter(context, devId);
    }

    /**
     * Walks every data point code of the product and returns true only when "unlock_ble_ibeacon"
     * is present and "finddev" is absent. Example: codes {unlock_ble_ibeacon, finddev} give false,
     * while {unlock_ble_ibeacon} gives true. The loop never stops early, so both flags are settled
     * before the result is computed.
     */
    private static boolean isIBeaconUnlockSupported(DeviceBean deviceBean) {
        boolean findIBeaconNearUnlock = false;
        boolean findDevice = false;
        for (String dpCode : deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().keySet()) {
            if (TextUtils.equals(dpCode, "unlock_ble_ibeacon")) {
                findIBeaconNearUnlock = true;
            }
            if (TextUtils.equals(dpCode, "finddev")) {
                findDevice = true;
            }
        }
        boolean result = false;
        if (findIBeaconNearUnlock && !findDevice) {
            result = true;
        }
        return result;
    }

    /**
     * Returns true only when the lock has a non-empty parent id, that parent is found in the same
     * home and is online, and the lock itself reports cloud online. A lock with no parent id
     * always gives false.
     */
    private static boolean isParentGatewayOnline(DeviceBean deviceBean, HomeBean homeBean) {
        boolean result = false;
        if (!TextUtils.isEmpty(deviceBean.getParentDevId())) {
            DeviceBean parentDev = findDeviceInHome(deviceBean.getParentDevId(), homeBean);
            if (parentDev != null && parentDev.getIsOnline() && deviceBean.isCloudOnline()) {
                result = true;
            }
        }
        return result;
    }

    private static void sendConnectCommand(String devId) {
        Intent intent = new Intent();
        intent.putExtra("devId", devId);
        intent.putExtra("type", "connect");
        BleNearUnlockService.enqueueWork(ThingSdk.getApplication().getApplicationContext(), intent);
    }

    /**
     * Does a linear search of the home's device list by id, skipping null entries. It returns null
     * when the list is null or nothing matches.
     */
    @Nullable
    private static DeviceBean findDeviceInHome(String devId, HomeBean homeBean) {
        List<DeviceBean> deviceList = homeBean.getDeviceList();
        if (deviceList != null) {
            for (DeviceBean dev : deviceList) {
                if (dev != null && TextUtils.equals(dev.getDevId(), devId)) {
                    return dev;
                }
            }
        }
        return null;
    }

    /**
     * Reads the current home from the local cache. If the family service is missing or the current
     * home id is 0, neither callback method is ever called. A successful read that yields a null
     * home or home id 0 is dropped silently as well, so callers get no answer in those cases.
     */
    private void getCurrentHomeDetail(IThingHomeResultCallback callback) {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            long homeId = absFamilyService.getCurrentHomeId();
            if (homeId != 0) {
                ThingHomeSdk.newHomeInstance(homeId).getHomeLocalCache(new IThingHomeResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(HomeBean homeBean) {
                        if (homeBean != null && homeBean.getHomeId() != 0) {
                            callback.onSuccess(homeBean);
                        }
                    }
                });
            } else {
                L.e("Geofence", "currentHomeId is not ready.");
            }
        }
    }

    /**
     * Marks near-unlock as not enabled for the lock and stores its uuid-to-devId mapping in the
     * geofence cache.
     */
    private void resetGeofenceCache(DeviceBean dev) {
        LockGeoFenceUtil.setDevNearUnlockEnabled(dev.getDevId(), false);
        LockGeoFenceUtil.saveUuidToDevId(dev.getUuid(), dev.getDevId());
    }

    private static void sendOpenDoorCommand(String devId) {
        Intent intent = new Intent();
        intent.putExtra("devId", devId);
        intent.putExtra("type", "openDoor");
        BleNearUnlockService.enqueueWork(ThingSdk.getApplication().getApplicationContext(), intent);
    }

    /**
     * Registers a one-shot MQTT status listener that unregisters itself on the first connect error
     * or success. Only on success does it call realDisConnectGateWay for the lock. If the plugin
     * or the server instance is missing, nothing is registered.
     */
    private static void registerMqttStatusCallback(DeviceBean dev) {
        IThingMqttPlugin iThingMqttPlugin = PluginManager.service(IThingMqttPlugin.class);
        if (iThingMqttPlugin != null) {
            IMqttServer mqttServerInstance = iThingMqttPlugin.getMqttServerInstance();
            if (mqttServerInstance != null) {
                L.e("Geofence", "registerMqttCallback for devId: " + dev.getDevId());
                mqttServerInstance.registerMqttCallback(new IMqttServerStatusCallback() {
                    @Override
                    public void onConnectError(String methodName, String errorMsg) {
                        L.e("Geofence", "registerMqttCallback onConnectError: " + methodName + ", msg: " + errorMsg);
                        mqttServerInstance.unRegisterMqttCallback(this);
                    }

                    @Override
                    public void onConnectSuccess() {
                        L.e("Geofence", "registerMqttCallback onConnectSuccess");
                        mqttServerInstance.unRegisterMqttCallback(this);
                        GatewayManager.INSTANCE.realDisConnectGateWay(dev);
                    }
                });
            } else {
                L.e("Geofence", "registerMqttStatus-IMqttServer is null: ");
            }
        } else {
            L.e("Geofence", "registerMqttStatus-IThingMqttPlugin is null: ");
        }
    }

    /**
     * Posting to mainHandler means the notify call runs later on the main thread, after this
     * method has returned.
     */
    private void notifyEnterGeofence() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.ENTER_GEOFENCE);
            }
        });
    }

    /**
     * The cancel command is queued at once, independent of the home lookup. The scan filter is
     * removed only when the user is home admin, the home id matches and the device is found in
     * that home.
     */
    private void disableBeaconNearUnlock(String devId, String homeId) {
        sendCancelIBeaconCommand(devId);
        getCurrentHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                if (PermissionUtil.isHomeAdmin(homeBean)) {
                    if (TextUtils.equals(String.valueOf(homeBean.getHomeId()), homeId)) {
                        DeviceBean dev = findDeviceInHome(devId, homeBean);
                        if (dev != null) {
                            stopBeaconScan(dev.getDevId());
                        } else {
                            L.e("Geofence", "getCurHomeDetail-- dev is null");
                        }
                        return;
                    }
                    L.e("Geofence", "requestId-homeId: " + homeId + " is not in current home: " + homeBean.getHomeId());
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e("Geofence", "getCurHomeDetail OnError, code: " + errorCode + ", errorMsg: " + errorMsg);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i("Geofence", "onCreate: " + toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i("Geofence", "onDestroy: " + toString());
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String requestId = intent.getStringExtra("requestId");
        int type = intent.getIntExtra("type", 0);
        // The cancel-scan action is checked before the transition type and needs only a "devId"
        // extra.
        if ("cancelIBeaconScan".equals(intent.getAction())) {
            String devId = intent.getStringExtra("devId");
            stopBeaconScan(devId);
            return;
        }
        // The types follow the Geofence transition codes: 1 is enter and 2 is exit. The default 0
        // and any other value fall through and are ignored.
        if (type == 1) {
            L.e("Geofence", "GeoFenceService: enter " + requestId);
            handleEnterGeofence(requestId);
        } else if (type == 2) {
            L.e("Geofence", "GeoFenceService: exit " + requestId);
            handleExitGeofence(requestId);
        }
    }
}
