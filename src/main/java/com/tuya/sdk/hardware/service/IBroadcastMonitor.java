/*
 * Callback through which a gateway's HgwBean is handed to an implementer.
 */
package com.tuya.sdk.hardware.service;

import com.calverex.smart.android.hardware.bean.HgwBean;

public interface IBroadcastMonitor {
    /**
     * 更新网关信息
     */
    void dataReceived(HgwBean gwBean);
}
