/*
 * General BLE controller contract in which every session is addressed by a string key. A caller
 * pre-connects or starts activation with a controller bean. It then uses the same key to stop or
 * disconnect, add or remove connection-status and multi-mode listeners, exchange data on the send
 * and receive channels, and update the bean while the session runs.
 */
package com.tuya.smart.android.ble;

import com.tuya.sdk.ble.core.protocol.api.OnBleConnectStatusListener;
import com.tuya.smart.android.ble.api.BleControllerBean;
import com.tuya.smart.android.ble.api.BleControllerUpdateBean;
import com.tuya.smart.android.ble.api.OnBleMultiModeDevStatusListener;
import com.tuya.smart.android.ble.api.OnBleRevChannelListener;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;

import java.util.Map;

// 通用接口
// 1. 连接流程，注册传递信息，转移连接
// 2. 拓展命令通道， 暂时没有透传通道
// 3. 扩展注册事件通道，包括多模式转遥控器入网页面，或者主动通知
public interface ITuyaBleController {

    // pre connect
    void preConnect(BleControllerBean bean);

    // add condition include CMD_SCAN condition
    void activator(BleControllerBean controllerBean);

    // close connect by key or keep alive
    void stopActivator(String key);

    /**
     * Takes only the key, with no callback to report the result.
     */
    void disconnectDevice(String key);

    // bluetooth status register
    void registerBleConnectStatusChange(String key, OnBleConnectStatusListener listener);

    /**
     * Takes the key together with the listener, mirroring the registration call.
     */
    void unregisterBleConnectStatusChange(String key, OnBleConnectStatusListener listener);

    // 注册触发多模式的状态, 转入遥控器入网
    void registerMultiModeDevStatusListener(String key, OnBleMultiModeDevStatusListener listener);

    void unregisterMultiModeDevStatusListener(String key, OnBleMultiModeDevStatusListener listener);

    // 提供带回调的通道，去传递指令并得到返回
    void sendChannel(String key, int dataType, Map<String, Object> params, OnBleSendChannelListener listener);

    /**
     * Counterpart of sendChannel with the same key, data type and parameter map, but answers
     * through a receive-channel listener.
     */
    void revChannel(String key, int dataType, Map<String, Object> params, OnBleRevChannelListener listener);

    // 更新进行中的bean
    void updateControllerBean(String key, BleControllerUpdateBean controllerUpdateBean);

}
