package com.tuya.smart.panel.group.view;

import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;

import java.util.List;

/**
 * The view of a group's device list page (ZigbeeControllerGroupActivity): the presenter shows the devices to choose
 * from, reads them back for saving and shows its loading.
 */
public interface IGroupDeviceListView {

    void showLoading();

    void hideLoading();

    void showDevices(List<GroupDeviceDetailBean> deviceList);

    void notifyAdapter();

    List<GroupDeviceDetailBean> getDeviceList();
}
