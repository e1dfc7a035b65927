/*
 * Screen callbacks shared by several list interfaces: loading toggles, replacing the displayed
 * items, and launching an Intent.
 */
package com.tuya.smart.camera.view;

import android.content.Intent;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

public interface IBaseListView {
    void showLoading();
    void hideLoading();
    void updateSettingList(List<IDisplayableItem> data);
    void gotoActivity(Intent intent);
}
