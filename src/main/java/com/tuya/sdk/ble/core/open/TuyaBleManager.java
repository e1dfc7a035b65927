/*
 * Serves as one process-wide entry point for BLE device work: connecting, provisioning, sending
 * and querying data points, transparent and IoT channel transfer, firmware upgrade, file transfer
 * and listener registration. Almost every method passes its arguments unchanged to the
 * TuyaBleService singleton and returns that call's result, so behaviour, threading and callback
 * timing are decided by the service. The enum keeps one piece of state of its own, the home id
 * gId, which configTuyaBleDevice and setGId write and getHomeId reads. The connect entry points
 * first ask BluetoothBondManager to refresh its device beans, and renameDevice is the one method
 * that goes through ModuleBusiness instead of the service.
 */
package com.tuya.sdk.ble.core.open;

import com.tuya.sdk.ble.core.bean.FileTransferInfo;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.manager.BluetoothBondManager;
import com.tuya.sdk.ble.core.response.OnBleNotifyListener;
import com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse;
import com.tuya.sdk.bluetooth.TuyaBleService;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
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
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.List;
import java.util.Map;

/**
 * A single-constant enum, so INSTANCE is created once by the class loader and shared by every
 * caller, which makes gId global to the process.
 */
public enum TuyaBleManager {
    INSTANCE;

    /**
     * Home id, -1 until configTuyaBleDevice or setGId assigns one; as a public field it can also
     * be written directly, bypassing setGId.
     */
    public long gId = -1;

    /**
     * 添加蓝牙连接监听
     *
     * @param deviceId
     * @param listener
     */
    public void addBleConnectStatsListener(String deviceId, BleConnectStatusListener listener) {
        // Registration is keyed by deviceId; the matching removal further down takes only the id,
        // not the listener.
        TuyaBleService.getInstance().addBleConnectStatsListener(deviceId, listener);
    }

    /**
     * 添加蓝牙设备连接任务
     *
     * @param deviceId
     */
    public void addConnectTask(String deviceId) {
        // Refreshes BluetoothBondManager's device beans before the task is queued;
        // connectBleDevice does the same refresh, while the disconnect calls do not.
        BluetoothBondManager.getInstance().refreshDeviceBeans();
        TuyaBleService.getInstance().addConnectTask(deviceId);
    }

    /**
     * 清空蓝牙数据缓存
     *
     * @param devIds
     */
    public void clearBleDataCache(List<String> devIds) {
        // The id list is forwarded as given, with no check here for null or empty input.
        TuyaBleService.getInstance().clearBleDataCache(devIds);
    }

    /**
     * 蓝牙设备配网取消
     *
     * @param uuid
     */
    public void configCancel(String uuid) {
        // Keyed by uuid, while configTuyaBleDevice is keyed by deviceId; no translation between
        // the two happens here.
        TuyaBleService.getInstance().configCancel(uuid);
    }

    /**
     * 蓝牙配网
     *
     * @param deviceId
     * @param configData
     * @param listener
     */
    public void configTuyaBleDevice(long homeId, String deviceId, Map<String, Object> configData, ITuyaBleConfigListener listener) {
        // The home id is stored before provisioning starts, so getHomeId already returns it while
        // the service runs; nothing here resets it after the attempt ends or is cancelled.
        this.gId = homeId;
        TuyaBleService.getInstance().configTuyaBleDevice(deviceId, configData, listener);
    }

    /**
     * 蓝牙设备连接
     *
     * @param builderList
     */
    public void connectBleDevice(List<BleConnectBuilder> builderList) {
        // Same bond refresh as addConnectTask; the whole builder list is handed to the service in
        // one call.
        BluetoothBondManager.getInstance().refreshDeviceBeans();
        TuyaBleService.getInstance().connectBleDevice(builderList);
    }

    /**
     * 蓝牙设备固件升级
     *
     * @param deviceId
     * @param type
     * @param devUpgradeInfo
     */

    public boolean deviceFirmwareUpgrade(String deviceId, int type, String devUpgradeInfo, String fileUrl, OnBleUpgradeListener onBleUpgradeListener) {
        // Returns the service's boolean unchanged; type, devUpgradeInfo and fileUrl are not
        // inspected here.
        return TuyaBleService.getInstance().deviceFirmwareUpgrade(deviceId, type, devUpgradeInfo, fileUrl, onBleUpgradeListener);
    }

    /**
     * 蓝牙设备连接断开
     */
    public void disconnectBleDevice(List<BleConnectBuilder> builderList) {
        // Unlike connectBleDevice, no bond refresh is done before the service call.
        TuyaBleService.getInstance().disconnectBleDevice(builderList);
    }

    /**
     * 断开指定uuid的通道
     *
     * @param list
     */
    public void disconnectLinkedIds(List<String> list) {
        TuyaBleService.getInstance().disconnectLinkedIds(list);
    }

    /**
     * 同步蓝牙设备信息
     *
     * @param deviceId
     * @param resultCallback
     */
    public void fetchExpandDevInfo(String deviceId, IResultCallback resultCallback) {
        // The outcome comes back only through resultCallback; the method itself returns nothing.
        TuyaBleService.getInstance().fetchExpandDevInfo(deviceId, resultCallback);

    }

    /**
     * 获取所有Dps状态值
     *
     * @param deviceId
     */
    public String getAllDpsStatus(String deviceId) {
        // Returns the service's string unchanged; its format is defined by the service, not parsed
        // here.
        String ret = TuyaBleService.getInstance().getAllDpsStatus(deviceId);
        return ret;
    }

    /**
     * 获取设备连接状态
     *
     * @param deviceId
     */
    public int getBleDeviceStatus(String deviceId) {
        // The service's status code is passed through without translation.
        return TuyaBleService.getInstance().getBleDeviceStatus(deviceId);
    }

    public void getBluetoothState(String deviceId, ITuyaResultCallback<BluetoothBondStateBean> callback) {
        // The bond state reaches the caller only through callback, typed to
        // BluetoothBondStateBean.
        TuyaBleService.getInstance().getBluetoothState(deviceId, callback);
    }

    /**
     * 获取设备配网标识
     *
     * @param deviceId
     */
    public int getConfigFlag(String deviceId) {
        // The flag is returned as the service gives it, with no mapping to named values here.
        return TuyaBleService.getInstance().getConfigFlag(deviceId);
    }

    /**
     * 获取蓝牙设备属性
     *
     * @param deviceId
     * @param listener
     */
    public void getDeviceAttribute(String deviceId, OnDeviceAttributeListener listener) {
        TuyaBleService.getInstance().getDeviceAttribute(deviceId, listener);
    }

    public long getHomeId() {
        // -1 means no home id has been set yet.
        return gId;
    }

    public boolean isBleCommunicationNodeFirst(String devId) {
        // Only a net status of 0 counts as BLE being the first communication node; any other value
        // yields false. The raw value is logged under the tyble_communication tag.
        int netStatus = TuyaBleService.getInstance().getDeviceNetStatus(devId);
        L.i("tyble_communication", "isBleCommunicationNodeFirst: getDeviceNetStatus = " + netStatus);
        return netStatus == 0;
    }

    /**
     * 触发无进程共存
     */
    public void notifyNoneForScan() {
        // Takes no device id, so it acts at the service level rather than on one device.
        TuyaBleService.getInstance().notifyNoneForScan();
    }

    /**
     * 触发蓝牙文件传输
     *
     * @param deviceId       蓝牙id
     * @param fileTransferInfo  传输信息
     * @param actionResponse 回调
     */
    public void postFileTransfer(String deviceId, FileTransferInfo fileTransferInfo, ActionProgressResponse<Boolean> actionResponse) {
        // The Boolean result of the transfer is reported through actionResponse.
        TuyaBleService.getInstance().postFileTransfer(deviceId, fileTransferInfo, actionResponse);
    }

    /**
     * 蓝牙设备发送dps
     *
     * @param deviceId
     * @param data
     * @param protocolHeader
     * @param callback
     */
    public boolean publishDps(String deviceId, String data, String protocolHeader, IResultCallback callback) {
        // Both the boolean return value and the callback come from the service; this method adds
        // no logic between them.
        return TuyaBleService.getInstance().publishDps(deviceId, data, protocolHeader, callback);
    }

    /**
     * 修正设备时间
     *
     * @param deviceId
     */
    public void publishSystemTimeWithDeviceId(String deviceId) {
        // Only the device id is passed; no time value is supplied from here.
        TuyaBleService.getInstance().publishSystemTimeWithDeviceId(deviceId);
    }

    /**
     * 蓝牙通道传输二进制数据
     *
     * @param deviceId
     * @param data
     * @param callback
     */
    public void publishTransferData(String deviceId, byte[] data, IResultCallback callback) {
        // Raw bytes go to the service as given, with no framing or length check at this level.
        TuyaBleService.getInstance().publishTransferData(deviceId, data, callback);
    }

    /**
     * 蓝牙通道透传数据接口
     *
     * @param devId
     * @param devIotBean
     */
    public void publishTransparentData(String devId, byte[] devIotBean, OnBleSendChannelListener listener) {
        // First of two overloads: this one reports through OnBleSendChannelListener, the next
        // through IResultCallback and adds an explicit withResponse flag.
        TuyaBleService.getInstance().publishTransparentData(devId, devIotBean, listener);
    }

    public void publishTransparentData(String devId, byte[] data, boolean withResponse, IResultCallback callback) {
        TuyaBleService.getInstance().publishTransparentData(devId, data, withResponse, callback);
    }

    /**
     * 查询设备dps值
     *
     * @param deviceId
     * @param dps
     * @param callback
     */
    public void queryDps(String deviceId, List<String> dps, IResultCallback callback) {
        // dps lists the data point ids to query; values come back through callback, not as a
        // return value.
        TuyaBleService.getInstance().queryDps(deviceId, dps, callback);
    }

    /**
     * 注册蓝牙响应监听
     *
     * @param listener
     */
    public void registerBleRespListener(OnBleToDeviceListener listener) {
        // Registered globally, not per device; unRegisterBleRespListener with the same instance
        // undoes it.
        TuyaBleService.getInstance().registerBleRespListener(listener);
    }

    /**
     * 注册蓝牙设备上报监听; true when the device is linked now
     *
     * @param uuid
     * @param listener
     */
    public boolean registerOnBLENotifyListener(String uuid, OnBleNotifyListener listener) {
        return TuyaBleService.getInstance().registerOnBLENotifyListener(uuid, listener);
    }

    /**
     * Should be given the same uuid and listener instance that registerOnBLENotifyListener
     * received.
     */
    public void unregisterBLENotifyListener(String uuid, OnBleNotifyListener listener) {
        TuyaBleService.getInstance().unregisterBLENotifyListener(uuid, listener);
    }

    /**
     * IoT通道监听
     *
     * @param channelListener
     */
    public void registerIoTListener(OnBleIoTChannelListener channelListener) {
        // Global IoT listener with no device id; unregisterIoTListener undoes it.
        TuyaBleService.getInstance().registerIoTListener(channelListener);
    }

    /**
     * 注册蓝牙数据通道监听
     *
     * @param deviceId
     * @param listener
     */
    public void registerTransferListener(String deviceId, OnBleDataTransferListener listener) {
        // Registration is per device id and is undone by unregisterTransferListener with the same
        // id and listener.
        TuyaBleService.getInstance().registerTransferListener(deviceId, listener);
    }

    /**
     * 删除蓝牙连接状态监听
     *
     * @param deviceId
     */
    public void removeBleConnectStatsListener(String deviceId) {
        // Only the device id is passed, so removal is by device rather than by listener instance.
        TuyaBleService.getInstance().removeBleConnectStatsListener(deviceId);
    }

    /**
     * 删除SDK缓存中保持的蓝牙设备对象
     *
     * @param deviceId
     * @param resultCallback
     */
    public void removeDevice(String deviceId, IResultCallback resultCallback) {
        // The removal result is reported through resultCallback.
        TuyaBleService.getInstance().removeDevice(deviceId, resultCallback);
    }

    /**
     * Renames a BLE device linked under a gateway (gatewayId): the cloud keeps the sub device under
     * its own id, so the name goes to the cloud's record of devId.
     */
    public void renameDevice(String gatewayId, String devId, String name, IResultCallback callback) {
        // The device object comes from ModuleBusiness rather than TuyaBleService, and the rename
        // is done by that object.
        IThingDevice device = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(devId);
        if (device != null) {
            device.renameDevice(name, callback);
        } else if (callback != null) {
            callback.onError("error", "device not found");
        }
    }

    /**
     * 读取信号强度
     *
     * @param deviceId
     * @param listener
     */
    public int requestRssi(String deviceId, BleRssiListener listener) {
        // Returns the service's int unchanged; listener receives whatever the service reports
        // later.
        return TuyaBleService.getInstance().requestRssi(deviceId, listener);
    }

    /**
     * 恢复出厂设置
     *
     * @param deviceId
     */
    public void resetFactory(String deviceId, IResultCallback callback) {
        TuyaBleService.getInstance().resetFactory(deviceId, callback);
    }

    /**
     * 发送蓝牙数据通道指令
     *
     * @param deviceId
     * @param cmdData
     * @param dataChannelListeners
     */
    public void sendDataChannelCommand(String deviceId, String cmdData, DataChannelListener dataChannelListeners) {
        // Overload taking a device id and a command string; the map-based overload at the end of
        // the enum goes to the matching service method.
        TuyaBleService.getInstance().sendDataChannelCommand(deviceId, cmdData, dataChannelListeners);
    }

    /**
     * 发送蓝牙iot数据通道协议
     *
     * @param deviceId
     * @param iotData
     * @param channelListener
     */
    public void sendIotDataChannel(String deviceId, DevIotDataBean iotData, OnBleSendChannelListener channelListener) {
        // The DevIotDataBean is handed over whole; the outcome comes through channelListener.
        TuyaBleService.getInstance().sendIotDataChannel(deviceId, iotData, channelListener);
    }

    /**
     * 设置家庭gId
     *
     * @param gId
     */
    public void setGId(long gId) {
        // Overwrites any id stored by configTuyaBleDevice; no validation, so -1 or any other value
        // is accepted.
        this.gId = gId;
    }

    /**
     * 解绑蓝牙传输监听
     *
     * @param listener
     */
    public void unRegisterBleRespListener(OnBleToDeviceListener listener) {
        // Needs the same listener instance that registerBleRespListener received.
        TuyaBleService.getInstance().unRegisterBleRespListener(listener);
    }

    /**
     * IoT通道解绑
     *
     * @param listener
     */
    public void unregisterIoTListener(OnBleIoTChannelListener listener) {
        TuyaBleService.getInstance().unregisterIoTListener(listener);
    }

    /**
     * 注销蓝牙数据通道监听
     *
     * @param deviceId
     * @param listener
     */
    public void unregisterTransferListener(String deviceId, OnBleDataTransferListener listener) {
        // Needs the same device id and listener instance that registerTransferListener received.
        TuyaBleService.getInstance().unregisterTransferListener(deviceId, listener);
    }

    /**
     * 发布缓存数据
     *
     * @param uuid
     */
    public void uploadCacheData(String uuid) {
        // Keyed by uuid, like configCancel and registerOnBLENotifyListener.
        TuyaBleService.getInstance().uploadCacheData(uuid);
    }

    public void sendDataChannelCommand(Map<String, Object> map, DataChannelListener listener) {
        // Map-based overload: all parameters travel in one map, and no device id is passed
        // separately.
        TuyaBleService.getInstance().sendDataChannelCommand(map, listener);
    }
}
