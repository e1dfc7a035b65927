package com.tuya.smart.android.blemesh.api;

/**
 * mesh中的设备固件升级回调
 */
public interface MeshUpgradeListener {
    /**
     * 升级完成后的回调
     */
    void onUpgradeSuccess();

    /**
     * 升级失败的回调
     * @param code 错误码
     * @param error 错误信息
     */
    void onFail(String code, String error);

    /**
     * 获取升级进度，百分之
     * @param progress 进度
     */
    void onUpgrade(int progress);

    /**
     * 固件发送成功
     */
    void onSendSuccess();
}
