package com.tuya.smart.message.base.view;

import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.util.ArrayList;

/**
 * Callbacks for the device do-not-disturb screen.
 */
public interface INoDisturbView {

    /**
     * 显示设备列表
     *
     * @param data 返回数据
     */
    void showDeviceList(ArrayList<DeviceAlarmNotDisturbVO> data);

    /**
     * 更新开关状态
     *
     * @param checked 是否选中
     */
    void setSwitchState(boolean checked);

}
