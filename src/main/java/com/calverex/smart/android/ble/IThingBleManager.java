package com.calverex.smart.android.ble;

import com.tuya.sdk.ble.core.bean.FileTransferInfo;
import com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.BleLogCallback;
import com.calverex.smart.android.ble.api.BleConnectStatusListenerWithUuid;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.DevIotDataBean;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleIoTChannelListener;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;
import com.calverex.smart.android.ble.api.OnBleToDeviceListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.api.OnDeviceAttributeListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.android.ble.api.ExtModuleStatusListener;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IResultCallback;

import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;

import java.util.List;
import java.util.Map;

/**
 * Device-level operations here are keyed by devId, except removeDeviceLocal, which takes a nodeId.
 */
public interface IThingBleManager {
    /***
     * 蓝牙状态监听
     * @param key
     * @param listener
     */
    void registerDeviceConnectStatus(String key, BleConnectStatusListener listener);

    /***
     * 蓝牙状态监听，按链路uuid回调
     */
    void registerDeviceConnectStatus(String key, BleConnectStatusListenerWithUuid listener);

    /***
     * 取消蓝牙状态监听
     * @param key
     */
    void unregisterDevcieConnectStatus(String key);

    /***
     * 注册业务日志
     * @param callback
     */
    void registerBusinessLog(BleLogCallback callback);

    /***
     * 取消注册业务日志
     * @param callback
     */
    void unregisterBusinessLog(BleLogCallback callback);

    /**
     * Registers the listener that the BLE layer asks whether a device's big data is processed on the
     * phone (the health data centre's).
     */
    void registerDataLocalProcessingListener(OnDataLocalProcessingListener listener);

    /***
     * 注册业务主动响应监听
     * @param listener
     */
    void registerBleRespListener(OnBleToDeviceListener listener);

    /***
     * 取消注册业务主动响应监听
     * @param listener
     */
    void unRegisterBleRespListener(OnBleToDeviceListener listener);

    /**
     * Listeners are not keyed by device, so one listener receives IoT channel events for every
     * device.
     */
    void registerBleIotListener(OnBleIoTChannelListener listener);

    /**
     * Pass the same listener instance given to registerBleIotListener.
     */
    void unregisterBleIotListener(OnBleIoTChannelListener listener);

    /***
     * 注册业务的数据传输监听
     * @param devId
     * @param listener
     */
    void registerTransferListener(String devId, OnBleDataTransferListener listener);

    /***
     * 取消业务的数据传输监听
     * @param devId
     * @param listener
     */

    void unregisterTransferListener(String devId, OnBleDataTransferListener listener);

    /***
     *
     * @param devId
     * @param type
     * @param version
     * @param path
     * @param listener
     */

    void startBleOta(String devId, int type, String version, String path, OnBleUpgradeListener listener);

    /**
     * Applies to an upgrade started with startBleOta for the same devId.
     */
    void cancelBleOta(String devId);

    /***
     * 获取设备蓝牙绑定状态
     * @param devId
     */
    void getBluetoothState(String devId,IThingResultCallback<BluetoothBondStateBean> callback);

    /***
     * 发布透传数据
     *
     * @param devId         设备Id
     * @param data          透传数据
     * @param sendChannelListener           回调数据是否已发出
     */
    void publishTransparentData(String devId, byte[] data, OnBleSendChannelListener sendChannelListener);

    /** Sends data on the device's transparent channel, with or without the device's write response. */
    void publishTransparentData(String devId, byte[] data, boolean withResponse, IResultCallback callback);

    /***
     * 发布透传数据
     *
     * @param devId         设备Id
     * @param devIotDataBean          透传数据
     * @param sendChannelListener           回调数据是否已发出
     */
    void publishIoTTransparentData(String devId, DevIotDataBean devIotDataBean, OnBleSendChannelListener sendChannelListener);

    /***
     * 发布文件传输请求
     *
     * @param transferInfo         文件传输请求数据info
     * @param progressResponse           文件传输结果回调
     */
    void postFileTransfer(String devId, FileTransferInfo transferInfo, ActionProgressResponse<Boolean> progressResponse);

    /***
     * 设备重置
     * @param devId
     * @param callback
     */
    void resetFactoryLocal(String devId, final IResultCallback callback);

    /***
     * 删除设备
     * @param nodeId
     * @param callback
     */
    void removeDeviceLocal(String nodeId, final IResultCallback callback);

    /**
     * @param pid  产品id
     * @param uuid 设备uuid
     */
    void startBleConfig(long ctype, String pid, Map<String, Object> uuid, ITuyaBleConfigListener listener);

    /**
     * The argument is an activator id, not the ctype or pid passed to startBleConfig.
     */
    void stopBleConfig(String activatorId);

    /**
     * Takes a single device id, unlike clearBleDataCache, which takes a list of ids.
     */
    void uploadCacheDataToServer(String devId);

    /**
     * Prefer the map-based overload, which carries the device id and payload inside params.
     */
    @Deprecated
    void postDataChannel(String devId, String jsonBytes, DataChannelListener listener);

    /**
     * Parameters travel in a map, so keys must match what the receiver expects.
     */
    void postDataChannel(Map<String, Object> params, DataChannelListener listener);

    /**
     * Keyed by device id; readBluetoothRssi on the operator takes a Bluetooth address instead.
     */
    void readBleRssi(String devId, BleRssiListener listener);

    /**
     * Only the listed dp ids are queried; the callback reports completion, not the values.
     */
    void queryDps(String devId, List<String> dps, IResultCallback callback);

    /**
     * The dps are passed as a single string, unlike queryDps, which takes a list.
     */
    void publishDps(String devId, String dps, IResultCallback callback);

    /**
     * Sends raw bytes, unlike publishDps, which sends a dps string.
     */
    void publishTransferData(String devId, byte[] datas, IResultCallback callback);

    void clearBleDataCache(List<String> ids);

    /**
     * Prefer disconnectBleDevice, which takes connect builders instead of raw ids.
     */
    @Deprecated
    void disconnectLinkedIds(List<String> ids);

    /**
     * Returns all dps as a single string rather than through a callback.
     */
    String getDeviceAllDps(String devId);

    /***
     * 将设备加入已配网列表
     * @param roomLinkList
     */
    void connectBleDevice(List<BleConnectBuilder> roomLinkList);

    /***
     * 将设备移除已配网列表
     * @param roomLinkList
     */
    void disconnectBleDevice(List<BleConnectBuilder> roomLinkList);

    /**
     * 自动获取设备更新时间，并更新本地数据
     *
     * @param devId 设备id
     */
    void publishSystemTimeWithDeviceId(String devId);

    /** The app's weather lookup that the BLE core asks when a device wants the weather where the phone is. */
    void setLocationWeatherAbility(com.calverex.smart.android.ble.api.IGetCustomLocationWeather ability);

    /**
     * Runs on a device already activated over BLE, per the method name.
     */
    void activeExtenModuleByBLEActived(String devId, IResultCallback callback);

    /**
     * The result is delivered to the listener, not returned.
     */
    void getDeviceAttribute(String devId, OnDeviceAttributeListener listener);

    @Deprecated
    int getConfigDeviceFlag(String devId);

    /**
     * Returns the device's communication modules as a list.
     */
    List<DeviceRespBean.CommunicationModuleT> orderLocalCommunicationList(DeviceRespBean deviceRespBean);

    @Deprecated
    String scanFilter(byte[] scanRecord, String address, String uuid);

    /**
     * Answers local BLE reachability only, without a round trip.
     */
    boolean isBleLocalOnline(String devId);

    @Deprecated
    void addScanLinkTaskIds(String linkTaskIds);

    @Deprecated
    void notifyNoneForScan();

    /** Tells the listener when an extension module of a device changes its status. */
    void registerExtModuleStatus(ExtModuleStatusListener listener);

    void unregisterExtModuleStatus(ExtModuleStatusListener listener);
}
