/*
 * Declares the callbacks a home device-list screen implements on top of IView. They report loading
 * start and finish, family, network and request-failure changes, and toggles for toolbar,
 * dashboard, update button and camera preview.
 */
package com.tuya.smart.homepage.view.api;

import com.calverex.smart.android.mvp.view.IView;

public interface IHomeListView extends IView {

    boolean isForeground();

    void loadFinish();

    void loadStart();

    void onFamilyUpdated();

    void onNetworkStatusChange(boolean isOnline);

    void onRequestFailure(String errCode, String msg);

    void setIpcPreviewVisible(boolean visible);

    void showUpdateBt(boolean show);

    void startDeviceDiscovery();

    void updateDashboard(boolean is);

    void updateFamilyName(String name);

    void updateHeadPic();

    void updateToolbar(boolean is);
}
