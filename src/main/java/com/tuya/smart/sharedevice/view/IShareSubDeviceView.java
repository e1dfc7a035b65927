/*
 * Contract for a screen that receives and shows a list of sub-devices.
 */
package com.tuya.smart.sharedevice.view;

import com.calverex.smart.sharedevice.bean.ShareSubDeviceBean;

import java.util.List;

public interface IShareSubDeviceView {

    void showSubDevices(List<ShareSubDeviceBean> list);
}
