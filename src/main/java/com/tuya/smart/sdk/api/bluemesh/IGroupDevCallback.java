/*
 * Returns the devices as a list of DeviceBean, or an error code and message.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.DeviceBean;
import java.util.List;

public interface IGroupDevCallback {
    void onSuccess(List<DeviceBean> bluemeshSubBeanList);

    void onError(String errorCode, String errorMessage);
}
