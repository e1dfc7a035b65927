/*
 * Handles geofence transitions for BLE locks and hands the Bluetooth work to BleNearUnlockService.
 * An intent with the action "cancelIBeaconScan" only removes that device's iBeacon scan filter.
 * Otherwise the int extra "type" picks enter (1) or exit (2), and the "requestId" string is parsed
 * into params whose "type" must be "blelock" and whose "uid" must equal the signed-in user. On
 * entry, the current home is read from local cache and checked for admin rights, matching homeId,
 * the device and iBeacon support; then an iBeacon scan filter is added and an open or connect
 * intent is queued. On exit, a cancel intent is queued, the scan filter is removed after the same
 * home checks, and the device's UnlockRecord and unlock flag are reset.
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

import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.GatewayConnectionManager;
import unnamed.GeofenceEventDispatcher;
import unnamed.HomeAdminChecker;
import unnamed.JobBaseService;
import unnamed.NearUnlockUtils;
import com.calverex.smart.api.MicroContext;
import unnamed.UnlockRecord;

public class GeoFenceService extends JobBaseService {
    private static final String TAG = "Geofence";

    //使用handler将处理的内容切换到主线程
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static void enqueueGeofenceWork(Context context, Intent intent) {
        // Job id 9577 is fixed for this class and kept apart from BleNearUnlockService's 9578.
        JobIntentService.enqueueWork(context, GeoFenceService.class, 9577, intent);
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
        final String requestId = intent.getStringExtra("requestId");
        // A missing extra gives 0, which matches neither branch, so the intent is ignored.
        int type = intent.getIntExtra("type", 0); // in: 1, out: 2
        // The action is checked before type, so a cancel intent needs no requestId or type.
        if ("cancelIBeaconScan".equals(intent.getAction())) {
            final String devId = intent.getStringExtra("devId");
            //删除设备iBeacon的scanFitler
            cancelIBeaconScan(devId);
            return;
        }
        if (type == 1) {//进入地理围栏
            L.e(TAG, "GeoFenceService: enter " + requestId);
            handleEnterGeofence(requestId);
        } else if (type == 2) {//退出地理围栏
            L.e(TAG, "GeoFenceService: exit " + requestId);
            handleExitGeofence(requestId);
        }
    }

    /**
     * The cancel intent and home lookup in resetGeofenceState run asynchronously, so the
     * UnlockRecord and flag updates below run before the scan filter is removed.
     */
    public final void handleExitGeofence(String requestId) {
        Map<String, String> map = NearUnlockUtils.parseParams(requestId);
        String cloudFence = map.get("type");
        final String homeId = map.get("homeId");
        final String devId = map.get("DEV_ID_KEY");
        String uid = map.get("uid");
        // A missing "type" param is null and fails this check, so the method returns.
        if (!TextUtils.equals(cloudFence, "blelock")) {
            return;
        }
        // With no signed-in user, or a uid that belongs to another account, nothing is reset.
        if (ThingHomeSdk.getUserInstance().getUser() != null && TextUtils.equals(ThingHomeSdk.getUserInstance().getUser().getUid(), uid)) {
            resetGeofenceState(devId, homeId);
            UnlockRecord unlockRecord = UnlockRecord.getRecord(devId);
            unlockRecord.setRequested(true);
            unlockRecord.setActive(false);
            NearUnlockUtils.clearUnlockFlag(devId);
        }
    }

    /**
     * The cancel intent is queued whatever the home checks find. The scan filter is removed only
     * for an administrator whose current home matches homeId and contains the device. A non-admin
     * result returns without logging.
     */
    public final void resetGeofenceState(final String devId, final String homeId) {
        sendCancelNearUnlockIntent(devId);
        fetchCurrentHome(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (HomeAdminChecker.isAdministrator(bean)) {
                    // The numeric home id is compared as text: homeId "123" matches getHomeId()
                    // 123, and a null param never matches.
                    if (TextUtils.equals(String.valueOf(bean.getHomeId()), homeId)) {
                        DeviceBean dev = searchDeviceInHome(devId, bean);
                        if (dev != null) {
                            cancelIBeaconScan(dev.getDevId());
                        } else {
                            L.e(TAG, "getCurHomeDetail-- dev is null");
                        }
                    } else {
                        L.e(TAG, "requestId-homeId: " + homeId + " is not in current home: " + bean.getHomeId());
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "getCurHomeDetail OnError, code: " + errorCode + ", errorMsg: " + errorMsg);
            }
        });
    }

    public static void sendCancelNearUnlockIntent(String devId) {
        Intent data = new Intent();
        data.putExtra("devId", devId);
        data.putExtra("type", "cancelIBeaconNearUnlock");
        BleNearUnlockService.enqueueNearUnlockWork(ThingSdk.getApplication().getApplicationContext(), data);
    }

    public final void cancelIBeaconScan(String devId) {
        // Below Android 8.0 (API 26), no scan filter was added by startIBeaconScan, so there is
        // nothing to remove.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        //从scanFilter列表中删除当前设备的ScanFilter来取消近场解锁功能
        BeaconCapacityManagement.getInstance().removeScanFilter(getBaseContext(), devId);
    }

    public final void handleEnterGeofence(String extra) {
        Map<String, String> map = NearUnlockUtils.parseParams(extra);
        String cloudFence = map.get("type");
        final String homeId = map.get("homeId");
        final String devId = map.get("DEV_ID_KEY");
        String uid = map.get("uid");
        if (!TextUtils.equals(cloudFence, "blelock")) {
            return;
        }
        //仅处理当前登录用户自己的设备
        if (ThingHomeSdk.getUserInstance().getUser() != null && TextUtils.equals(ThingHomeSdk.getUserInstance().getUser().getUid(), uid)) {
            UnlockRecord record = UnlockRecord.getRecord(devId);
            // When the record says the door cannot open, the method stops before any home lookup
            // or intent.
            if (!record.canOpen()) {
                L.e(TAG, "door has open once, devId: " + devId);
                return;
            }
            fetchCurrentHome(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    if (HomeAdminChecker.isAdministrator(bean)) {
                        if (TextUtils.equals(String.valueOf(bean.getHomeId()), homeId)) {
                            DeviceBean dev = searchDeviceInHome(devId, bean);
//                                    发现同家庭中有该设备
                            if (dev != null) {
                                if (supportsIBeaconUnlock(dev)) { //包含 unlock_ble_ibeacon 且不含 finddev
                                    // Order matters here. The flag is reset to false before the
                                    // queued open or connect work sets it back to true, and the
                                    // scan filter is registered before the lock is contacted.
                                    notifyEnterGeofence();
                                    resetDeviceState(dev);
                                    //注册MQTT连接状态回调
                                    registerMqttCallbackForDevice(dev);
                                    //开启iBeacon扫描
                                    startIBeaconScan(dev);

                                    // The gateway case is checked first. A lock that is BLE-online
                                    // but has an online parent gateway still takes the connect
                                    // path, after the gateway is told to disconnect. Only without
                                    // such a gateway does a lock that is online over BLE get a
                                    // direct open command.
                                    if (isParentGatewayOnline(dev, bean)) {
                                        L.e(TAG, "getCurLocalHomeDetail: " + dev.getDevId() + " gateway online");
                                        //让网关断开蓝牙
                                        GatewayConnectionManager.INSTANCE.disConnectGateway(dev);
                                        sendConnectIntent(dev.getDevId());
                                    } else if (dev.getIsOnline() && dev.getCommunicationOnline(CommunicationEnum.BLE)) {
                                        //如果门锁已经连接上, 直接下发开门指令
                                        L.e(TAG, "openDoor: " + dev.getDevId() + " online");
                                        sendOpenDoorIntent(dev.getDevId());
                                    } else {
                                        L.e(TAG, "getCurLocalHomeDetail: " + dev.getDevId() + " offline");
                                        sendConnectIntent(dev.getDevId());
                                    }
                                } else {
                                    L.e(TAG, "getCurLocalHomeDetail-- not contains dpcode");
                                }
                            } else {
                                L.e(TAG, "getCurLocalHomeDetail-- dev is null");
                            }
                        } else {
                            L.e(TAG, "getCurLocalHomeDetail-- not fit current homeid");
                        }
                    } else {
                        L.e(TAG, "getCurLocalHomeDetail-- not administrator");
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    L.e(TAG, "getCurLocalHomeDetail-- fail");
                }
            });
        }
    }

    public final void startIBeaconScan(DeviceBean dev) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        //添加设备iBeacon的scan filter
        BeaconCapacityManagement.getInstance().addScanFilter(getBaseContext(), dev, null);
    }

    public static void sendOpenDoorIntent(String devId) {
        Intent data = new Intent();
        data.putExtra("devId", devId);
        data.putExtra("type", "openDoor");
        BleNearUnlockService.enqueueNearUnlockWork(ThingSdk.getApplication().getApplicationContext(), data);
    }

    public static void sendConnectIntent(String devId) {
        Intent data = new Intent();
        data.putExtra("devId", devId);
        data.putExtra("type", "connect");
        BleNearUnlockService.enqueueNearUnlockWork(ThingSdk.getApplication().getApplicationContext(), data);
    }

    /**
     * Registers a one-shot MQTT status callback. On its first success or error it unregisters
     * itself, and success also makes the gateway really disconnect from the lock. Each geofence
     * entry registers a fresh callback. A missing plugin or server is only logged.
     */
    public static void registerMqttCallbackForDevice(final DeviceBean dev) {
        IThingMqttPlugin mqttPlugin = PluginManager.service(IThingMqttPlugin.class);
        if (mqttPlugin != null) {
            final IMqttServer mqttServer = mqttPlugin.getMqttServerInstance();
            if (mqttServer != null) {
                L.e("Geofence", "registerMqttCallback for devId: " + dev.getDevId());
                mqttServer.registerMqttCallback(new IMqttServerStatusCallback() {
                    @Override
                    public void onConnectError(String errorCode, String errorMsg) {
                        L.e("Geofence", "registerMqttCallback onConnectError: " + errorCode + ", msg: " + errorMsg);
                        mqttServer.unRegisterMqttCallback(this);
                    }

                    @Override
                    public void onConnectSuccess() {
                        L.e("Geofence", "registerMqttCallback onConnectSuccess");
                        mqttServer.unRegisterMqttCallback(this);
                        //MQTT 连接成功后断开网关
                        GatewayConnectionManager.INSTANCE.realDisConnectGateWay(dev);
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
     * Returns true only when the device names a parent, that parent is in the same home's device
     * list and online, and the device itself is cloud-online. If the parent is online but the
     * device is not cloud-online, it returns false.
     */
    public static boolean isParentGatewayOnline(DeviceBean dev, HomeBean home) {
        if (TextUtils.isEmpty(dev.getParentDevId())) {
            return false;
        }
        DeviceBean parent = searchDeviceInHome(dev.getParentDevId(), home);
        return parent != null && parent.getIsOnline() && dev.isCloudOnline();
    }

    /**
     * Scans every dp code key. For example, {"unlock_ble_ibeacon"} gives true,
     * {"unlock_ble_ibeacon", "finddev"} gives false, and a set without "unlock_ble_ibeacon" gives
     * false.
     */
    public static boolean supportsIBeaconUnlock(DeviceBean dev) {
        Set<String> dpCodeSchemaMap = dev.getProductBean().getSchemaInfo().getDpCodeSchemaMap().keySet();
        boolean hasIBeacon = false;
        boolean hasFindDev = false;
        for (String s : dpCodeSchemaMap) {
            if (TextUtils.equals(s, "unlock_ble_ibeacon")) {
                hasIBeacon = true;
            }
            if (TextUtils.equals(s, "finddev")) {
                hasFindDev = true;
            }
        }
        return hasIBeacon && !hasFindDev;
    }

    /**
     * 在当前家庭下按 devId 查找设备
     * @param devId
     * @param bean
     * @return
     */
    public static DeviceBean searchDeviceInHome(String devId, HomeBean bean) {
//        把当前家庭下所有设备(包括在离线)拿出来
        List<DeviceBean> deviceList = bean.getDeviceList();
        // A null list, or no match, returns null. Null entries are skipped, and the first device
        // with an equal id wins.
        if (deviceList != null) {
            for (DeviceBean dev : deviceList) {
                if (dev != null && TextUtils.equals(dev.getDevId(), devId)) {
                    //拿到指定设备信息
                    return dev;
                }
            }
        }
        return null;
    }

    /**
     * The callback is called only from the cache lookup. If the family service is missing or the
     * current home id is 0, neither onSuccess nor onError runs, and callers just stop.
     */
    public final void fetchCurrentHome(final ITuyaHomeResultCallback callback) {
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());
        if (familyService != null) {
//            当前家庭id
            long currentHomeId = familyService.getCurrentFamilyId();
            // 0 means no current family is selected yet, so the lookup is skipped and only a log
            // line is written.
            if (currentHomeId != 0L) {
//                获取当前家庭详细信息
                ThingHomeSdk.newHomeInstance(currentHomeId).getHomeLocalCache(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        // A null bean or home id 0 is dropped silently, so callers get neither
                        // success nor error.
                        if (bean != null && bean.getHomeId() != 0) {
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }
                });
            } else {
                L.e(TAG, "currentHomeId is not ready.");
            }
        }
    }

    /**
     * Clears the device's unlock flag and stores its uuid-to-devId pair through NearUnlockUtils.
     */
    public final void resetDeviceState(DeviceBean dev) {
        NearUnlockUtils.setUnlockFlag(dev.getDevId(), false);
        NearUnlockUtils.saveUuidMapping(dev.getUuid(), dev.getDevId());
    }

    public final void notifyEnterGeofence() {
        // The enter event is posted to the main thread, so it is dispatched after this call
        // returns, not inline.
        handler.post(new Runnable() {
            @Override
            public void run() {
                GeofenceEventDispatcher.getInstance().dispatch(GeofenceEventDispatcher.GeofenceEvent.ENTER_GEOFENCE);
            }
        });
    }

}
