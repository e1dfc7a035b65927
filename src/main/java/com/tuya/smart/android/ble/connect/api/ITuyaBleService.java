package com.tuya.smart.android.ble.connect.api;

import com.tuya.smart.android.ble.connect.ConnectBuilder;
import com.tuya.smart.android.ble.connect.request.XRequest;

/**
 * 供外部调用的自定义Ble Service接口
 */
public interface ITuyaBleService {

    /**
     * 发送命令帧
     *
     * @param request 请求
     */
    void addRequest(XRequest request);

    /**
     * 根据新的connectBuilder构建连接
     *
     * @param connectBuilder  连接参数
     * @param connectResponse 连接结果回调
     */
    void connectBleDevice(ConnectBuilder connectBuilder, ConnectResponse connectResponse);

    /**
     * 断开蓝牙连接
     *
     * @param devId 设备标识
     */
    void disconnectBleDevice(String devId);

    /**
     * read rssi 当前连接Rssi值
     *
     * @param callback 结果回调
     */
    void readRemoteDeviceRssi(String devId, ReadRemoteRssiCallback callback);

    /**
     * 当前连接状态值
     *
     * @param devId 设备标识
     * @return 返回当前设备的连接状态
     */
    int getConnectStatus(String devId);

}
