/*
 * View contract a group list presenter drives: loading state, device and group lists, empty or
 * error states, reading the current group devices back, and closing the screen.
 */
package com.calverex.smart.light.group.device.manager.mvp.contract;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;

import java.util.List;

public interface IGroupListView {
    void showLoading();
    void hideLoading();
    void showDevices(List<GroupDeviceDetailBean> devices, List<GroupDeviceDetailBean> groups);
    void showEmptyState();
    void showErrorMessage(String errorMsg);
    List<GroupDeviceDetailBean> getGroupDevices();
    void finishActivity();
}
