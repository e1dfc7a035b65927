/*
 * Exposes the BLE core through IThingBleManager by forwarding almost every call to the
 * TuyaBleManager.INSTANCE singleton, so connection, configuration, OTA, data-point and
 * transparent-data behaviour all live there. A few calls go elsewhere. Online checks consult
 * ModuleBusiness for virtual devices. scanFilter runs raw advertisements through BLEScanner and
 * turns a match into JSON with generateScanDevData. Log callbacks go to the BusinessLog singleton,
 * and extension module activation goes to TuyaBleService. The class's own state is two
 * CopyOnWriteArrayList listener lists and a volatile weather ability reference, so registration
 * needs no extra locking.
 */
package com.tuya.sdk.ble.core;

import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.ble.BusinessLog;
import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.manager.BLEScanner;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.BleLogCallback;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.android.ble.api.BleConnectStatusListenerWithUuid;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.ble.api.ExtModuleStatusListener;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;
import com.calverex.smart.android.ble.api.OnBleToDeviceListener;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse;
import com.tuya.sdk.ble.core.bean.FileTransferInfo;
import com.tuya.sdk.bluetooth.TuyaBleService;
import com.tuya.smart.android.ble.api.DevIotDataBean;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleIoTChannelListener;
import com.tuya.smart.android.ble.api.OnDeviceAttributeListener;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 开放类，将方法实现开放
 */
public class OpenBleManager implements IThingBleManager {

    /**
     * Builds the JSON that scanFilter returns for one recognised device. id, name, mac, uuid and
     * productId are copied in, while providerName and configAction are fixed values.
     */
    private static String generateScanDevData(String devId, String name, boolean isProductKey, String productId, int devType, String uuid, String mac, boolean supportWifi) {
        AppMethodBeat.i(31404);
        JSONObject data = new JSONObject();
        data.put("id", devId);
        data.put("name", name);
        data.put("providerName", BleConfigType.PROVIDER_SINGLE_BLE.getType());
        data.put("configAction", "action_config");
        // Only devType 100 (single BLE) or 200 (Wi-Fi) sets configType, and any other category
        // leaves the key out of the JSON entirely.
        if (devType == 100) {
            data.put("configType", BleConfigType.CONFIG_TYPE_SINGLE.getType());
        } else if (devType == 200) {
            data.put("configType", BleConfigType.CONFIG_TYPE_WIFI.getType());
        }
        data.put("mac", mac);
        data.put("uuid", uuid);
        data.put("productId", productId);

        // The flag is built as a two-character binary string: supportWifi fills the low digit
        // here, and isProductKey is prepended as the high digit below.
        String value = "0";
        if (supportWifi) {
            value = "1";
        }
        if (isProductKey) {
            value = "1" + value;
        } else {
            value = "0" + value;
        }
        // For example, a product key with no Wi-Fi gives "10", which parses in base 2 as 2. Both
        // set gives "11", or 3, and neither gives "00", or 0.
        int flag = Integer.parseInt(value, 2);
        data.put("flag", flag);
        String result = data.toJSONString();
        AppMethodBeat.o(31404);
        return result;
    }

    /**
     * 停止蓝牙扫描
     */
    @Override
    public void notifyNoneForScan() {
        AppMethodBeat.i(31405);
        // Scanning is stopped through TuyaBleManager, and nothing in this class tracks scan state.
        TuyaBleManager.INSTANCE.notifyNoneForScan();
        AppMethodBeat.o(31405);
    }

    /**
     * 蓝牙连接入口
     */
    @Override
    public void connectBleDevice(List<BleConnectBuilder> list) {
        AppMethodBeat.i(31406);
        TuyaBleManager.INSTANCE.connectBleDevice(list);
        AppMethodBeat.o(31406);
    }

    /**
     * 添加连接任务
     *
     * @param devId
     */
    @Override
    public void addScanLinkTaskIds(String devId) {
        AppMethodBeat.i(31407);
        // Exposed as addScanLinkTaskIds but forwarded to addConnectTask, one device id per call.
        TuyaBleManager.INSTANCE.addConnectTask(devId);
        AppMethodBeat.o(31407);
    }

    /**
     * 断开连接和清空任务
     *
     * @param devIds
     */
    @Override
    public void disconnectLinkedIds(List<String> devIds) {
        AppMethodBeat.i(31408);
        // Takes a list so several devices can be disconnected and their tasks cleared in one call.
        TuyaBleManager.INSTANCE.disconnectLinkedIds(devIds);
        AppMethodBeat.o(31408);
    }

    /**
     * 蓝牙配网
     */
    @Override
    public void startBleConfig(long homeId, String devId, Map<String, Object> devConfigInfo, final ITuyaBleConfigListener listener) {
        AppMethodBeat.i(31409);
        // The listener is passed through unchanged, so configuration progress and results are
        // reported by TuyaBleManager, not by this class.
        TuyaBleManager.INSTANCE.configTuyaBleDevice(homeId, devId, devConfigInfo, listener);
        AppMethodBeat.o(31409);

    }

    /**
     * 停止配网
     */
    @Override
    public void stopBleConfig(String devId) {
        AppMethodBeat.i(31410);
        // Cancellation is keyed by devId alone, the same id given to startBleConfig.
        TuyaBleManager.INSTANCE.configCancel(devId);
        AppMethodBeat.o(31410);
    }

    /**
     * 蓝牙是否在线，虚拟设备始终在线
     *
     * @param devId
     * @return
     */
    @Override
    public boolean isBleLocalOnline(String devId) {
        AppMethodBeat.i(31411);
        // A null bean means ModuleBusiness does not know the device. It is then treated like a
        // real device and falls through to the link-status check.
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (deviceBean != null && deviceBean.isVirtual()) {
            // Each return path closes the AppMethodBeat span itself, since an early return would
            // otherwise skip the exit marker.
            AppMethodBeat.o(31411);
            return true;
        } else {
            // Only LINK_STATUS_ONLINE (12) counts as online, so offline (10) and linking (11) both
            // return false.
            boolean result = TuyaBleManager.INSTANCE.getBleDeviceStatus(devId) == ConnectConstant.LINK_STATUS_ONLINE ? true : false;
            AppMethodBeat.o(31411);
            return result;
        }
    }

    /**
     * 全量dp点信息
     *
     * @param devId
     * @return
     */
    @Override
    public String getDeviceAllDps(String devId) {
        AppMethodBeat.i(31412);
        String allDpsStatus = TuyaBleManager.INSTANCE.getAllDpsStatus(devId);
        AppMethodBeat.o(31412);
        return allDpsStatus;
    }

    /**
     * 过滤扫描结果
     *
     * @param scanResult 广播包信息
     * @param address    设备address
     * @param name       设备名字
     * @return
     */
    @Override
    public String scanFilter(byte[] scanResult, String address, String name) {
        AppMethodBeat.i(31413);
        // BLEScanner matches the raw advertisement bytes, address and name, with 0 passed as its
        // third argument, and a null result means the packet is not a recognised device.
        BLEScanDevBean bleScanDevBean = BLEScanner.getInstance().onDeviceFounded(address, name, 0, scanResult);
        if (bleScanDevBean != null) {
            // devUuId fills both id and uuid, name is left empty, category becomes devType, and
            // support5G is reported as supportWifi in the flag.
            String result = generateScanDevData(bleScanDevBean.devUuId, "", bleScanDevBean.isProductKey, bleScanDevBean.productId, bleScanDevBean.category, bleScanDevBean.devUuId, bleScanDevBean.mac, bleScanDevBean.support5G);
            AppMethodBeat.o(31413);
            return result;
        }
        AppMethodBeat.o(31413);
        // Unrecognised packets yield null rather than an empty JSON string.
        return null;
    }

    /**
     * 读取rssi信息
     *
     * @param devId
     * @param listener
     */
    @Override
    public void readBleRssi(String devId, BleRssiListener listener) {
        AppMethodBeat.i(31414);
        // The reading is delivered through the listener, since this method returns nothing.
        TuyaBleManager.INSTANCE.requestRssi(devId, listener);
        AppMethodBeat.o(31414);
    }

    /**
     * 通道发数据
     *
     * @param devId
     * @param commands 虚拟通道的任何数据格式
     * @param listener
     */
    @Override
    public void postDataChannel(final String devId, String commands, final DataChannelListener listener) {
        AppMethodBeat.i(31415);
        TuyaBleManager.INSTANCE.sendDataChannelCommand(devId,commands, listener);
        AppMethodBeat.o(31415);
    }

    /**
     * 获取设备配网进度
     *
     * @param devId
     * @return
     */
    @Override
    public int getConfigDeviceFlag(String devId) {
        AppMethodBeat.i(31416);
        // The progress flag comes straight from TuyaBleManager, and this class does no mapping of
        // its values.
        int configFlag = TuyaBleManager.INSTANCE.getConfigFlag(devId);
        AppMethodBeat.o(31416);
        return configFlag;
    }

    @Override
    public void registerBusinessLog(BleLogCallback callback) {
        AppMethodBeat.i(31417);
        // BusinessLog keeps one callback, so registering here replaces any earlier one for every
        // BLE log stream.
        BusinessLog.mInstance.setCallback(callback);
        AppMethodBeat.o(31417);
    }

    @Override
    public void unregisterBusinessLog(BleLogCallback callback) {
        AppMethodBeat.i(31418);
        // The argument is not compared with the registered callback, so whatever is currently set
        // is cleared.
        BusinessLog.mInstance.setCallback(null);
        AppMethodBeat.o(31418);
    }

    /** The listeners asked whether a device's big data is processed on the phone. */
    private final List<OnDataLocalProcessingListener> dataLocalProcessingListeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerDataLocalProcessingListener(OnDataLocalProcessingListener listener) {
        // Null and already-registered listeners are ignored, so registering the same listener
        // again has no effect.
        if (listener != null && !dataLocalProcessingListeners.contains(listener)) {
            dataLocalProcessingListeners.add(listener);
        }
    }

    /**
     * 升级蓝牙
     *
     * @param devId
     * @param upgradeType
     * @param originUrl
     * @param md5
     * @param listener
     */
    @Override
    public void startBleOta(String devId, int upgradeType, String originUrl, String md5, OnBleUpgradeListener listener) {

        AppMethodBeat.i(31419);
        // upgradeType, originUrl and md5 go through unchanged, and the listener is handed on with
        // them to TuyaBleManager.
        TuyaBleManager.INSTANCE.deviceFirmwareUpgrade(devId, upgradeType, originUrl, md5, listener);
        AppMethodBeat.o(31419);

    }

    /**
     * 暂不支持取消ota
     *
     * @param devId
     */
    @Override
    public void cancelBleOta(String devId) {
    }

    /**
     * 注册设备连接状态
     *
     * @param devId
     * @param connectStatusListener
     */
    @Override
    public void registerDeviceConnectStatus(String devId, BleConnectStatusListener connectStatusListener) {
        AppMethodBeat.i(31420);
        TuyaBleManager.INSTANCE.addBleConnectStatsListener(devId, connectStatusListener);
        AppMethodBeat.o(31420);
    }

    /**
     * 注销设备连接状态
     *
     * @param devId
     */
    @Override
    public void unregisterDevcieConnectStatus(String devId) {
        AppMethodBeat.i(31421);
        // Removes by devId only, so whatever connect-status listener is registered for that device
        // is dropped without the caller naming it.
        TuyaBleManager.INSTANCE.removeBleConnectStatsListener(devId);
        AppMethodBeat.o(31421);
    }


    /** Told when a device's extension module changes its status (none is reported without a linked device). */
    private final List<ExtModuleStatusListener> extModuleListeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerBleRespListener(OnBleToDeviceListener listener) {
        // Unlike the local listener lists, these registrations are held only by TuyaBleManager.
        TuyaBleManager.INSTANCE.registerBleRespListener(listener);
    }

    @Override
    public void unRegisterBleRespListener(OnBleToDeviceListener listener) {
        TuyaBleManager.INSTANCE.unRegisterBleRespListener(listener);
    }

    @Override
    public void registerBleIotListener(OnBleIoTChannelListener listener) {
        TuyaBleManager.INSTANCE.registerIoTListener(listener);
    }

    @Override
    public void unregisterBleIotListener(OnBleIoTChannelListener listener) {
        TuyaBleManager.INSTANCE.unregisterIoTListener(listener);
    }

    @Override
    public void registerTransferListener(String devId, OnBleDataTransferListener listener) {
        // Transfer listeners are registered per device, so unregistering takes both devId and the
        // listener.
        TuyaBleManager.INSTANCE.registerTransferListener(devId, listener);
    }

    @Override
    public void unregisterTransferListener(String devId, OnBleDataTransferListener listener) {
        TuyaBleManager.INSTANCE.unregisterTransferListener(devId, listener);
    }

    @Override
    public void getBluetoothState(String devId, final IThingResultCallback<BluetoothBondStateBean> callback) {
        // Adapts the ITuyaResultCallback result to the IThingResultCallback the caller passed. A
        // null callback is allowed, and both outcomes are then dropped.
        TuyaBleManager.INSTANCE.getBluetoothState(devId, new ITuyaResultCallback<BluetoothBondStateBean>() {
            @Override
            public void onSuccess(BluetoothBondStateBean result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void publishTransparentData(String devId, byte[] data, OnBleSendChannelListener listener) {
        // This overload reports through an OnBleSendChannelListener, while the next one lets the
        // caller choose withResponse and reports through IResultCallback.
        TuyaBleManager.INSTANCE.publishTransparentData(devId, data, listener);
    }

    @Override
    public void publishTransparentData(String devId, byte[] data, boolean withResponse, IResultCallback callback) {
        TuyaBleManager.INSTANCE.publishTransparentData(devId, data, withResponse, callback);
    }

    @Override
    public void publishIoTTransparentData(String devId, DevIotDataBean iotData, OnBleSendChannelListener listener) {
        // IoT data uses TuyaBleManager.sendIotDataChannel rather than the transparent-data path.
        TuyaBleManager.INSTANCE.sendIotDataChannel(devId, iotData, listener);
    }

    @Override
    public void postFileTransfer(String devId, FileTransferInfo fileTransferInfo, ActionProgressResponse<Boolean> response) {
        TuyaBleManager.INSTANCE.postFileTransfer(devId, fileTransferInfo, response);
    }

    @Override
    public void resetFactoryLocal(String devId, IResultCallback callback) {
        TuyaBleManager.INSTANCE.resetFactory(devId, callback);
    }

    @Override
    public void removeDeviceLocal(String nodeId, IResultCallback callback) {
        // Removal is keyed by nodeId rather than devId.
        TuyaBleManager.INSTANCE.removeDevice(nodeId, callback);
    }

    @Override
    public void uploadCacheDataToServer(String devId) {
        // Asks TuyaBleManager to upload the device's cached data, and nothing is returned or
        // reported back to the caller.
        TuyaBleManager.INSTANCE.uploadCacheData(devId);
    }

    @Override
    public void queryDps(String devId, List<String> dps, IResultCallback callback) {
        TuyaBleManager.INSTANCE.queryDps(devId, dps, callback);
    }

    @Override
    public void publishDps(String devId, String dps, IResultCallback callback) {
        // The third argument to publishDps is always null on this path.
        TuyaBleManager.INSTANCE.publishDps(devId, dps, null, callback);
    }

    @Override
    public void publishTransferData(String devId, byte[] data, IResultCallback callback) {
        // Transfer data goes through publishTransferData, separate from the transparent-data calls
        // above.
        TuyaBleManager.INSTANCE.publishTransferData(devId, data, callback);
    }

    @Override
    public void clearBleDataCache(List<String> devIds) {
        TuyaBleManager.INSTANCE.clearBleDataCache(devIds);
    }

    @Override
    public void disconnectBleDevice(List<BleConnectBuilder> list) {
        // Mirrors connectBleDevice, taking the same kind of builder list to disconnect.
        TuyaBleManager.INSTANCE.disconnectBleDevice(list);
    }

    @Override
    public void publishSystemTimeWithDeviceId(String devId) {
        TuyaBleManager.INSTANCE.publishSystemTimeWithDeviceId(devId);
    }

    /** Kept for the BLE core's weather lookup (tuya.sdk.ble.core.manager.WeatherAbility, left out for good). */
    private volatile com.calverex.smart.android.ble.api.IGetCustomLocationWeather locationWeatherAbility;

    @Override
    public void setLocationWeatherAbility(com.calverex.smart.android.ble.api.IGetCustomLocationWeather ability) {
        // The volatile write makes the new ability visible to other threads that read the field,
        // and passing null clears it.
        locationWeatherAbility = ability;
    }

    /** The extension module is activated over the device's BLE link. */
    @Override
    public void activeExtenModuleByBLEActived(String devId, IResultCallback callback) {
        // Unlike its neighbours, this call goes to TuyaBleService instead of TuyaBleManager.
        TuyaBleService.getInstance().activeExtenModule(devId, callback);
    }

    @Override
    public void getDeviceAttribute(String devId, OnDeviceAttributeListener listener) {
        TuyaBleManager.INSTANCE.getDeviceAttribute(devId, listener);
    }

    @Override
    public List<DeviceRespBean.CommunicationModuleT> orderLocalCommunicationList(DeviceRespBean deviceRespBean) {
        // Always returns a new list, which is empty when the response, its communication or its
        // modes are null. The modes are copied in the order the response gives, with no sorting
        // here.
        List<DeviceRespBean.CommunicationModuleT> list = new ArrayList<>();
        if (deviceRespBean != null && deviceRespBean.getCommunication() != null
                && deviceRespBean.getCommunication().getCommunicationModes() != null) {
            list.addAll(deviceRespBean.getCommunication().getCommunicationModes());
        }
        return list;
    }

    @Override
    public void registerExtModuleStatus(ExtModuleStatusListener listener) {
        // Follows the same rule as the data processing listeners: null and duplicate listeners are
        // skipped.
        if (listener != null && !extModuleListeners.contains(listener)) {
            extModuleListeners.add(listener);
        }
    }

    @Override
    public void unregisterExtModuleStatus(ExtModuleStatusListener listener) {
        // Removing a null or unregistered listener leaves the list unchanged.
        extModuleListeners.remove(listener);
    }
    @Override
    public void postDataChannel(Map<String, Object> map, DataChannelListener listener) {
        // Map form of postDataChannel, whose entries are interpreted by TuyaBleManager.
        TuyaBleManager.INSTANCE.sendDataChannelCommand(map, listener);
    }
    /** A single BLE device has one link: its state is reported with the link's address. */
    @Override
    public void registerDeviceConnectStatus(final String devId, final BleConnectStatusListenerWithUuid listener) {
        // The lambda adds devId to each state change. A null listener still registers the lambda,
        // which then forwards nothing.
        TuyaBleManager.INSTANCE.addBleConnectStatsListener(devId, (mac, connectState) -> {
            if (listener != null) {
                listener.onConnectStatusChanged(devId, mac, connectState);
            }
        });
    }
}
