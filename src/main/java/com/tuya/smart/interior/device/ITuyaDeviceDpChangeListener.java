package com.tuya.smart.interior.device;

/**
 * @Description 设备DP点变化事件监听器，包括云端dp点与本地dp点(主动)变化的反馈回调
 */
public interface ITuyaDeviceDpChangeListener {
    /**
     * DP变化回调
     *
     * @param devId    设备ID
     * @param dpStr    变化的DP点，例如单个DP点为"1",同时多个DP点为"{"1":true,"2":28}"
     * @param isMqtt   是否为云端下发或控制反馈
     */
    void onDpChanged(String devId, String dpStr, boolean isMqtt);
}
