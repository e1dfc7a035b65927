/*
 * Delivers the group list and the device list together in one success call, or an error code and
 * message.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import java.util.List;

public interface IGetGroupAndDevListCallback {


    void onSuccess(List<BlueMeshGroupBean> bluemeshGroupBeanList, List<DeviceBean> bluemeshTakeSubBeanList);

    void onError(String errorCode, String errorMessage);
}
