/*
 * View contract that switches between the in-progress and done animations, refreshes the
 * DevConfigFacadeBean list and turns the share button on or off.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean;

import java.util.List;

public interface IBindDeviceSuccessView {

    void showConfigOkAnimation();

    void showConfigingAnimation();

    void updateDevList(List<DevConfigFacadeBean> config);

    void disableShareButton();

    void enableShareButton();
}
