/*
 * Like the raw byte listener, but delivers parsed SweeperByteData; failures carry an integer code.
 */
package com.tuya.smart.android.sweeper;

import com.tuya.smart.android.sweeper.bean.SweeperByteData;

/**
 * 扫地机透传数据解析回调接口
 */
public interface ITuyaSweeperByteDataListener {
    void onSweeperByteData(SweeperByteData data);

    void onFailure(int code, String error);

}
