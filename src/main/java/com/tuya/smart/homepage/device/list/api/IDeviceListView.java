/*
 * Display side of a device list: empty state, upgrade button, network status, loading start and
 * finish, request errors, and rendering rooms with their items.
 */
package com.tuya.smart.homepage.device.list.api;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.bean.RoomUIBean;

import java.util.List;

public interface IDeviceListView {
    void showEmptyView();

    void hideEmptyView();

    void showUpdateBt(boolean canUpgrade);

    void onNetworkStatusChange(boolean available);

    void loadStart();

    void loadFinish();

    void onRequestFailure(String errorCode, String errorMsg);

    void showRoomsAndItems(List<RoomUIBean> roomUIBeans, List<HomeItemUIBean> items);
}
