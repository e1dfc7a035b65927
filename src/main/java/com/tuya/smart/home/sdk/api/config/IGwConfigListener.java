/*
 * Callbacks delivering found devices as a batch, a single device coming online, and a list of
 * ConfigErrorRespBean errors.
 */
package com.tuya.smart.home.sdk.api.config;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IGwConfigListener {
    void onFind(List<DeviceBean> devices);

    void onDevOnline(DeviceBean device);

    void onFindErrorList(List<ConfigErrorRespBean> errorList);
}
