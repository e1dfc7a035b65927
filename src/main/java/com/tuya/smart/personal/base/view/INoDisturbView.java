/*
 * View contract that shows the alarm devices for do-not-disturb and whether it is enabled.
 */
package com.tuya.smart.personal.base.view;

import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.util.ArrayList;

public interface INoDisturbView {
    void showAlarmDevices(ArrayList<DeviceAlarmNotDisturbVO> data);
    void showNoDisturbEnabled(boolean enabled);
}
