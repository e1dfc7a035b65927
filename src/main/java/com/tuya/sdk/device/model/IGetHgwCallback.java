/*
 * Receives either one HgwBean on success or an error code and message on failure.
 */
package com.tuya.sdk.device.model;

import com.calverex.smart.android.hardware.bean.HgwBean;

public interface IGetHgwCallback {

    public void onSuccess(HgwBean bean);

    public void onError(String errorCode, String errorMsg);
}
