/*
 * Result listener for one SearchDeviceBean: onSuccess with the device, or onFail adding reason and
 * message.
 */
package com.tuya.sdk.bluemesh.local.reset;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

public interface IResetMeshDevAddressCallback {

    void onSuccess(SearchDeviceBean deviceBean);

    void onFail(SearchDeviceBean deviceBean, String reason, String message);
}
