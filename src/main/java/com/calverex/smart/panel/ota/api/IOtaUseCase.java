/*
 * Contract for OTA use cases. It lists upgradable devices, gives a per-device logic plugin and
 * upgrade info, and reads a home's upgrade status, all through callbacks. onDestroy releases the
 * use case.
 */
package com.calverex.smart.panel.ota.api;


import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;

import com.tuya.smart.panel.ota.bean.UpgradeDevListBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import unnamed.DevUpgradeInfo;

public interface IOtaUseCase {


    /**
     * 获取设备列表
     *
     * @param devId
     * @param callback
     */
    void getUpgradeDevList(String devId, ITuyaDataCallback<UpgradeDevListBean> callback);


    /**
     * Returns the logic plugin bound to the given device id.
     */
    IOtaLogicPlugin getLogicPlugin(String devId);



    void getDevUpgradeInfo(String devId, ITuyaDataCallback<DevUpgradeInfo> callback);

    /** A home's firmware status (OTACheckService.getUpgradeStatus asks with the home's id). */
    void checkUpgradeStatus(String id, com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.smart.panel.ota.enums.HomeUpgradeStatus> callback);

    void onDestroy();

}
