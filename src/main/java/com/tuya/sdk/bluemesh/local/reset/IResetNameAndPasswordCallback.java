package com.tuya.sdk.bluemesh.local.reset;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

/**
 * Result callback for resetting a device's mesh name and password, carrying the device bean back.
 */
public interface IResetNameAndPasswordCallback {

    /**
     * 成功
     * @param deviceBean
     */
    void onSuccess(SearchDeviceBean deviceBean);

    /**
     * 失败
     * @param deviceBean
     * @param errorCode
     * @param errorMessage
     */
    void onFail(SearchDeviceBean deviceBean, String errorCode, String errorMessage);
}
