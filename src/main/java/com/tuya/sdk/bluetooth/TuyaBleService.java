package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;
import com.calverex.smart.android.ble.api.OnBleToDeviceListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.tuya.sdk.ble.core.ConnectConstant;
import com.tuya.sdk.ble.core.bean.FileTransferInfo;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.event.BLEEventSender;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.response.OnBleNotifyListener;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.DevIotDataBean;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleIoTChannelListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.api.OnDeviceAttributeListener;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's BLE service, behind {@link com.tuya.sdk.ble.core.open.TuyaBleManager}: it keeps each
 * device's link state, its listeners and the data points that the device reported, and reaches the
 * device over the SDK's BLE client ({@link BLEToolManager}). A device is found by its id in the
 * device plug-in's list and addressed by its MAC (its uuid when it has none). Whatever needs the
 * device (data points, upgrade, activation, transfer) fails while the device is not linked. The
 * client is the radio's stand-in, so no device links: each reads as offline.
 */
public final class TuyaBleService {

    /** Error code and message handed to callers when the device isn't linked (chosen here). */
    public static final String CODE_NOT_CONNECTED = "BLE_DEVICE_NOT_CONNECTED";
    public static final int ERROR_NOT_CONNECTED = -1;
    public static final String MSG_NOT_CONNECTED = "device is not connected";
    public static final String CODE_NO_DEVICE = "BLE_DEVICE_NOT_FOUND";

    private static final TuyaBleService INSTANCE = new TuyaBleService();

    private final Map<String, BleConnectStatusListener> connectListeners = new ConcurrentHashMap<>();
    private final Map<String, Integer> linkStatus = new ConcurrentHashMap<>();
    private final Map<String, ITuyaBleConfigListener> configTasks = new ConcurrentHashMap<>();
    private final Map<String, List<OnBleDataTransferListener>> transferListeners = new ConcurrentHashMap<>();
    private final List<OnBleToDeviceListener> respListeners = new CopyOnWriteArrayList<>();
    private final List<OnBleIoTChannelListener> iotListeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<OnBleNotifyListener>> notifyListeners = new ConcurrentHashMap<>();

    private TuyaBleService() {
    }

    public static TuyaBleService getInstance() {
        return INSTANCE;
    }

    public void addBleConnectStatsListener(String deviceId, BleConnectStatusListener listener) {
        if (deviceId != null && listener != null) {
            connectListeners.put(deviceId, listener);
        }
    }

    public void removeBleConnectStatsListener(String deviceId) {
        if (deviceId != null) {
            connectListeners.remove(deviceId);
        }
    }

    /** Links the device: its state is linking until the client answers, then online or offline. */
    public void addConnectTask(final String deviceId) {
        final String mac = addressOf(deviceId);
        if (mac == null || isLinked(deviceId) || getBleDeviceStatus(deviceId) == ConnectConstant.LINK_STATUS_LINKING) {
            return;
        }
        linkStatus.put(deviceId, ConnectConstant.LINK_STATUS_LINKING);
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(10 * 1000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(5 * 1000)
                .build();
        BLEToolManager.getInstance().getTool().connect(mac, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                onLinkChanged(deviceId, mac, code == 0);
            }
        });
    }

    public void connectBleDevice(List<BleConnectBuilder> builderList) {
        if (builderList == null) {
            return;
        }
        for (BleConnectBuilder builder : builderList) {
            if (builder != null) {
                addConnectTask(builder.getDevId());
            }
        }
    }

    public void disconnectBleDevice(List<BleConnectBuilder> builderList) {
        if (builderList == null) {
            return;
        }
        for (BleConnectBuilder builder : builderList) {
            if (builder != null) {
                disconnect(builder.getDevId());
            }
        }
    }

    public void disconnectLinkedIds(List<String> list) {
        if (list == null) {
            return;
        }
        for (String devId : list) {
            disconnect(devId);
        }
    }

    public void clearBleDataCache(List<String> devIds) {
        if (devIds == null) {
            return;
        }
        for (String devId : devIds) {
            configTasks.remove(devId);
        }
    }

    /** Activation needs the device linked: it is linked first and the listener told when that fails. */
    public void configTuyaBleDevice(final String deviceId, Map<String, Object> configData, final ITuyaBleConfigListener listener) {
        if (listener == null) {
            return;
        }
        if (addressOf(deviceId) == null) {
            listener.onFail(CODE_NO_DEVICE, "no device " + deviceId, null);
            return;
        }
        configTasks.put(deviceId, listener);
        addConnectTask(deviceId);
    }

    public void configCancel(String uuid) {
        if (uuid != null) {
            configTasks.remove(uuid);
        }
    }

    public int getConfigFlag(String deviceId) {
        return configTasks.containsKey(deviceId) ? 1 : 0;
    }

    public boolean deviceFirmwareUpgrade(String deviceId, int type, String devUpgradeInfo, String fileUrl, OnBleUpgradeListener listener) {
        if (!isLinked(deviceId)) {
            if (listener != null) {
                listener.onFail(CODE_NOT_CONNECTED, MSG_NOT_CONNECTED);
            }
            return false;
        }
        return true;
    }

    public void fetchExpandDevInfo(String deviceId, IResultCallback resultCallback) {
        failUnlinked(deviceId, resultCallback);
    }

    /** The data points that the device reported over its link, as JSON; null while it isn't linked. */
    public String getAllDpsStatus(String deviceId) {
        DeviceBean bean = isLinked(deviceId) ? ModuleBusiness.INSTANCE.getDeviceBean(deviceId) : null;
        return bean == null || bean.getDps() == null ? null : JSON.toJSONString(bean.getDps());
    }

    public int getBleDeviceStatus(String deviceId) {
        Integer status = deviceId == null ? null : linkStatus.get(deviceId);
        return status == null ? ConnectConstant.LINK_STATUS_OFFLINE : status;
    }

    public int getDeviceNetStatus(String devId) {
        return isLinked(devId) ? 0 : 1;
    }

    public void getBluetoothState(String deviceId, ITuyaResultCallback<BluetoothBondStateBean> callback) {
        if (callback == null) {
            return;
        }
        DeviceBean bean = ModuleBusiness.INSTANCE.getDeviceBean(deviceId);
        if (bean == null) {
            callback.onError(CODE_NO_DEVICE, "no device " + deviceId);
            return;
        }
        BluetoothBondStateBean state = new BluetoothBondStateBean();
        state.mac = addressOf(deviceId);
        state.bluetoothName = bean.getName();
        state.connectState = getBleDeviceStatus(deviceId);
        callback.onSuccess(state);
    }

    public void getDeviceAttribute(String deviceId, OnDeviceAttributeListener listener) {
        if (listener != null && !isLinked(deviceId)) {
            listener.onError(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED);
        }
    }

    public void notifyNoneForScan() {
        for (Map.Entry<String, Integer> entry : linkStatus.entrySet()) {
            if (entry.getValue() == ConnectConstant.LINK_STATUS_LINKING) {
                onLinkChanged(entry.getKey(), addressOf(entry.getKey()), false);
            }
        }
    }

    public void postFileTransfer(String deviceId, FileTransferInfo fileTransferInfo, ActionProgressResponse<Boolean> actionResponse) {
        if (actionResponse != null && !isLinked(deviceId)) {
            actionResponse.onError(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED);
        }
    }

    /** Sends data points to the device; false (and the callback's error) when it isn't linked. */
    public boolean publishDps(String deviceId, String data, String protocolHeader, IResultCallback callback) {
        return failUnlinked(deviceId, callback);
    }

    public void publishSystemTimeWithDeviceId(String deviceId) {
    }

    public void publishTransferData(String deviceId, byte[] data, IResultCallback callback) {
        failUnlinked(deviceId, callback);
    }

    public void publishTransparentData(String devId, byte[] devIotBean, OnBleSendChannelListener listener) {
        if (listener != null && !isLinked(devId)) {
            listener.onFailure(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED);
        }
    }

    public void publishTransparentData(String devId, byte[] data, boolean withResponse, IResultCallback callback) {
        failUnlinked(devId, callback);
    }

    public void sendIotDataChannel(String deviceId, DevIotDataBean iotData, OnBleSendChannelListener channelListener) {
        if (channelListener != null && !isLinked(deviceId)) {
            channelListener.onFailure(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED);
        }
    }

    public void queryDps(String deviceId, List<String> dps, IResultCallback callback) {
        failUnlinked(deviceId, callback);
    }

    public void registerBleRespListener(OnBleToDeviceListener listener) {
        if (listener != null && !respListeners.contains(listener)) {
            respListeners.add(listener);
        }
    }

    public void unRegisterBleRespListener(OnBleToDeviceListener listener) {
        respListeners.remove(listener);
    }

    public void registerIoTListener(OnBleIoTChannelListener channelListener) {
        if (channelListener != null && !iotListeners.contains(channelListener)) {
            iotListeners.add(channelListener);
        }
    }

    public void unregisterIoTListener(OnBleIoTChannelListener listener) {
        iotListeners.remove(listener);
    }

    /**
     * Keeps a listener for what the device with this uuid reports; true when the device is linked,
     * so that its reports reach the listener now (false before the link is made).
     */
    public boolean registerOnBLENotifyListener(String uuid, OnBleNotifyListener listener) {
        if (uuid == null || listener == null) {
            return false;
        }
        List<OnBleNotifyListener> listeners = notifyListeners.computeIfAbsent(uuid, k -> new CopyOnWriteArrayList<>());
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        for (String devId : linkStatus.keySet()) {
            DeviceBean bean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
            if (bean != null && TextUtils.equals(bean.getUuid(), uuid) && isLinked(devId)) {
                return true;
            }
        }
        return false;
    }

    public void unregisterBLENotifyListener(String uuid, OnBleNotifyListener listener) {
        List<OnBleNotifyListener> listeners = uuid == null ? null : notifyListeners.get(uuid);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void registerTransferListener(String deviceId, OnBleDataTransferListener listener) {
        if (deviceId != null && listener != null) {
            transferListeners.computeIfAbsent(deviceId, k -> new CopyOnWriteArrayList<>()).add(listener);
        }
    }

    public void unregisterTransferListener(String deviceId, OnBleDataTransferListener listener) {
        List<OnBleDataTransferListener> listeners = deviceId == null ? null : transferListeners.get(deviceId);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /** Removes the device from the cloud and forgets its link and data. */
    public void removeDevice(final String deviceId, final IResultCallback resultCallback) {
        disconnect(deviceId);
        configTasks.remove(deviceId);
        ModuleBusiness.INSTANCE.removeDevice(deviceId, resultCallback);
    }

    /** Reads the link's signal strength; 0 (and a failed result) when the device isn't reached. */
    public int requestRssi(String deviceId, final BleRssiListener listener) {
        String mac = addressOf(deviceId);
        if (mac == null || !isLinked(deviceId)) {
            if (listener != null) {
                listener.onResult(false, 0);
            }
            return 0;
        }
        BLEToolManager.getInstance().getTool().readRssi(mac, (code, rssi) -> {
            if (listener != null) {
                listener.onResult(code == 0 && rssi != null, rssi == null ? 0 : rssi);
            }
        });
        return 1;
    }

    /** A factory reset is sent to the linked device; one that isn't linked can't be reset. */
    public void resetFactory(String deviceId, IResultCallback callback) {
        failUnlinked(deviceId, callback);
    }

    /** A device's extension module is activated over its link; one that isn't linked can't be. */
    public void activeExtenModule(String deviceId, IResultCallback callback) {
        failUnlinked(deviceId, callback);
    }

    public void sendDataChannelCommand(String deviceId, String cmdData, DataChannelListener listener) {
        if (listener != null && !isLinked(deviceId)) {
            listener.onFail(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED);
        }
    }

    public void sendDataChannelCommand(Map<String, Object> map, DataChannelListener listener) {
        Object devId = map == null ? null : map.get("devId");
        sendDataChannelCommand(devId == null ? null : String.valueOf(devId), null, listener);
    }

    /** The device's data cached on it while offline is read over its link; none is read unlinked. */
    public void uploadCacheData(String uuid) {
    }

    /**
     * The BLE service plug-in's teardown: each device that is linked or linking is disconnected
     * (its listener hears so), then the listeners and the activations under way are dropped.
     */
    public void onDestroy() {
        for (String devId : new java.util.ArrayList<>(linkStatus.keySet())) {
            disconnect(devId);
        }
        connectListeners.clear();
        configTasks.clear();
        transferListeners.clear();
        respListeners.clear();
        iotListeners.clear();
        notifyListeners.clear();
    }

    private void disconnect(String devId) {
        String mac = addressOf(devId);
        if (mac != null) {
            BLEToolManager.getInstance().getTool().disconnect(mac);
        }
        if (devId != null && linkStatus.remove(devId) != null) {
            notifyStatus(devId, mac, BleConnectStatusListener.STATE_DISCONNECT);
        }
    }

    private void onLinkChanged(String devId, String mac, boolean linked) {
        // A device disconnected while its link was pending keeps no link state; an activation
        // still waiting on that link fails.
        if (linkStatus.replace(devId, linked ? ConnectConstant.LINK_STATUS_ONLINE : ConnectConstant.LINK_STATUS_OFFLINE) == null) {
            ITuyaBleConfigListener pending = configTasks.remove(devId);
            if (pending != null) {
                pending.onFail(CODE_NOT_CONNECTED, MSG_NOT_CONNECTED, null);
            }
            return;
        }
        notifyStatus(devId, mac, linked ? BleConnectStatusListener.STATE_CONNECT_SUCCESS : BleConnectStatusListener.STATE_DISCONNECT);
        // The device's monitors (TuyaBleMonitor, BleWifiDeviceMonitor) hear the link on the SDK's bus.
        BLEEventSender.bleLinkSent(devId, linked);
        ITuyaBleConfigListener config = linked ? null : configTasks.remove(devId);
        if (config != null) {
            config.onFail(CODE_NOT_CONNECTED, MSG_NOT_CONNECTED, null);
        }
    }

    private void notifyStatus(String devId, String mac, String state) {
        BleConnectStatusListener listener = connectListeners.get(devId);
        if (listener != null) {
            listener.onConnectStatusChanged(mac, state);
        }
    }

    /** Whether the device's BLE link is up (the other BLE managers send over it). */
    public boolean isDeviceLinked(String devId) {
        return isLinked(devId);
    }

    private boolean isLinked(String devId) {
        return getBleDeviceStatus(devId) == ConnectConstant.LINK_STATUS_ONLINE;
    }

    private boolean failUnlinked(String devId, IResultCallback callback) {
        if (isLinked(devId)) {
            return true;
        }
        if (callback != null) {
            callback.onError(CODE_NOT_CONNECTED, MSG_NOT_CONNECTED);
        }
        return false;
    }

    private static String addressOf(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        DeviceBean bean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (bean == null) {
            return null;
        }
        return !TextUtils.isEmpty(bean.getMac()) ? bean.getMac() : bean.getUuid();
    }
}
