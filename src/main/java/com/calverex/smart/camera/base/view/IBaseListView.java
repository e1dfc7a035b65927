package com.calverex.smart.camera.base.view;

import android.content.Intent;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * View contract of the camera's settings-list screens, which extend it with their own dialogs and
 * exit paths.
 */
public interface IBaseListView {

    void showLoading();

    void hideLoading();

    void gotoActivity(Intent intent);

    /**
     * Replaces the rows currently shown.
     */
    void updateSettingList(List<IDisplayableItem> data);
}
