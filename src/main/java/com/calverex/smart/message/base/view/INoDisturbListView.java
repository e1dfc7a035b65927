package com.calverex.smart.message.base.view;

import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.util.List;

/**
 * The list of no-disturb rules as its presenter drives it: whether no-disturb is on, and the rules.
 */
public interface INoDisturbListView {

    void updateNoDisturbEnabled(boolean isChecked);

    void showNoDisturbList(List<DeviceAlarmNotDisturbVO> list);
}
