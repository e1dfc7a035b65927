package com.tuya.sdk.hardware.api;

/**
 * describe: TCP服务 启动成功与停止，
 */
public interface IServiceStatusListener {
    /**
     * TCP service 连接
     */
    void onServiceConnected();

    /**
     * TCP service 连接 失败或者断开
     */
    void onServiceDisconnected();
}
