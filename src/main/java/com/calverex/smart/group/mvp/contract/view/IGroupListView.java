package com.calverex.smart.group.mvp.contract.view;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;

import java.util.List;

/** The group list screen as its presenters see it: the devices in the group (checked) and those offered. */
public interface IGroupListView {
    void updateTitle(String title);

    void showLoading();

    void hideLoading();

    void updateDeviceList(List<GroupDeviceDetailBean> checked, List<GroupDeviceDetailBean> unchecked);

    List<GroupDeviceDetailBean> getCheckedDevices();

    void finishActivity();
}
