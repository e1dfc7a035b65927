/*
 * View contract for the group device list, bracketing loads with loadStart and loadFinish and
 * showing group members beside devices available to add.
 */
package com.tuya.smart.group.mvp.contract.view;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;

import java.util.List;

public interface IGroupListView {
    public List<GroupDeviceDetailBean> getGroupDevices();

    void loadStart();

    void loadFinish();

    void showGroupDevices(List<GroupDeviceDetailBean> deviceBean, List<GroupDeviceDetailBean> availableDevices);

    void showError(String errorMsg);

    void finishActivity();
}
