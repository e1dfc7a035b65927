/*
 * Declares a lifecycle-aware volume model that lists display items, exposes the device id,
 * refreshes a named item's volume and receives integer progress changes for a named item.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraVoiceVolumeAdjust extends IPanelMoreModel {
    void refreshVolume(String item);

    List<IDisplayableItem> getDisplayItems();

    String getDevId();

    void onProgressChanged(String item, int progress);
}
