/*
 * Deprecated callback handing over a DataPointStatBean on success, or an error code and message.
 */
package com.tuya.smart.android.device.api;

import com.tuya.smart.android.device.bean.DataPointStatBean;

@Deprecated
public interface IGetDataPointStatCallback {

    void onSuccess(DataPointStatBean result);

    void onError(String errorCode, String errorMessage);

}
