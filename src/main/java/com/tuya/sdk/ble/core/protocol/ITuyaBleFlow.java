/*
 * Declares the BLE device operations the SDK calls: Wi-Fi and Zigbee activation, data channels,
 * OTA and file transfer, LE Audio, data points, RSSI and connection control. Most methods return
 * nothing and report through a callback argument, usually ActionResponse, while the register
 * methods attach listeners instead. Only isDataChannelRunning, requestRssi and
 * getBlePhyConnectStatus return a value directly. Several calls, such as publishSystemTime,
 * stopDataChannel and updateConnectOption, take no callback, so their outcome is not returned to
 * the caller.
 */
package com.tuya.sdk.ble.core.protocol;

import androidx.annotation.Keep;

import com.tuya.sdk.ble.core.bean.DpsCombine;
import com.tuya.sdk.ble.core.bean.DpsQueryDp;
import com.tuya.sdk.ble.core.bean.FileTransferInfo;
import com.tuya.sdk.ble.core.bean.WiFiDevInfo;
import com.tuya.sdk.ble.core.packet.bean.ExpandDeviceInfoRep;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse;
import com.tuya.sdk.ble.core.protocol.api.ActionResponse;
import com.tuya.sdk.ble.core.protocol.api.ConnectActionResponse;
import com.tuya.sdk.ble.core.protocol.api.OnBleDeviceRequestListener;
import com.tuya.sdk.ble.core.protocol.api.OnBleDpsReceiveListener;
import com.tuya.sdk.ble.core.protocol.api.OnMultiModeDevStatusListener;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.sdk.ble.core.protocol.entity.ConnectOpt;
import com.tuya.sdk.ble.core.protocol.entity.DevRequest;
import com.tuya.sdk.bluetooth.bqdpddb;
import com.tuya.sdk.bluetooth.dpbbdqq;
import com.tuya.sdk.bluetooth.dpqqbqd;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.tuya.smart.android.ble.api.DevIotDataBean;
import com.calverex.smart.android.ble.api.DeviceDataBean;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.audio.AudioCommnonResponse;
import com.tuya.smart.android.ble.api.audio.AudioCommonCommand;
import com.calverex.smart.android.ble.api.audio.AudioTokenBean;
import com.tuya.smart.android.ble.api.audio.LEAudioAlarmClockRequest;
import com.calverex.smart.android.ble.api.audio.LEAudioRequest;
import com.calverex.smart.android.ble.api.audio.LEAudioResult;
import com.tuya.smart.android.ble.connect.api.OnBleConnectStatusChangeListener;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Map;

@Keep
public interface ITuyaBleFlow {

    /**
     * 获取wifi设备信息
     *
     * @param l
     */
    void fetchWifiDevInfoRet(ActionResponse<WiFiDevInfo> l);

    /**
     * 发送wifi 激活信息
     *
     * @param map
     * @param response
     */
    void sendActivateInfo(Map<String, String> map, ActionResponse<Boolean> response);

    /**
     * 发送配网结果
     *
     * @param map
     * @param response
     */
    void sendWifiInfo(Map<String, String> map, ActionResponse<Boolean> response);

    /**
     * 发送时间
     */
    void publishSystemTime();

    /**
     * 注册蓝牙数据请求监听
     *
     * @param l
     */
    void registerDeviceRequestListener(OnBleDeviceRequestListener l);

    /**
     * 注册蓝牙连接状态监听
     *
     * @param l
     */
    void registerConnectStatusListener(OnBleConnectStatusChangeListener l);

    /**
     * Takes a bqdpddb listener, separate from the dpbbdqq one registered next; neither has an
     * unregister method here.
     */
    void registerV4DataChannelRequestListener(bqdpddb l);

    /**
     * 注册蓝牙数据请求监听
     *
     * @param l
     */
    void registerDataChannelRequestListener(dpbbdqq l);

    /**
     * 开启V4 版本数据通道
     *
     * @param version
     */
    void startV4DataChannel(int version);

    /**
     * 开启V1版本数据通道
     */
    void startV1DataChannel();

    /**
     * 数据通道是否运行中
     *
     * @return
     */
    boolean isDataChannelRunning();

    /**
     * 停止数据通道通信
     */
    void stopDataChannel();

    /**
     * 响应通用业务
     *
     * @param req
     * @param response
     */
    void onBusinessResult(DevRequest req, ActionResponse<Boolean> response);

    /**
     * 发送外部请求
     *
     * @param map
     */
    void sendZigBeeActivateInfo(Map<String, Object> map, ActionResponse<Boolean> response);


    /**
     * The fully qualified ActionResponse is the same type as the import; this one delivers an
     * ExpandDeviceInfoRep instead of a Boolean.
     */
    void fetchExpandDevInfo(com.tuya.sdk.ble.core.protocol.api.ActionResponse<ExpandDeviceInfoRep> response);

    /**
     * 扩展设备激活
     *
     * @param uuid
     * @param regionCode
     * @param bizType
     * @param version
     * @param response
     */
    void fetchExpandDevActivateNBInfo(int uuid, String regionCode, String bizType, int version, com.tuya.sdk.ble.core.protocol.api.ActionResponse<Boolean> response);

    /**
     * 发送已经激活配置
     */
    public void sendActivatedInfo(Map<String, Object> map, int type, com.tuya.sdk.ble.core.protocol.api.ActionResponse<Boolean> l);

    /**
     * 断开连接
     */
    void disconnectDeviceAction();

    /**
     * Reports through ConnectActionResponse rather than ActionResponse; updateConnectOption takes
     * the same ConnectOpt type to change options without a callback.
     */
    void connectDeviceAction(ConnectOpt connectOpt, ConnectActionResponse response);

    /**
     * 蓝牙是否已经配对
     *
     * @param response
     */
    void getBluetoothState(ActionResponse<BluetoothBondStateBean> response);

    /**
     * 请求OTA升级
     */
    void otaDevice(BleOtaParam param, ActionOtaResponse response);

    /**
     * Of all the register methods here, only this one has an unregister counterpart,
     * unregisterTransferListener.
     */
    void registerTransferListener(OnBleDataTransferListener l);

    /**
     * Takes the same listener type as registerTransferListener.
     */
    void unregisterTransferListener(OnBleDataTransferListener l);

    /**
     * Sends structured app data as a DeviceDataBean with a Boolean result; raw bytes go through
     * publishTransferData instead.
     */
    void transferDataApp2Device(DeviceDataBean dataBean, ActionResponse<Boolean> response);

    /**
     * 注册LeAudio
     *
     * @param l
     */
    void registerLEAudioListener(dpqqbqd l);

    /**
     * ControRequest
     *
     * @param leAudioRequest
     */
    void sendLEAudioControlRequest(LEAudioRequest leAudioRequest);

    /**
     * SendLEAudioResult
     *
     * @param deviceId
     * @param leAudioReult
     */
    void sendLEAudioResult(String deviceId, LEAudioResult leAudioReult, ActionResponse<Boolean> response);

    /**
     * updateAudioToken
     */
    void sendLEAudioToken(String type, String token, ActionResponse<Boolean> response);

    /**
     * getShareToken
     *
     * @param l
     */
    void getLEAudioToken(int applyType, ActionResponse<AudioTokenBean> l);

    /**
     * send music alarm clock setting;
     *
     * @param response
     */
    void sendLEAudioAlarmCLockSetting(LEAudioAlarmClockRequest leAudioAlarmClockRequest, ActionResponse<Boolean> response);

    /**
     * send file transfer request.
     *
     * @param fileTransferInfo
     * @param l
     */
    void sendFileTransfer(FileTransferInfo fileTransferInfo, com.tuya.sdk.ble.core.protocol.api.ActionProgressResponse<Boolean> l);

    /**
     * stop file transfer request.
     *
     * @param fileTransferInfo
     */
    void stopFileTransfer(FileTransferInfo fileTransferInfo);

    /**
     * Needs no activation map, unlike sendZigBeeActivateInfo, only a response for the Boolean
     * result.
     */
    void sendZigBeeOldActivate(com.tuya.sdk.ble.core.protocol.api.ActionResponse<Boolean> response);

    /**
     * Starts a transfer described by a DevIotDataBean and reports a Boolean through the response.
     */
    void startIotDataTransfer(DevIotDataBean bean, com.tuya.sdk.ble.core.protocol.api.ActionResponse<Boolean> response);

    /**
     * Same shape as unbindDevice: no arguments beyond the response, which carries a Boolean.
     */
    void resetDevice(com.tuya.sdk.ble.core.protocol.api.ActionResponse<Boolean> response);

    /**
     * unbind device.
     */
    void unbindDevice(com.tuya.sdk.ble.core.protocol.api.ActionResponse<Boolean> response);

    /**
     * Returns an int at once besides taking a BleRssiListener; this interface does not define what
     * the int encodes.
     */
    int requestRssi(BleRssiListener listener);

    /**
     * 请求更改连接参数
     *
     * @param connectOpt
     */
    void updateConnectOption(ConnectOpt connectOpt);

    /**
     * clear big data
     */
    void clearBigData(int type);

    /**
     * 注册wifi激活回调监听
     *
     * @param l
     */
    void registerWifiActivatorStatusListener(OnMultiModeDevStatusListener l);

    /**
     * Returns a status int synchronously; no constants for its values are declared here.
     */
    int getBlePhyConnectStatus();

    /**
     * The only method here that reports through IResultCallback instead of one of the Action
     * response types.
     */
    void publishTransferData(byte[] bytes, IResultCallback bleDataSendCallback);

    /**
     * send command.
     *
     * @param command
     * @param response
     */
    void sendLEAudioCommonCommandRequest(AudioCommonCommand command, ActionResponse<AudioCommnonResponse> response);


    /**
     * Reports only a Boolean through the response, so no data-point values come back through this
     * call.
     */
    void publishDps(DpsCombine dpsCombine, ActionResponse<Boolean> aBoolean);


    /**
     * Takes one listener; the interface declares no way to remove it.
     */
    void registerDpsReceiveListener(OnBleDpsReceiveListener dpsReceiveListener);

    /**
     * Like publishDps, the response carries only a Boolean, so queried values cannot arrive
     * through this callback.
     */
    void queryDps(DpsQueryDp dpsQueryDp, ActionResponse<Boolean> aBoolean);

}
