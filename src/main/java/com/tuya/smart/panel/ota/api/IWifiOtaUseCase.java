/*
 * Device-level OTA contract. It registers status listeners, reads upgrade info, checks whether an
 * upgrade is supported, and starts or stops an upgrade of a given type. Progress is read as a
 * plain integer or as an OTAProgressBean for one upgrade type. cancelUpgrade and onDestroy take no
 * callback. All other results arrive through callbacks.
 */
package com.tuya.smart.panel.ota.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.panel.ota.bean.OTAProgressBean;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

/**
 * ota 升级
 */
public interface IWifiOtaUseCase {


    void addStatusListener(IOtaStatusListener mOtaStatusListener);

    /**
     * 获取当前设备的升级信息
     *
     * @param callback
     */
    void getUpgradeInfo(ITuyaDataCallback<List<UpgradeInfoBean>> callback);


    /**
     * 获取当前设备的进度
     *
     * @param callback
     */
    void getUpgradeProgress(ITuyaDataCallback<Integer> callback);
    /**
     * Like getUpgradeProgress, but takes an upgrade type and reports a typed progress bean.
     */
    void getOtaProgress(int type,ITuyaDataCallback<OTAProgressBean> callback);
    /**
     * 是否支持升级
     *
     * @param callback
     */
    void checkUpgrade(ITuyaDataCallback<Boolean> callback);

    /**
     * 开始升级
     *
     * @param type
     * @param callback
     */
    void startUpgrade(int type, IResultCallback callback);

    /**
     *
     * 取消升级
     * @param type
     * @param callback
     */
    void stopUpgrade(int type, IResultCallback callback);

    /**
     * Unlike stopUpgrade, takes no type and reports no result.
     */
    void cancelUpgrade();

    void onDestroy();
}
