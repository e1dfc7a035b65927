/*
 * Callback that reports lock status changes, or a failure code with its message.
 */
package com.tuya.smart.nearunlockapi.callback;

public interface NearUnlockStatusCallBack {
    /**
     * 收到到锁的状态回调
     */
    void onStatusChanged(boolean unlock);

    /**
     * 失败回调
     */
    void onFail(int code, String errorMsg);
}
