/*
 * Registry of third-party protocol delegates that extend the BLE SDK. It also exposes the BLE
 * service and pushes data point updates to a device addressed by its Bluetooth address.
 */
package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.bean.ThirdDpsUpdate;
import com.tuya.smart.android.ble.connect.api.ITuyaBleService;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Delegates are registered through addProtocolDelete and removeProtocolDelete, and
 * getProtocolDelegateList returns them.
 */
public interface ITuyaThirdProtocolSupport {
    /***
     * 获取用户注册的类
     * @return
     */
    List<ITuyaThirdProtocolDelegate> getProtocolDelegateList();

    /***
     * 注册第三方协议，用于拓展蓝牙SDK的协议
     * @param thirdProtocolDelegate
     */
    void addProtocolDelete(ITuyaThirdProtocolDelegate thirdProtocolDelegate);

    /***
     * 反注册第三方协议，用于拓展蓝牙SDK的协议
     * @param thirdProtocolDelegate
     */
    void removeProtocolDelete(ITuyaThirdProtocolDelegate thirdProtocolDelegate);

    ITuyaBleService getTuyaBleService();

    // 刷新dps
    void updateDps(String address, ThirdDpsUpdate dpsUpdate, IResultCallback callback);
}
