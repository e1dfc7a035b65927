/*
 * Coordinates Bluetooth LE connections for many devices: callers queue connect tasks, which either
 * start at once when a target already has an address and device type, or wait in a target list
 * while a scanner runs and its bound-device results are matched back to them by uuid. One connect
 * controller per device uuid is kept in a shared map. startTask creates, replaces or reuses it and
 * registers the shared config listener, and the public methods later use it to send dps, unbind,
 * upgrade, read RSSI and report status. Config callbacks deliver results to per-uuid listener
 * lists and then call scanForTargetDevice so remaining targets continue. A 60 s timeout drops
 * pending targets and stops scanning. With four or more active controllers, the least active are
 * disconnected and the forced or config task starts 1.5 s later.
 */
package com.tuya.sdk.ble.core.open;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.analysis.BleAnalysisLogUtil;
import com.calverex.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.channel.ChannelDataCache;
import com.tuya.sdk.ble.core.connect.ConnectControllerFactory;
import com.tuya.sdk.ble.core.connect.IConnectController;
import com.tuya.sdk.ble.core.connect.bean.TargetDeviceBean;
import com.tuya.sdk.ble.core.event.BLEEventSender;
import com.tuya.sdk.ble.core.manager.BLEScanner;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.sdk.ble.core.manager.DeviceType;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.sdk.ble.core.response.OnBleNotifyListener;
import com.tuya.sdk.ble.core.utils.DataKV;
import com.tuya.sdk.blelib.connect.listener.BluetoothStateListener;
import com.tuya.sdk.bluemesh.mesh.utils.BluetoothUtils;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaBleConnectorManager {

    private static final String TAG = "tyble_ConnectManager";

    /**
     * Lifetime in ms (60 s) of the pending scan targets; scanForTargetDevice reschedules the
     * timeout on each scan start, so the window counts from the latest start.
     */
    private static final int TASK_EFFECTIVE_TIME = 60 * 1000;
    //避免重试输入的提交，增加时间间隔
    private long lastConnectTaskTime = 0;
    /**
     * Together with lastConnectTaskTime, lets the JSON overload of addConnectTask drop an
     * identical id list that arrives within 5000 ms while some controller is configuring.
     */
    private String lastConnectTaskStr = "";

    /**
     * Main-looper handler, so the timeout and the delayed startTask posts run on the UI thread;
     * reconnectAfterBleOpen removes every pending callback on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Fires TASK_EFFECTIVE_TIME after the last scan start; it drops every waiting target and stops
     * the scanner, so a scan that never finds its devices does not run on.
     */
    private Runnable taskEffectiveTimeout = new Runnable() {
        @Override
        public void run() {
            L.e(TAG, "taskEffectiveTimeout: ");
            mHandler.removeCallbacks(taskEffectiveTimeout);
            mTargetDevice.clear();
            BLEScanner.getInstance().stop();
        }
    };

    /**
     * Only the switch to enabled acts; turning Bluetooth off is just logged here.
     */
    private BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            L.i(TAG, "onBluetoothStateChanged() called with: openOrClosed = [" + openOrClosed + "]");
            if (openOrClosed) {
                reconnectAfterBleOpen();
            }
        }
    };

    /**
     * Shared by every controller that startTask creates. Each result callback removes the uuid's
     * listener list before notifying it, so each waiting listener hears one outcome. Each callback
     * that reports an outcome then calls scanForTargetDevice, which resumes scanning for queued
     * targets once nothing is configuring.
     */
    private OnBleConfigListener mConfigListener = new OnBleConfigListener() {

        @Override
        public void onConnectStatusChanged(String devId, String status) {
            // The lookup uses devId, so status reaches a listener only if
            // addBleConnectStatsListener was given that same devId as its key; an empty id or no
            // entry is ignored.
            if (!TextUtils.isEmpty(devId)) {
                BleConnectStatusListener listener = connectStatusListenerMap.get(devId);
                if (null != listener) {
                    listener.onConnectStatusChanged(devId, status);
                }
            }
        }

        @Override
        public void onConfigSuccess(String uuid, DeviceBean bean) {
            L.i(TAG, "onConfigSuccess() called with: devId = [" + ((bean == null) ? "null" : bean.getDevId())
                    + "], uuid = [" + uuid + "], devName = [" + (bean != null ? bean.getName() : "null") + "]");
            // A null bean returns before the cache update and the rescan, so listeners waiting on
            // this uuid stay in configListenerMap.
            if (bean == null) {
                return;
            }
            BLEScanner.getInstance().updateCacheDataForBindSuccessDev(uuid);
            BLEEventSender.bleLinkSent(bean.getDevId(), true);
            List<ITuyaBleConfigListener> listeners = configListenerMap.remove(uuid);
            if (listeners != null && listeners.size() > 0) {
                for (ITuyaBleConfigListener listener : listeners) {
                    listener.onSuccess(bean);
                }
            }
            BleAnalysisLogUtil.onlineEventRecord(bean.getDevId(), true);
            scanForTargetDevice();
        }

        @Override
        public void onError(String devId, String uuid, String devName, boolean isOtaOver, String errorCode, String errorMsg, Object handle) {
            L.e(TAG, "onError() called with: devId = [" + devId + "], uuid = [" + uuid + "], devName = [" + devName + "], errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
            // An error code equal to the GattCode code built from 206 is handled as retryable: the
            // device is queued again as a scan target and its config listeners keep waiting. Any
            // other code reports a failed link and fails and removes the listeners.
            if (TextUtils.equals(errorCode, GattCode.getCodeErrorCode(206))) {
                addConnectTaskByRetry(devId, isOtaOver);
            } else {
                BLEEventSender.bleLinkSent(devId, false);
                if (!TextUtils.isEmpty(devId)) {
                    BleAnalysisLogUtil.onlineEventRecord(devId, false);
                }
                List<ITuyaBleConfigListener> listeners = configListenerMap.remove(uuid);
                if (listeners != null && listeners.size() > 0) {
                    for (ITuyaBleConfigListener listener : listeners) {
                        listener.onFail(errorCode, errorMsg, handle);
                    }
                }
            }
            // Runs in both branches, so a retry target added just above is scanned for at once
            // when nothing is configuring.
            scanForTargetDevice();
        }

        @Override
        public void onDisconnect(String devId, String uuid, String devName, boolean isOtaOver) {
            L.e(TAG, "mConfigListener onDisConnect devId " + devId + " isOtaOver:" + isOtaOver);
            BLEEventSender.bleLinkSent(devId, false);
            if (!TextUtils.isEmpty(devId)) {
                BleAnalysisLogUtil.onlineEventRecord(devId, false);
            }
            List<ITuyaBleConfigListener> listeners = configListenerMap.remove(uuid);
            if (listeners != null && listeners.size() > 0) {
                for (ITuyaBleConfigListener listener : listeners) {
                    // A disconnect fails every waiting listener with the code and message built
                    // from 208 and a null handle.
                    listener.onFail(GattCode.getCodeErrorCode(208), GattCode.getCodeMsg(208), null);
                }
            }
            scanForTargetDevice();
        }
    };

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TuyaBleConnectorManager connector;
    /**
     * isReachConnectLimit compares against this; disconnectLeastActiveDevice keeps only
     * MAX_CONNECT_LIMIT - 1 controllers so one slot is free for the task about to start.
     */
    private static final int MAX_CONNECT_LIMIT = 4;

    /**
     * Targets waiting for a scan hit, at most one per uuid (addScanTargetDevice replaces
     * duplicates); touched from scanner callbacks, handler runnables and public callers.
     */
    private List<TargetDeviceBean> mTargetDevice = Collections.synchronizedList(new ArrayList<TargetDeviceBean>());

    /**
     * One controller per device uuid; entries leave on removeDevice, resetFactory or a device-type
     * change in startTask. Lookups by devId scan the values linearly.
     */
    private Map<String, IConnectController> controllerMap = new ConcurrentHashMap<>();

    /**
     * Config listeners waiting per uuid; a list is removed whole when its success, error or
     * disconnect result is delivered.
     */
    private Map<String, List<ITuyaBleConfigListener>> configListenerMap = new ConcurrentHashMap<>();

    private Map<String, BleConnectStatusListener> connectStatusListenerMap = new ConcurrentHashMap<>();

    /**
     * The constructor runs once, on the first call, and registers the Bluetooth state listener and
     * the scan listener.
     */
    public static TuyaBleConnectorManager getInstance() {
        if (null == connector) {
            synchronized (TuyaBleConnectorManager.class) {
                if (null == connector) {
                    connector = new TuyaBleConnectorManager();
                }
            }
        }
        return connector;
    }

    private TuyaBleConnectorManager() {
        BLEToolManager.getInstance().getTool().registerBluetoothStateListener(mBluetoothStateListener);

        // Only bound-device list updates trigger matching; the config path reads the unbound scan
        // cache directly when it is called.
        BLEScanner.getInstance().setOnScanListener(new BLEScanner.OnScanListener() {
            @Override
            public void onBindDeviceListUpdate() {
                L.i(TAG, "onBindDeviceListUpdate: ");
                matchScanResultAndTask();
            }

            @Override
            public void onUnbindDeviceListUpdate() {
            }
        });
    }

    /**
     * Pairs each cached bound scan result with waiting targets by uuid. Example: a target with
     * uuid A and no address; the scan cache holds devUuId A at address X with type T. The target
     * gets address X, type T and isDirectly false, "T#X" is saved under A, and the target leaves
     * mTargetDevice and goes to initTargetTaskList, which now starts it because address and type
     * are set. Synchronized because both the scanner callback and scanForTargetDevice call it.
     */
    private synchronized void matchScanResultAndTask() {
        List<BLEScanDevBean> configDevBeenList = DeviceScanCache.INSTANCE.mBindDeviceList;
        L.i(TAG, "matchScanResultAndTask() called configDevBeenList= " + configDevBeenList.size());
        if (configDevBeenList.size() == 0) {
            return;
        }

        List<TargetDeviceBean> matchList = new ArrayList<>();
        for (BLEScanDevBean configDevBean : configDevBeenList) {
            L.i(TAG, "mac: " + configDevBean.address);
            for (TargetDeviceBean targetDeviceBean : mTargetDevice) {
                if (TextUtils.equals(configDevBean.devUuId, targetDeviceBean.uuid)) {
                    targetDeviceBean.deviceType = configDevBean.deviceType;
                    targetDeviceBean.address = configDevBean.address;
                    targetDeviceBean.isDirectly = false;
                    if (targetDeviceBean.deviceType != DeviceType.WIFI_BLE_P1
                            && targetDeviceBean.deviceType != DeviceType.WIFI_BLE_P3) {
                        // Saved as "<type>#<address>" under the uuid; the WIFI_BLE_P1 and
                        // WIFI_BLE_P3 types are not saved.
                        DataKV.INSTANCE.saveV(targetDeviceBean.uuid, targetDeviceBean.deviceType + "#" + targetDeviceBean.address);
                    }
                    matchList.add(targetDeviceBean);
                }
            }
        }
        L.i(TAG, "matchScanResultAndTask() called  matchList = " + matchList.size());
        if (!matchList.isEmpty()) {
            // The scanner stops before connections start; initTargetTaskList ends in
            // scanForTargetDevice, which restarts it only if targets remain and nothing is
            // configuring.
            BLEScanner.getInstance().stop();
            mTargetDevice.removeAll(matchList);
            initTargetTaskList(matchList);
        }
    }

    /**
     * Ids with no device bean, no product bean or a non-Bluetooth device are skipped, and so are
     * devices with no controller under their uuid.
     */
    public void disconnectConnectedDevice(List<String> devIdList) {
        for (String devId : devIdList) {
            DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
            if (null == deviceBean || null == deviceBean.getProductBean() || !deviceBean.isBluetooth()) {
                continue;
            }
            IConnectController controller = controllerMap.get(deviceBean.uuid);
            if (null != controller) {
                controller.disconnectDevice();
            }
        }
    }

    /**
     * Parses a JSON array of devId strings into NORMAL-level, direct-connect builders. Example of
     * the repeat guard: the same text at t=0 and again at t=3000 ms while a controller is
     * configuring is ignored; the time is not refreshed on an ignored call, so the same text at
     * t=6000 ms passes.
     */
    public void addConnectTask(String idJson) {
        L.i(TAG, "addConnectTask() called with: idJson = [" + idJson + "]");
        if (!BluetoothUtils.isBluetoothEnabled()) {
            return;
        }
        long interval = System.currentTimeMillis() - lastConnectTaskTime;
        if (isInConfig() && interval < 5000 && TextUtils.equals(lastConnectTaskStr, idJson)) {
            L.e(TAG, "addConnectTask: repeat task, ignore !");
            return;
        }
        lastConnectTaskTime = System.currentTimeMillis();
        lastConnectTaskStr = idJson;
        List<String> devIds = JSONArray.parseArray(idJson, String.class);

        List<BleConnectBuilder> builders = new ArrayList<>(devIds.size());
        for (String devId : devIds) {
            builders.add(new BleConnectBuilder().setDevId(devId).setLevel(BleConnectBuilder.Level.NORMAL).setDirectConnect(true));
        }
        addConnectTask(builders);
    }

    /**
     * Replaces the whole pending list: earlier targets are cleared and the timeout cancelled
     * before the Bluetooth check, so when Bluetooth is off nothing stays queued. Devices that fail
     * the access check, or whose controller is already configuring or paired, are skipped.
     */
    public void addConnectTask(List<BleConnectBuilder> builders) {
        if (builders == null || builders.isEmpty()) {
            return;
        }
        mTargetDevice.clear();

        //每次增加连接获取时，重新监测超时
        mHandler.removeCallbacks(taskEffectiveTimeout);

        if (!BluetoothUtils.isBluetoothEnabled()) {
            return;
        }
        List<TargetDeviceBean> targets = new ArrayList<>();
        for (BleConnectBuilder builder : builders) {
            DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(builder.getDevId());
            if (!CMHelper.isDeviceBeanAccess(deviceBean)) {
                continue;
            }
            IConnectController connectController = getConnectController(deviceBean.getUuid());
            if (connectController != null && (connectController.isInConfig() || connectController.isPaired())) {
                L.d(TAG, "addConnectTask: already in pairing or paired ");
                continue;
            }
            TargetDeviceBean bean;
            // The CMHelper conversion chosen here sets the target's address and type, and through
            // them whether initTargetTaskList starts it at once or queues it for scanning.
            if (builder.isDirectConnect()) {
                bean = CMHelper.swapToTarget(deviceBean);
            } else {
                bean = CMHelper.swapToTargetNoCache(deviceBean);
            }
            bean.level = builder.getLevel();
            targets.add(bean);
        }
        initTargetTaskList(targets);
    }


    /**
     * Targets with no address or with deviceType -1 go to the scan list; the rest start now, with
     * FORCE targets inserted at the front so they start before NORMAL ones. NORMAL targets start
     * without a limit check. The method always ends in scanForTargetDevice, unless the list was
     * empty.
     */
    private void initTargetTaskList(List<TargetDeviceBean> targets) {
        if (targets.size() == 0) {
            return;
        }
        List<TargetDeviceBean> directConnectList = new ArrayList<>();

        for (TargetDeviceBean target : targets) {
            //直连和有缓存的才直连
            if (TextUtils.isEmpty(target.address) || target.deviceType == -1) {
                addScanTargetDevice(target);
            } else {
                if (target.level == BleConnectBuilder.Level.FORCE) {
                    directConnectList.add(0, target);
                } else {
                    directConnectList.add(target);
                }
            }
        }
        for (TargetDeviceBean directBean : directConnectList) {
            if (directBean.level == BleConnectBuilder.Level.FORCE) {
                if (!isReachConnectLimit()) {
                    startTask(directBean);
                } else {
                    // Called once for each FORCE target that finds the limit reached.
                    disconnectLeastActiveDevice();
                    // The delayed start does not check the limit again; it runs on the main looper
                    // 1.5 s later whatever the count is then.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startTask(directBean);
                        }
                    }, 1500);
                }
            } else {
                startTask(directBean);
            }
        }
        scanForTargetDevice();
    }

    /**
     * 断开后的再次连接
     */
    private void reconnectAfterBleOpen() {
        // Clears the pending targets and every handler callback, including the timeout and any
        // delayed startTask, then queues each controller that has a device id as a scan target.
        // The controllers stay in the map, so startTask reuses them on a scan match when the
        // device type is unchanged.
        L.d(TAG, "reconnectAfterBleOpen() called ");
        mTargetDevice.clear();
        mHandler.removeCallbacksAndMessages(null);
        for (IConnectController controller : controllerMap.values()) {
            if (TextUtils.isEmpty(controller.getDeviceId())) {
                continue;
            }
            addConnectTaskByRetry(controller.getDeviceId(), false);
        }
        scanForTargetDevice();
    }

    /**
     * Devices that fail the access check are dropped without notice; the target replaces any
     * same-uuid entry in the scan list. It does not start scanning itself; callers follow with
     * scanForTargetDevice.
     */
    private void addConnectTaskByRetry(String devId, boolean isOtaOver) {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (!CMHelper.isDeviceBeanAccess(deviceBean)) {
            return;
        }
        addScanTargetDevice(CMHelper.swapToTargetNoCache(deviceBean, isOtaOver));
    }

    /**
     * Three cases: no targets cancels the timeout; a configuring controller leaves the scanner and
     * timeout as they are, and targets wait until a config callback calls this again; otherwise
     * scanning starts, the current cache is matched and the 60 s timeout restarts.
     */
    private void scanForTargetDevice() {
        L.d(TAG, "scanForTargetDevice  size = " + mTargetDevice.size() + ",isInConfig = " + isInConfig());
        if (mTargetDevice.isEmpty()) {
            mHandler.removeCallbacks(taskEffectiveTimeout);
        } else {
            if (isInConfig()) {
                L.e(TAG, "scanForTargetDevice: isInConfig");
            } else {
                BLEScanner.getInstance().start();
                // Matching right after start uses bound results already in the cache, so a device
                // seen earlier starts without waiting for the next scan update.
                matchScanResultAndTask();
                mHandler.removeCallbacks(taskEffectiveTimeout);
                mHandler.postDelayed(taskEffectiveTimeout, TASK_EFFECTIVE_TIME);
            }
        }
    }

    /**
     * Drops all targets and stops scanning; the timeout stays posted, and when it fires it only
     * clears an empty list and stops the scanner again.
     */
    public void notifyNoneForScan() {
        L.d(TAG, "!!!!!notifyNoneForScan: " + mTargetDevice.size());
        mTargetDevice.clear();
        BLEScanner.getInstance().stop();
    }

    /**
     * A controller is reused only when its device type matches the target's; otherwise a new one
     * comes from the factory. A reused controller that is already paired returns without
     * reconnecting. FORCE level becomes the boolean flag passed to setInfo.
     */
    private synchronized void startTask(TargetDeviceBean bean) {
        L.d(TAG, "startTask() called with: task = [" + bean + "]");
        IConnectController connectController = getConnectController(bean.uuid);

        if (connectController != null && connectController.getDeviceType() != bean.deviceType) {
            // The old controller leaves the map without being disconnected here.
            controllerMap.remove(bean.uuid);
            connectController = null;
        }
        if (connectController == null) {
            connectController = ConnectControllerFactory.getBleController(bean.deviceType);
            connectController.registerBleConfigListener(mConfigListener);
            controllerMap.put(bean.uuid, connectController);
        } else {
            if (connectController.isPaired()) {
                return;
            }
        }

        connectController.setInfo(bean.isDirectly, bean.level == BleConnectBuilder.Level.FORCE,
                bean.address, bean.deviceType, bean.localKey, bean.devId, bean.uuid,
                bean.productId, bean.deviceName, bean.params);
        connectController.connectOrRegisterDevice();
    }

    /**
     * True if any controller is configuring; this gates scanning and the repeat guard of
     * addConnectTask.
     */
    private boolean isInConfig() {
        for (IConnectController controller : controllerMap.values()) {
            if (controller.isInConfig()) {
                return true;
            }
        }
        return false;
    }

    private IConnectController getConnectController(String uuid) {
        return controllerMap.get(uuid);
    }

    /**
     * Returns the first controller whose device id matches, or null; this serves the devId-keyed
     * public methods.
     */
    private IConnectController getConnectControllerByDevId(String devId) {
        for (IConnectController controller : controllerMap.values()) {
            if (TextUtils.equals(controller.getDeviceId(), devId)) {
                return controller;
            }
        }
        return null;
    }

    /**
     * Drops any waiting target with the same uuid, so the newest request is the one kept, at the
     * end of the list.
     */
    private void addScanTargetDevice(TargetDeviceBean target) {
        Iterator<TargetDeviceBean> iterator = mTargetDevice.iterator();
        while (iterator.hasNext()) {
            TargetDeviceBean next = iterator.next();
            if (TextUtils.equals(next.uuid, target.uuid)) {
                iterator.remove();
            }
        }
        mTargetDevice.add(target);
        L.d(TAG, "addTargetDevice() size = [" + mTargetDevice.size() + "], target.devId = [" + target.devId
                + "], target.deviceName = [" + target.deviceName + "], target.address = [" + target.address + "] ");
    }

    /**
     * The uuid is looked up only among unbound scan results. If found, the listener (when
     * non-null) is stored and config starts; if not, the listener fails at once with the code
     * built from 120 and nothing is stored.
     */
    public void configTuyaBleDevice(String uuId, Map<String, Object> params, ITuyaBleConfigListener listener) {
        BLEScanDevBean devBeans = null;
        List<BLEScanDevBean> devBeenList = DeviceScanCache.INSTANCE.mUnbindDeviceList;
        for (BLEScanDevBean bleScanDevBean : devBeenList) {
            if (TextUtils.equals(uuId, bleScanDevBean.devUuId)) {
                devBeans = bleScanDevBean;
                break;
            }
        }
        if (devBeans != null) {
            if (listener != null) {
                addConfigListener(uuId, listener);
            }
            startConfig(devBeans, params);
        } else {
            if (listener != null) {
                listener.onFail(GattCode.getCodeErrorCode(120), GattCode.getCodeMsg(120), null);
            }
        }
    }

    /**
     * The same listener instance is not added twice for a uuid; several different listeners can
     * wait on one config.
     */
    private void addConfigListener(String uuid, ITuyaBleConfigListener listener) {
        List<ITuyaBleConfigListener> listeners = configListenerMap.get(uuid);
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        configListenerMap.put(uuid, listeners);
    }

    /**
     * Returns 1 only for a uuid found among unbound scan results with support5G set; an unknown
     * uuid gives 0.
     */
    public int getConfigFlag(String uuid) {
        BLEScanDevBean devBeans = null;
        List<BLEScanDevBean> devBeenList = DeviceScanCache.INSTANCE.mUnbindDeviceList;
        for (BLEScanDevBean bleScanDevBean : devBeenList) {
            if (TextUtils.equals(uuid, bleScanDevBean.devUuId)) {
                devBeans = bleScanDevBean;
                break;
            }
        }
        if (devBeans != null) {
            return devBeans.support5G ? 1 : 0;
        }
        return 0;
    }

    /**
     * Does nothing for an empty uuid or when no controller exists for it.
     */
    public void stopConfig(String uuid) {
        L.d(TAG, "stopConfig: uuid" + uuid);
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        IConnectController controller = getConnectController(uuid);
        if (controller == null) {
            return;
        }
        controller.stopConfig();
    }

    /**
     * The target is built straight from the scan result, with no devId or localKey, isDirectly
     * false and level left at its default. At the limit the least active controllers are
     * disconnected, scanning stops while keeping the scan cache, and the task starts 1.5 s later.
     */
    private void startConfig(BLEScanDevBean bean, Map<String, Object> params) {
        TargetDeviceBean task = new TargetDeviceBean();
        task.uuid = bean.devUuId;
        task.productId = bean.productId;
        task.deviceType = bean.deviceType;
        task.address = bean.address;
        task.deviceName = bean.deviceName;
        task.isDirectly = false;
        task.params = params;

        if (bean.deviceType != DeviceType.WIFI_BLE_P1
                && bean.deviceType != DeviceType.WIFI_BLE_P3) {
            DataKV.INSTANCE.saveV(task.uuid, task.deviceType + "#" + task.address);
        }
        if (isReachConnectLimit()) {
            disconnectLeastActiveDevice();
            BLEScanner.getInstance().stopWithNoneClearCache();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startTask(task);
                }
            }, 1500);
        } else {
            startTask(task);
        }
    }

    /**
     * Routes by uuid and passes id through as the device id for the controller. True means the
     * send was handed to a controller; the outcome arrives through resultCallback.
     */
    public boolean publishDps(String id, String dps, String uuid, IResultCallback resultCallback) {
        L.d(TAG, "publishDps dps " + dps + " uuid " + uuid + " virtualDevId " + id);
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        IConnectController connectController = getConnectController(uuid);
        if (connectController != null) {
            connectController.sendDps(id, dps, resultCallback);
            return true;
        }
        return false;
    }

    public boolean removeDevice(String uuid, IResultCallback resultCallback) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }

        IConnectController connectController = getConnectController(uuid);
        if (connectController == null) {
            return false;
        }
        // The controller leaves the map right after the unbind call, without waiting for the
        // callback, so later lookups for this uuid find nothing.
        connectController.unbindDevice(resultCallback);
        controllerMap.remove(uuid);
        return true;
    }

    public boolean resetFactory(String uuid, IResultCallback resultCallback) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }

        IConnectController connectController = getConnectController(uuid);
        if (connectController == null) {
            return false;
        }
        // As in removeDevice, the controller is dropped from the map as soon as the reset is
        // requested.
        connectController.resetFactory(resultCallback);
        controllerMap.remove(uuid);
        return true;
    }

    public boolean deviceFirmwareUpgrade(String uuid, int upgradeType, String deviceVersion, String type, OnBleUpgradeListener listener) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        IConnectController connectController = getConnectController(uuid);
        if (connectController == null) {
            return false;
        }
        // The controller takes type first, then upgradeType and deviceVersion, an order that
        // differs from this method's parameters.
        connectController.deviceFirmwareUpgrade(type, upgradeType, deviceVersion, listener);
        return true;
    }

    public void uploadCacheData(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // With a live controller its cache is uploaded; otherwise a new ChannelDataCache uploads
        // the stored history for the devId.
        IConnectController connectController = getConnectControllerByDevId(devId);
        if (connectController == null) {
            new ChannelDataCache().uploadHistory(devId);
        } else {
            connectController.uploadCache();
        }
    }

    /**
     * Paired (12) is checked before configuring (11); no controller or an idle one gives 10.
     */
    public int getDeviceStatus(String devId) {
        IConnectController connectController = getConnectControllerByDevId(devId);
        if (connectController == null) {
            return 10;
        }
        if (connectController.isPaired()) {
            return 12;
        } else if (connectController.isInConfig()) {
            return 11;
        }
        return 10;
    }

    public void sendDataChannelCommand(String devId, String command, DataChannelListener listener) {
        IConnectController connectController = getConnectControllerByDevId(devId);
        if (connectController != null) {
            // Only the exact strings "start" and "stop" are accepted; anything else fails with
            // 257, and a missing controller fails with 256. listener must be non-null on these
            // error paths.
            if (TextUtils.equals(command, "start")) {
                connectController.startDataChannel(listener);
            } else if (TextUtils.equals(command, "stop")) {
                connectController.stopDataChannel();
            } else {
                listener.onFail(257, "ERROR_DC_PARAM");
            }
        } else {
            listener.onFail(256, "ERROR_DC_INIT");
        }
    }

    /**
     * -1 when no controller exists for the devId; otherwise the controller's own return value.
     */
    public int requestRssi(String devId, BleRssiListener bleRssiListener) {
        IConnectController connectController = getConnectControllerByDevId(devId);
        if (connectController != null) {
            return connectController.requestRssi(bleRssiListener);
        }
        return -1;
    }

    /**
     * False for an empty uuid or when no controller exists; true once the listener is handed to
     * the controller.
     */
    public boolean registerOnBLENotifyListener(String uuid, OnBleNotifyListener listener) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        IConnectController connectController = getConnectController(uuid);
        if (connectController != null) {
            connectController.registerOnBLENotifyListener(listener);
        } else {
            return false;
        }
        return true;
    }

    public void unregisterBLENotifyListener(String uuid, OnBleNotifyListener listener) {
        IConnectController connectController = getConnectController(uuid);
        if (connectController != null) {
            connectController.unregisterOnBLENotifyListener(listener);
        }
    }

    /**
     * Merges the device bean's cached dps with the live dp values read from the controller and
     * returns the result as a JSON object string.
     */
    public String getPanelInitDpsPanel(String devId) {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        List<BLEDpBean> dpList = getRemoteDeviceDpValue(devId);
        Map<String, Object> objectMap = packageDpValue(dpList, deviceBean);
        return JSONObject.toJSONString(objectMap);
    }

    /**
     * Null inputs become empty collections, so with no bean and no controller the result is an
     * empty map.
     */
    private Map<String, Object> packageDpValue(List<BLEDpBean> list, DeviceBean
            mDeviceBean) {
        Map<String, Object> map = null;
        Map<String, SchemaBean> schemaMap = null;
        if (mDeviceBean != null) {
            map = mDeviceBean.getDps();
            schemaMap = mDeviceBean.getSchemaMap();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        if (map == null) {
            map = new HashMap<>();
        }
        if (schemaMap == null) {
            schemaMap = new HashMap<>();
        }
        for (Map.Entry<String, Object> d : map.entrySet()) {
            String id = d.getKey();
            Object value = d.getValue();
        }

        for (BLEDpBean bleDpBean : list) {
            // type 4 is an enum dp and needs its schema to resolve the value
            Object value = (bleDpBean.getType() == 4) ?
                    bleDpBean.getDpValueEnum(schemaMap.get(String.valueOf(bleDpBean.getId()))) :
                    bleDpBean.getDpValueExceptEnum();
            // Keys are the decimal dp id, so a live value replaces a cached one with the same id.
            map.put(String.valueOf(bleDpBean.getId()), value);
        }
        return map;
    }

    /**
     * Null when no controller exists or it has no dp response; packageDpValue treats null as
     * empty.
     */
    private List<BLEDpBean> getRemoteDeviceDpValue(String devId) {
        List<BLEDpBean> list = null;
        IConnectController connectController = getConnectControllerByDevId(devId);
        if (connectController != null) {
            BLEDpResponseBean bleDpResponseBean = connectController.getAllDpBLEDpResponseBean();
            if (bleDpResponseBean != null) {
                list = bleDpResponseBean.getDpList();
            }
        }
        return list;
    }

    public void addBleConnectStatsListener(String uuid, BleConnectStatusListener listener) {
        // One listener per key; a later call replaces the earlier listener.
        connectStatusListenerMap.put(uuid, listener);
    }

    public void removeBleConnectStatsListener(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            connectStatusListenerMap.remove(uuid);
        }
    }

    public void onDestroy() {
        // Only the Bluetooth state listener is removed; the singleton, its controllers and the
        // scan listener stay in place.
        BLEToolManager.getInstance().getTool().unregisterBluetoothStateListener(mBluetoothStateListener);
    }

    /**
     * Counts controllers that have a device id and are paired or configuring. Example: four such
     * controllers give count 4, which reaches MAX_CONNECT_LIMIT and returns true.
     */
    private synchronized boolean isReachConnectLimit() {
        int count = 0;
        for (IConnectController controller : controllerMap.values()) {
            if (!TextUtils.isEmpty(controller.getDeviceId()) && (controller.isPaired() || controller.isInConfig())) {
                count += 1;
            }
        }
        L.d(TAG, "isReachConnectLimit() called count = " + count);
        return count >= MAX_CONNECT_LIMIT;
    }

    /**
     * 对设备进行排序
     */
    private synchronized void disconnectLeastActiveDevice() {
        // Configuring is checked before paired, so each controller lands in one list. Both lists
        // are sorted by activeValue from high to low, and the configuring ones are appended after
        // the paired ones. Every entry from index MAX_CONNECT_LIMIT - 1 on is disconnected.
        // Example: paired values 9, 7, 5, 2 plus one configuring controller give [9, 7, 5, 2,
        // cfg], and the entries from index 3 on (2 and cfg) are disconnected. Fewer than four
        // entries disconnect nothing.
        List<IConnectController> inConfigList = new ArrayList<>();
        List<IConnectController> pairedList = new ArrayList<>();
        for (IConnectController controller : controllerMap.values()) {
            if (controller.isInConfig()) {
                inConfigList.add(controller);
            } else if (controller.isPaired()) {
                pairedList.add(controller);
            }
        }
        Collections.sort(pairedList, new Comparator<IConnectController>() {
            @Override
            public int compare(IConnectController controller, IConnectController new_controller) {
                // The second argument minus the first, cast to int, gives a descending order, with
                // the most active first.
                return (int) (new_controller.activeValue() - controller.activeValue());
            }
        });
        Collections.sort(inConfigList, new Comparator<IConnectController>() {
            @Override
            public int compare(IConnectController controller, IConnectController new_controller) {
                return (int) (new_controller.activeValue() - controller.activeValue());
            }
        });
        pairedList.addAll(inConfigList);
        List<IConnectController> disconnectList = null;
        if (pairedList.size() >= MAX_CONNECT_LIMIT) {
            // A view over the merged list; it is only read in the loop below.
            disconnectList = pairedList.subList(MAX_CONNECT_LIMIT - 1, pairedList.size());
        }
        if (null != disconnectList) {
            for (IConnectController tmp : disconnectList) {
                L.i(TAG, "disconnectLeastActiveDevice: controller.tag  = " + tmp.getTag());
                tmp.disconnectDevice();
            }
        }
    }
}
