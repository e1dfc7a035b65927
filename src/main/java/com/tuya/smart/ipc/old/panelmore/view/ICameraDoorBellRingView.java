/*
 * View contract with loading show and hide, list update, empty view and prompt calls; it does not
 * extend IBaseListView.
 */
package com.tuya.smart.ipc.old.panelmore.view;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraDoorBellRingView {
    void showLoading();

    void hideLoading();

    void updateSettingList(List<IDisplayableItem> list);

    void showEmptyView();
    void showDoorbellPrompt();
}
