/*
 * Firmware update handle for one device that fetches OTA info, registers a listener, and starts
 * the update. It can also cancel an upgrade of a given upgrade type, switch automatic upgrade for
 * that type, and read the automatic upgrade switch as an Integer. Results arrive through callback
 * arguments or the registered listener.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.sdk.api.IResultCallback;

public interface ITuyaOta {

    /**
     * 获取OTA信息
     *
     * @param callback 获取数据回调
     */
    void getOtaInfo(IGetOtaInfoCallback callback);


    /**
     * 设置OTA回调监听
     */
    void setOtaListener(IOtaListener listener);

    /**
     * 开始升级
     */
    void startOta();

    /**
     * 取消升级
     *
     * @param type     升级类型
     */
    void cancelUpgradeFirmware(@UpgradeInfoBean.UpgradeType int type, IResultCallback callback);

    /**
     * 修改自动升级开关状态
     *
     * @param type     升级类型
     */
    void changeAutoUpgradeSwitchState(@UpgradeInfoBean.UpgradeType int type, IResultCallback callback);

    /**
     * 获取自动升级开关状态
     */
    void getAutoUpgradeSwitchState(ITuyaDataCallback<Integer> callback);

    void onDestroy();
}
