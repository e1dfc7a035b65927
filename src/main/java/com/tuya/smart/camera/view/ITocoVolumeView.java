package com.tuya.smart.camera.view;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * Volume list callbacks that declare their own loading and list methods instead of extending
 * IBaseListView, so there is no gotoActivity here.
 */
public interface ITocoVolumeView {
    boolean isFront();
    void showLoading();
    void hideLoading();
    void updateSettingList(List<IDisplayableItem> data);
    void showToast(int msgRefreshId);
}
