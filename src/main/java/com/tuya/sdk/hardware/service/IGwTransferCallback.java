/*
 * Listener with two events: a delivered HResponse result, and an online-status change for a device
 * id.
 */
package com.tuya.sdk.hardware.service;

import com.tuya.sdk.hardware.bean.HResponse;

public interface IGwTransferCallback {
    /**
     * 数据获取
     * @param hResponse
     */
    void onResult(HResponse hResponse);

    void onGwOnlineChanged(String devId, boolean status);
}
