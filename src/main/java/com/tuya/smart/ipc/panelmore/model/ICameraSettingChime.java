/*
 * Declares a chime settings model that sets and reads int volume and duration, writes the ring
 * tone as DeviceLightParams, and sets a chime sound from a tone string and a volume. It also lists
 * items, applies keyed operate calls and reports its device id.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.DeviceLightParams;

public interface ICameraSettingChime extends IPanelMoreModel {
    void setVolume(int volume);

    void setDuration(int duration);

    void setRingTone(DeviceLightParams params);

    void setChimeSound(String tone, int volume);

    List<IDisplayableItem> getItems();

    void operate(String key, ICameraFunc.OPERATE_TYPE type, boolean newValue);

    int getVolume();

    int getDuration();

    String getDevId();
}
