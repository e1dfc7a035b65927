/*
 * Model contract with load, sync, save, refresh and reset calls, string option and key selection,
 * pause, resume and release hooks, and a boolean motion tracking toggle. It also exposes
 * displayable items, one listener, an int setting type, and string device name, id and UUID.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.DeviceTimeParams;

public interface ICameraSettingModel {

    void enableMotionTracking(boolean isChecked);

    void syncSettings();

    void saveSettings();

    void selectOption(String label);

    void setSettingKey(String formatto);

    void onPause();

    void onResume();

    int getSettingType();

    void loadSettings();

    void setSettingListener(DeviceTimeParams viewCallback);

    String getUUID();

    List<IDisplayableItem> getDisplayItems();

    String getDeviceName();

    void release();

    String getDevId();

    void refreshSettings();

    void resetSettings();
}
