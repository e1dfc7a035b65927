/*
 * Contract for voice volume: the device id, displayable items, a string volume setter, and int
 * progress changes keyed by id.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraVoiceVolumeAdjust extends IPanelMoreModel {
    String getDevId();

    List<IDisplayableItem> getDisplayItems();

    void setVoiceVolume(String value);

    void onProgressChanged(String id, int value);

}
