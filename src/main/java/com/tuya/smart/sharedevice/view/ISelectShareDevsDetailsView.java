/*
 * Contract for a screen that shows the invitee's email and name along with the devices selected
 * for sharing.
 */
package com.tuya.smart.sharedevice.view;

import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;

import java.util.List;

public interface ISelectShareDevsDetailsView {

    void showShareInfo(String invitedEmail, String userName);

    void showSelectedDevices(List<SharedDevicesInfoBean> info);
}
