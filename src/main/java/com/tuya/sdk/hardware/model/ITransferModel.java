package com.tuya.sdk.hardware.model;

import android.content.Context;

import com.tuya.sdk.hardware.api.IDevResponseListener;
import com.tuya.sdk.hardware.api.IHardwareLogListener;
import com.tuya.sdk.hardware.api.ITransferResultCallback;
import com.calverex.smart.android.hardware.bean.HgwBean;

import java.util.List;

/**
 * The TCP side of the service: starting and stopping the connection, sending controls, and holding
 * gateways and response listeners.
 */
public interface ITransferModel {
    /**
     * 启动连接tcpService
     *
     * @param context
     */
    void startService(Context context);

    /**
     * 设备控制下发
     *
     * @param gwId
     * @param cmd
     * @param data
     * @param callback
     */
    void control(String gwId, int cmd, byte[] data, ITransferResultCallback callback);

    /**
     * Looks up the gateway bean by gateway id, as in ITuyaHardwareService.getDevId.
     */
    HgwBean getDevId(String gwId);

    /**
     * Returns the gateways the model currently holds.
     */
    List<HgwBean> queryDev();

    /**
     * 注册 App 与硬件交互时的监听
     * @param listener
     */
    void registerDevResponseListener(IDevResponseListener listener);

    /**
     * 内部使用的 log 信息
     * @param listener
     */
    void registerHardwareLogListener(IHardwareLogListener listener);

    /**
     * 取消注册 App 与硬件交互时的监听
     * @param listener
     */
    void unRegisterDevResponseListener(IDevResponseListener listener);

    /**
     * 关闭服务
     *
     * @param context
     */
    void stopService(Context context);

    /**
     * 删除设备
     * @param id
     */
    void deleteDev(String id);
}
