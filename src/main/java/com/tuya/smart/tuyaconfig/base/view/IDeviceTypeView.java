/*
 * View contract that receives the DeviceTypeBeanWrapper list, shows toast text and can close its
 * activity.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;

import java.util.List;

public interface IDeviceTypeView {
    void updateTypeList(List<DeviceTypeBeanWrapper> wrapperList);

    void showToast(String s);

    void finishActivity();
}
