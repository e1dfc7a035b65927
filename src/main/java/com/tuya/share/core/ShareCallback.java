package com.tuya.share.core;

/**
 * 分享结果回调接口
 */
public interface ShareCallback {
    /**
     * 出现错误
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onError(int errCode, String errMsg);

    /**
     * 取消
     */
    void onCancel();

    /**
     * 完成
     */
    void onComplete();
}
