package com.tuya.sdk.hardware.api;

import com.tuya.sdk.hardware.bean.HResponse;
import com.calverex.smart.android.hardware.bean.HgwBean;

/**
 * describe: App和设备的通信，
 * <p>
 * 此类接口回调在主线程中回调
 */
public interface IDevResponseListener {
    /**
     * 设备指令返回
     *
     * @param response
     */
    void onDevResponse(HResponse response);

    /**
     * GW 状态实时返回
     *
     * @param hgwBean
     * @param online
     */
    void onDevUpdate(HgwBean hgwBean, boolean online);
}
