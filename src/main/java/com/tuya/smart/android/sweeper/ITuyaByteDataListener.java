/*
 * Callback for raw sweeper byte data, or an integer error code with a message.
 */
package com.tuya.smart.android.sweeper;

/**
 * 扫地机数据回调接口
 */
public interface ITuyaByteDataListener {
    void onSweeperByteData(byte[] data);
    void onFailure(int code, String error);
}
