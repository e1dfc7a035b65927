/*
 * Screen callbacks for a ring setting list, with two showLoading overloads (one taking an int
 * message id), hideLoading, and a switch between match and no-match ring views.
 */
package com.tuya.smart.camera.view;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraDoorBellRingView {
    void updateSettingList(List<IDisplayableItem> data);
    void showLoading(int msgRefreshId);
    void showLoading();
    void hideLoading();
    void showNoMatchRingView();
    void showMatchRingView();
}
