/*
 * View contract shared by list screens: show and hide loading, start an Intent, and replace the
 * shown list of displayable items.
 */
package com.tuya.smart.ipc.old.panelmore.view;

import android.content.Intent;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface IBaseListView {

    void showLoading();

    void hideLoading();

    void gotoActivity(Intent intent);

    void updateSettingList(List<IDisplayableItem> list);

}
