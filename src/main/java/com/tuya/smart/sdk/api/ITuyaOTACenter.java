package com.tuya.smart.sdk.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * Device-id-keyed OTA facade; unlike ITuyaOta, each call names the device explicitly.
 */
public interface ITuyaOTACenter {

    /**
     * 检测固件 如果有升级信息 触发 onOTAListen 升级状态监听回调
     *
     * @param deviceId   设备ID
     * @param callback 获取数据回调
     */
    void checkFirmware(String deviceId, IGetOtaInfoCallback callback);

    /**
     * 获取升级进度 返回 int  0 - 100可以刷新UI进度 -1未知进度 -2 未开始进度 -3设备升级状态为离线 4 设备升级状态为miss
     */
    void getUpgradeProgress(String deviceId, IOtaProgressCallback callback);


    /**
     * 升级固件
     */
    void startFirmwareUpdate(String deviceId, final List<UpgradeInfoBean> upgradeInfos);

    /**
     * 设置OTA回调监听
     *
     * @param deviceId 设备ID
     */
    void setOTAListener(String deviceId, ITuyaOTAService listener);

    /**
     * 获取自动升级开关状态
     *
     * @param deviceId 设备ID
     */
    void getAutoUpgradeSwitchState(String deviceId, ITuyaDataCallback<Integer> callback);

    /**
     * 取消升级
     *
     * @param deviceId 设备ID
     * @param type     升级类型
     */
    void cancelFirmwareUpgrade(String deviceId, @UpgradeInfoBean.UpgradeType int type, IResultCallback callback);


    /**
     * 修改自动升级开关状态
     *
     * @param deviceId 设备ID
     * @param type     升级类型
     */
    void changeAutoUpgradeSwitchState(String deviceId, @UpgradeInfoBean.UpgradeType int type, IResultCallback callback);

    /**
     * 当设备处于离线状态提示强制，悬浮框弹框提示中用户点击了确认升级，需要处理一下切换状态
     *
     * @param isManual 是否手动触发升级。设备离线状态用户点击确认升级，此处设置true。强制升级倒计时结束，设备仍然离线，这里设置为false
     */
    void confirmWarningUpgradeTask(String deviceId, boolean isManual);
    //需要销毁
    void onDestroy(ITuyaOTAService listener);

}
