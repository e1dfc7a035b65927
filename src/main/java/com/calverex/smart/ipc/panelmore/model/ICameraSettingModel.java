/*
 * Contract for a device settings screen that combines the displayable item list, device naming and
 * detail loading, per-option and audio toggles, and lifecycle-style calls for resume, save, cache
 * clearing, reload, dismissal and settings refresh.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSettingModel extends IPanelMoreModel {
    List<IDisplayableItem> getDisplayItems();

    String getDeviceName();

    String getDevId();

    void renameDevice(String newName);

    void getDevDetail();

    void onResume();

    void setOptionState(String id, boolean isChecked);

    void setAudioEnabled(boolean isChecked);

    void saveSettings();

    void clearCache();

    void reload();

    void dismiss();

    void updateSettings();
}
