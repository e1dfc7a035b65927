/*
 * Callbacks for the do-not-disturb settings screen: loading, the selected devices as strings, the
 * switch state, and errors.
 */
package com.tuya.smart.message.base.view;

import java.util.Set;

public interface INoDisturbSettingView {

    /**
     * 显示加载中效果
     */
    void showLoading();

    /**
     * 显示已选设备列表
     */
    void showSelectedDevices(Set<String> selectedData);

    /**
     * 设置勿扰设置开关状态
     */
    void setSwitchChecked(boolean checked);

    /**
     * 显示设置勿扰模式错误
     */
    void showSettingError(String error);
}
