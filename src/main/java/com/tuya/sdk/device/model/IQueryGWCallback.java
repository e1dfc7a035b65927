/*
 * Receives a list of HgwBean results on success, or an error code and message on failure.
 */
package com.tuya.sdk.device.model;

import com.calverex.smart.android.hardware.bean.HgwBean;

import java.util.List;

public interface IQueryGWCallback {

    public void onSuccess(List<HgwBean> list);

    public void onError(String errorCode, String errorMsg);
}
