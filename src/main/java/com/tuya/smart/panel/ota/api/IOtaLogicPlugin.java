/*
 * Per-device OTA logic contract. It registers status listeners, checks whether an upgrade is
 * available, starts an upgrade of a given type, and reads the current status and upgrade info. It
 * also pushes an updated info list, sets auto-upgrade and upgrade enablement, and is released with
 * onDestroy. Results arrive through callbacks.
 */
package com.tuya.smart.panel.ota.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

public interface IOtaLogicPlugin {

    void addStatusListener(IOtaStatusListener mOtaStatusListener);

    void checkUpgradeAvailable(ITuyaDataCallback<Boolean> callback);

    /**
     * The outcome is reported through the callback, not a return value.
     */
    void upgradeDevice(int type, IResultCallback callback);


    /**
     * 获取设备当前的升级状态
     *
     */
    void getUpgradeStatus(ITuyaDataCallback<ThingDevUpgradeStatusBean> callback);

    /**
     * Get upgrade info.
     *
     * @param callback
     */
    void getUpgradeInfo(ITuyaDataCallback<List<UpgradeInfoBean>> callback);

    /**
     * notify upgrade info list updated.
     */
    void setUpgradeInfo(List<UpgradeInfoBean> upgradeInfo);

    void setAutoUpgrade(boolean enable);
    void setUpgradeEnabled(boolean enabled, IResultCallback callback);

    void onDestroy();
}
